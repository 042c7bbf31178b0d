/*
 * Lists the action button variants, plus a constant key for passing one.
 */
package com.obbetro.jungle.utils.navigation

enum class ActionButtonType
{
    NONE, ARROW, CROSS;

    companion object
    {
        const val bundleKey = "actionBundleType"
    }
}
