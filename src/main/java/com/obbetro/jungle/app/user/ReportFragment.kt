/*
 * Builds a list with one row per ReportReason and keeps the chosen ones in a set. Each tap toggles
 * a reason and rebuilds the rows, so the selected marks follow the set. The Done menu item sends
 * the set to the reports endpoint for the user named in the arguments.
 */
package com.obbetro.jungle.app.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obbetro.jungle.R
import com.obbetro.jungle.app.shared.BaseFragment
import com.obbetro.jungle.app.shared.value_edit.EnumItem
import com.obbetro.jungle.databinding.FragmentReportBinding
import com.obbetro.jungle.enums.ReportReason
import com.obbetro.jungle.utils.api.API
import com.obbetro.jungle.utils.api.NoDataCallback
import com.obbetro.jungle.utils.api.v1.Users.V1_ReportsService
import com.xwray.groupie.GroupieAdapter

/**
 * Reports the user given by the "userId" argument: tap the reasons that apply, then Done.
 */
class ReportFragment : BaseFragment<FragmentReportBinding>() {
    private val adapter = GroupieAdapter()
    /**
     * A set, so a reason can't be sent twice. Its insertion order is the order the reasons were
     * chosen, which toList keeps; a reason unticked and ticked again moves to the end.
     */
    private val reasons = mutableSetOf<ReportReason>()

    override fun title() = "Report"

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentReportBinding.inflate(inflater, container, true)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing "userId" argument throws here, before any view is set up.
        val userId = requireArguments().getString("userId")!!

        binding.root.addView(RecyclerView(requireContext()).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        })
        showReasons()
        // Row p stands for ReportReason.values()[p], since showReasons maps the values in that
        // order.
        adapter.setOnItemClickListener { item, _ ->
            val reason = ReportReason.values()[adapter.getAdapterPosition(item)]
            // remove returns false when the reason was absent, so this one line flips it either
            // way.
            if (!reasons.remove(reason)) reasons.add(reason)
            showReasons()
        }

        toolbar.inflateMenu(R.menu.done)
        toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.done) sendReport(userId)
            // Returns true for every item, marking the click as handled.
            true
        }
    }

    private fun showReasons() {
        adapter.update(ReportReason.values().map { EnumItem(it, it in reasons) })
    }

    private fun sendReport(userId: String) {
        if (reasons.isEmpty()) return showMessage("Choose a reason")
        beginLoading()
        API.V1.users.reportsService.reportUser(V1_ReportsService.ReportBody(reasons.toList()), userId)
            .enqueue(NoDataCallback(requireContext(), {
                endLoading()
                showMessage("Thanks, we'll look into it")
                dismiss()
            }, { _, message -> showErrorMessage(message) }))
    }
}
