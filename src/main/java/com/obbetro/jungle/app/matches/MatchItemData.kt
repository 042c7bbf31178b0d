/*
 * Holds the values that one match list row displays. Only badge is a var, so its count can be
 * changed on an existing instance.
 */
package com.obbetro.jungle.app.matches

import com.obbetro.jungle.utils.image_manager.ImageLocation
import java.time.LocalDateTime

data class MatchItemData(
    val imageLocations: List<ImageLocation>,
    val title: String,
    val body: String,
    val date: LocalDateTime,
    var badge: Int
)
