/*
 * Pairs a section number with an item number inside that section.
 */
package com.obbetro.jungle.app.chat.chat_fragment

data class IndexPath(val section: Int, val item: Int)
