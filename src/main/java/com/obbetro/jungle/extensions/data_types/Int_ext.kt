/*
 * Scales an Int by AppConstants.PX_DENSITY, multiplying for toDp and dividing for toPx, then
 * truncating.
 */
package com.obbetro.jungle.extensions.data_types

import com.obbetro.jungle.config.AppConstants

val Int.toDp: Int get() = (this * AppConstants.PX_DENSITY).toInt()

val Int.toPx: Int get() = (this / AppConstants.PX_DENSITY).toInt()
