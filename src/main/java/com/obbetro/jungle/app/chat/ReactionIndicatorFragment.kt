package com.obbetro.jungle.app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.obbetro.jungle.components.BaseBottomSheetFragment
import com.obbetro.jungle.databinding.FragmentReactionIndicatorBinding
import com.xwray.groupie.GroupieAdapter

/**
 * Bottom sheet listing who reacted and with what. The data comes in through the constructor, is
 * kept in the arguments so that a recreated sheet has it too, and is shown each time the view is
 * created.
 */
class ReactionIndicatorFragment() : BaseBottomSheetFragment<FragmentReactionIndicatorBinding>() {

    constructor(reactionListData: List<ReactionListData>) : this() {
        arguments = bundleOf("reactionListData" to ArrayList(reactionListData))
    }

    val reactionListData: List<ReactionListData>
        get() = requireArguments().getParcelableArrayList("reactionListData")!!

    val adapter = GroupieAdapter()

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentReactionIndicatorBinding {
        return FragmentReactionIndicatorBinding.inflate(inflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        // One row per entry, in the given order. An empty list shows an empty sheet.
        adapter.update(reactionListData.map { ReactionListItem(it) })

        // The navigation icon closes the sheet.
        binding.toolbar.setNavigationOnClickListener {
            dismiss()
        }
    }
}
