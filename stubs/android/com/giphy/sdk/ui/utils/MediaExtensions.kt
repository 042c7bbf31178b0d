// Stand-in for the Giphy SDK's Media extensions.
package com.giphy.sdk.ui.utils

import com.giphy.sdk.core.models.Media

val Media.aspectRatio: Float
    get() = width.toFloat() / height
