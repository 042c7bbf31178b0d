// Stand-in for the Giphy SDK's Media (the SDK is not served): one item of the local catalogue,
// shown as a solid colour.
package com.giphy.sdk.core.models

import com.giphy.sdk.core.models.enums.MediaType

class Media internal constructor(
    val id: String,
    val type: MediaType,
    internal val color: Int,
    internal val width: Int,
    internal val height: Int
)
