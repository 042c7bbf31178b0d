/*
 * Signup step for the first name, kept on the provisional user in StateManager. A null name fails
 * validation; any other name, even an empty one, is sent to the gender API and then accepted
 * whether or not the lookup succeeds.
 */
package com.obbetro.jungle.app.user.edit

import androidx.navigation.NavDirections
import com.obbetro.jungle.utils.StateManager
import com.obbetro.jungle.utils.api.API
import com.obbetro.jungle.utils.api.DataCallback

class SignupFirstNameFragment : FirstNameFragment() {
    override fun nextDirections(): NavDirections =
        SignupFirstNameFragmentDirections.signupBirthDate()

    override fun initialValue(): String? =
        StateManager.getProvisionalUser()?.name?.first

    override fun validate(value: String?, completion: (isValid: Boolean, errorMessage: String?) -> Unit) {
        if (value == null) {
            completion(false, "First name is required")
            return
        }

        // Both callbacks below end loading before calling completion.
        beginLoading()

        API.genderApi!!.getGender(value).enqueue(DataCallback(
            requireContext(),
            { response ->
                endLoading()

                // Kept only above 0.95: 0.97 keeps the gender, exactly 0.95 gives null.
                val genderEstimate =
                    if (response.probability > 0.95) response.gender
                    else null

                // This overwrites any earlier gender, clearing it when the estimate is null.
                StateManager.getProvisionalUser()?.gender = genderEstimate

                completion(true, null)
            },
            { _, _ ->
                endLoading()

                // The gender lookup failed; accept the name anyway.
                completion(true, null)
            }
        ))
    }

    override fun commitChanges(value: String?) {
        StateManager.getProvisionalUser()?.name?.first = value
    }

    override fun analyticsPageName(): String = "signupFirstName"
}
