/*
 * Carries the single required matchId navigation argument for the chat screen and converts it to
 * and from a Bundle or a SavedStateHandle under the same "matchId" key. Both readers throw
 * IllegalArgumentException when the key is absent or holds null, so any instance built from them
 * has a non-null id.
 */
package com.obbetro.jungle.app.chat.chat_fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ChatFragmentArgs(
    val matchId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("matchId", this.matchId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("matchId", this.matchId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatFragmentArgs {
            // Sets the bundle's class loader before any read so stored values are unmarshalled
            // with this app's classes.
            bundle.classLoader = ChatFragmentArgs::class.java.classLoader
            val __matchId : String?
            if (bundle.containsKey("matchId")) {
                __matchId = bundle.getString("matchId")
                if (__matchId == null) {
                    throw IllegalArgumentException("Argument \"matchId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"matchId\" is missing and does not have an android:defaultValue")
            }
            return ChatFragmentArgs(__matchId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChatFragmentArgs {
            val __matchId : String?
            if (savedStateHandle.contains("matchId")) {
                __matchId = savedStateHandle["matchId"]
                if (__matchId == null) {
                    throw IllegalArgumentException("Argument \"matchId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"matchId\" is missing and does not have an android:defaultValue")
            }
            return ChatFragmentArgs(__matchId)
        }
    }
}
