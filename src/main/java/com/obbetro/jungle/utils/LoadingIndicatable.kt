/*
 * Contract for screens that can show and hide a loading state.
 */
package com.obbetro.jungle.utils

interface LoadingIndicatable {
    fun beginLoading(timeout: Long = 20 * 1000)
    fun endLoading()
}
