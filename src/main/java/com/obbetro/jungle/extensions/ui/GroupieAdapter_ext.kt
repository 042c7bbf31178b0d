package com.obbetro.jungle.extensions.ui

import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter

fun GroupieAdapter.replace(position: Int, group: Group) {
    this.add(position, group)
    // The old group now follows the new one.
    removeGroupAtAdapterPosition(position + group.getItemCount())
}
