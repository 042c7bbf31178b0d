/*
 * Reusable NavOptions for navigate calls, each built once when the object is first used.
 */
package com.obbetro.jungle.utils.navigation

import androidx.navigation.NavOptions
import com.obbetro.jungle.R

object NavOption {
    /**
     * Only the enter and pop-exit animations are set, so the outgoing screen and the one revealed
     * on back use the defaults.
     */
    val push: NavOptions = NavOptions.Builder()
        .setEnterAnim(android.R.anim.slide_in_left).setPopExitAnim(android.R.anim.slide_out_right)
        .build()

    val present: NavOptions = NavOptions.Builder()
        .setEnterAnim(android.R.anim.fade_in).setPopExitAnim(android.R.anim.fade_out)
        .build()

    /** Clears the back stack down to the start screen. */
    val reset: NavOptions = NavOptions.Builder()
        .setPopUpTo(R.id.fragmentStart, false)
        .build()
}
