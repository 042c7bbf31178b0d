package com.obbetro.jungle.extensions.ui

import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter

fun GroupieAdapter.replace(position: Int, group: Group) {
    this.add(position, group)
    removeGroupAtAdapterPosition(position)
}
