/*
 * Declares two getters: an Int from drawable() and an optional String from full().
 */
package com.obbetro.jungle.models

interface ProfileItem {
    fun drawable(): Int
    fun full(): String?
}
