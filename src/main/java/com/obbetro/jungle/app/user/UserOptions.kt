/*
 * Adds a report-or-block menu to any BaseFragment for a given user.
 */
package com.obbetro.jungle.app.user

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.obbetro.jungle.R
import com.obbetro.jungle.app.shared.BaseFragment
import com.obbetro.jungle.models.User
import com.obbetro.jungle.utils.api.API
import com.obbetro.jungle.utils.api.NoDataCallback

/**
 * The "more" button of another user's profile: report or block them.
 */
fun BaseFragment<*>.showUserOptions(user: User) {
    // Any other item id falls through the when and does nothing.
    showBottomMenu(R.menu.bottom_user_options) { itemId ->
        when (itemId) {
            // The destination is built inline with the key "userId", the one ReportFragment reads
            // with requireArguments.
            R.id.buo_report -> pushFragment(object : NavDirections {
                override val actionId = R.id.report
                override val arguments: Bundle = bundleOf("userId" to user._id)
            })
            // Nothing is sent until the dialog is confirmed; the success message uses the user's
            // first name.
            R.id.buo_block -> showConfirmDialog("${user.name.first} will no longer be shown to you.") {
                API.V1.users.blockingsService.blockUser(user._id).enqueue(NoDataCallback(requireContext(), {
                    showMessage("${user.name.first} is blocked")
                }))
            }
        }
    }
}
