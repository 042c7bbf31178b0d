/*
 * Gives the profile editor its navigation actions: each companion function returns a NavDirections
 * for one action id, and the private constructor leaves the companion as the only entry point.
 * Only promptEdit carries an argument; it wraps the chosen Answer so the destination can read it
 * from its Bundle.
 */
package com.obbetro.jungle.app.user

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.obbetro.jungle.R
import com.obbetro.jungle.models.Answer

class ProfileEditFragmentDirections private constructor() {
    /**
     * The Answer is put as a Parcelable under the key "answer", so the destination must read that
     * same key.
     */
    private data class PromptEdit(val answer: Answer) : NavDirections {
        override val actionId: Int = R.id.promptEdit

        /**
         * A getter, so each read builds a fresh Bundle from answer instead of sharing one instance
         * between callers.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("answer", answer) }
    }

    companion object {
        fun editFirstName(): NavDirections = ActionOnlyNavDirections(R.id.editFirstName)

        fun editLastName(): NavDirections = ActionOnlyNavDirections(R.id.editLastName)

        fun editBirthDate(): NavDirections = ActionOnlyNavDirections(R.id.editBirthDate)

        fun editGender(): NavDirections = ActionOnlyNavDirections(R.id.editGender)

        fun height(): NavDirections = ActionOnlyNavDirections(R.id.height)

        fun politics(): NavDirections = ActionOnlyNavDirections(R.id.politics)

        fun diet(): NavDirections = ActionOnlyNavDirections(R.id.diet)

        fun religion(): NavDirections = ActionOnlyNavDirections(R.id.religion)

        fun hometownCity(): NavDirections = ActionOnlyNavDirections(R.id.hometownCity)

        fun hometownCountry(): NavDirections = ActionOnlyNavDirections(R.id.hometownCountry)

        fun educationLevel(): NavDirections = ActionOnlyNavDirections(R.id.educationLevel)

        fun educationUniversity(): NavDirections = ActionOnlyNavDirections(R.id.educationUniversity)

        fun workRole(): NavDirections = ActionOnlyNavDirections(R.id.workRole)

        fun workArea(): NavDirections = ActionOnlyNavDirections(R.id.workArea)

        fun workPlace(): NavDirections = ActionOnlyNavDirections(R.id.workPlace)

        fun privacyFromEditProfile(): NavDirections = ActionOnlyNavDirections(R.id.privacyFromEditProfile)

        fun termsFromEditProfile(): NavDirections = ActionOnlyNavDirections(R.id.termsFromEditProfile)

        fun promptEdit(answer: Answer): NavDirections = PromptEdit(answer)

        fun promptList(): NavDirections = ActionOnlyNavDirections(R.id.promptList)
    }
}
