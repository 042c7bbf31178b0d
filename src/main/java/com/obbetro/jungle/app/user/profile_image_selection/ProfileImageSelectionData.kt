/*
 * One grid slot holding a freshly picked bitmap, a stored image name, or neither.
 */
package com.obbetro.jungle.app.user.profile_image_selection

import android.graphics.Bitmap

data class ProfileImageSelectionData(val image: Bitmap?, var imageName: String?)
