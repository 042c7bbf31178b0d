/*
 * Builds the navigation action that carries a chosen Answer from the prompt list to the edit
 * screen. The class cannot be instantiated; callers use promptEditFromList, which wraps the Answer
 * in a private NavDirections whose arguments bundle holds it under the key answer.
 */
package com.obbetro.jungle.app.user.prompts

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.obbetro.jungle.R
import com.obbetro.jungle.models.Answer
import java.io.Serializable

class PromptListFragmentDirections private constructor() {
    private data class PromptEditFromList(val answer: Answer) : NavDirections {
        override val actionId: Int = R.id.promptEditFromList

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Answer::class.java)) {
                result.putParcelable("answer", this.answer as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Answer::class.java)) {
                result.putSerializable("answer", this.answer as Serializable)
            } else {
                throw UnsupportedOperationException(Answer::class.java.name +
        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {
        fun promptEditFromList(answer: Answer): NavDirections = PromptEditFromList(answer)
    }
}
