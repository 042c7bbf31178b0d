package com.obbetro.jungle.components.icon

import com.obbetro.jungle.utils.image_manager.ImageLocation

// -- Models --

data class IconRowData(
    val imageLocation: ImageLocation?,
    val drawable: Int?,
    val title: String,
    val subtitle: String
)
