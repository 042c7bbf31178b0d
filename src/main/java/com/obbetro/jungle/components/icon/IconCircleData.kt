package com.obbetro.jungle.components.icon

import com.obbetro.jungle.utils.image_manager.ImageLocation

// -- Models --

data class IconCircleData(
    val title: String,
    val imageLocation: ImageLocation?,
    val drawable: Int?
)
