/*
 * Holds the image resource, heading and text of one profile tip.
 */
package com.obbetro.jungle.app.user.profile_tip

data class ProfileTip(val imageResId: Int, val title: String, val body: String)
