/*
 * Holds the icon resource id and title shown by InfoPillItem.
 */
package com.obbetro.jungle.components.info_pill

data class InfoPillData(val iconResId: Int, val title: String)
