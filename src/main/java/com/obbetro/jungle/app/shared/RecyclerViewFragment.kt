/*
 * Gives subclasses a screen that shows one vertical list. The list is backed by a single Groupie
 * adapter, which subclasses or callers fill with items.
 */
package com.obbetro.jungle.app.shared

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.obbetro.jungle.databinding.FragmentRecyclerViewBinding
import com.xwray.groupie.GroupieAdapter

open class RecyclerViewFragment : BaseFragment<FragmentRecyclerViewBinding>() {
    /**
     * This is created with the fragment, not with the view. Items added before onViewCreated are
     * kept and appear once the recycler is bound.
     */
    val adapter = GroupieAdapter()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRecyclerViewBinding {
        return FragmentRecyclerViewBinding.inflate(inflater, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@RecyclerViewFragment.context)
            // The qualified reference is needed here. Inside apply, a plain adapter resolves to
            // the RecyclerView's own property and would assign it to itself.
            adapter = this@RecyclerViewFragment.adapter
        }
    }
}
