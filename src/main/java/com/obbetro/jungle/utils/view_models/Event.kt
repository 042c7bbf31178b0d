package com.obbetro.jungle.utils.view_models

/**
 * LiveData content that each observer handles once, told apart by its observer id.
 */
class Event<out T>(private val content: T) {
    private val handledBy = mutableSetOf<Int>()

    fun getContentIfNotHandled(observerId: Int): T? =
        if (handledBy.add(observerId)) content else null

    fun peekContent(): T = content
}
