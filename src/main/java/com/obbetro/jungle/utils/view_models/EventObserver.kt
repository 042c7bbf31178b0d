/*
 * Adapts a LiveData observer of Event so the callback runs only the first time this observer id
 * receives a given event's content; later deliveries of that event to the same id are ignored.
 */
package com.obbetro.jungle.utils.view_models

import androidx.lifecycle.Observer

class EventObserver<T>(
    private val observerId: Int,
    private val onEventUnhandledContent: (T) -> Unit
) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled(observerId)?.let(onEventUnhandledContent)
    }
}
