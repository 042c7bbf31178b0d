/*
 * Shows the screen where the user types the SMS code after one has been sent. It reuses the text
 * field and button from StringEditFragment and reads the verification ID from its navigation
 * arguments. Pressing Done turns the typed code into a phone credential and hands it to
 * LoginManager.
 */
package com.obbetro.jungle.app.activation

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.core.view.isVisible
import com.google.firebase.auth.PhoneAuthProvider
import com.obbetro.jungle.app.shared.value_edit.StringEditFragment
import com.obbetro.jungle.extensions.data_types.trimmedAndNullIfEmpty
import com.obbetro.jungle.utils.LoginManager

class SMSAuthCodeFragment : StringEditFragment() {

    companion object {
        val KEY_VERIFICATION_ID = "KEY_VERIFICATION_ID"
        val KEY_RESEND_TOKEN = "KEY_RESEND_TOKEN"
    }

    /**
     * Set from the navigation arguments in onViewCreated, so handleEnterCode can only run after
     * that point. Reading it earlier throws, because it is lateinit.
     */
    lateinit var verificationId: String
    lateinit var resendToken: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navArgs = SMSAuthCodeFragmentArgs.fromBundle(requireArguments())
        verificationId = navArgs.verificationId
        resendToken = navArgs.resendToken

        binding.textViewDisclaimer.text = "Your SMS code should arrive within the next 20 seconds."

        binding.editText.apply {
            // Combining the number class with the password variation brings up a digit keypad and
            // masks what is typed.
            inputType = InputType.TYPE_NUMBER_VARIATION_PASSWORD or InputType.TYPE_CLASS_NUMBER
        }

        binding.button.apply {
            text = "Done"
            isVisible = true
            setOnClickListener {
                handleEnterCode()
            }
        }
    }

    private fun handleEnterCode() {
        // Input that is blank or only whitespace becomes null and shows an error. Input such as "
        // 123456 " is trimmed to "123456" before use.
        val code = binding.editText.text.toString().trimmedAndNullIfEmpty()
        if (code == null) {
            showErrorMessage("Fill in the code")
            return
        }

        // Pairs the typed code with the verification ID that came from the number screen.
        // LoginManager then completes sign-in with this fragment as the host.
        val credential = PhoneAuthProvider.getCredential(verificationId, code)

        LoginManager.authenticate(this, credential)
    }

    override fun analyticsPageName() = "authPhoneCode"
    override fun title() = "SMS code"
}
