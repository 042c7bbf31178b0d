// Stand-in for Groupie's view holder (not served): remembers the item bound to it.
package com.xwray.groupie

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class GroupieViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    internal var boundItem: Item<*>? = null
}
