/*
 * Collects a phone number, asks the API whether it is already registered, and starts Firebase
 * phone verification if the answer fits the chosen Mode. Pressing Continue builds the full
 * international number, and the checkNumber callback rejects any mismatch with Mode.
 * verifyPhoneNumber then runs, and its callbacks either sign in directly through LoginManager or
 * move on to the code screen with the verification ID. Mode is read from the navigation arguments
 * in onViewCreated, before any click can reach handleContinue.
 */
package com.obbetro.jungle.app.activation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.obbetro.jungle.app.shared.BaseFragment
import com.obbetro.jungle.databinding.FragmentSmsAuthNumberBinding
import com.obbetro.jungle.extensions.activate
import com.obbetro.jungle.extensions.deactivate
import com.obbetro.jungle.utils.CountryCodeUtility
import com.obbetro.jungle.utils.LoginManager
import com.obbetro.jungle.utils.runOnUIThread
import com.obbetro.jungle.utils.api.API
import com.obbetro.jungle.utils.api.DataCallback
import java.util.concurrent.TimeUnit

class SMSAuthNumberFragment : BaseFragment<FragmentSmsAuthNumberBinding>() {

    /**
     * LOGIN needs a number that is already registered. SIGNUP and CHANGE need a number that is not
     * registered yet.
     */
    enum class Mode {
        SIGNUP,
        LOGIN,
        CHANGE
    }

    private val auth = FirebaseAuth.getInstance()

    lateinit var mode: Mode

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentSmsAuthNumberBinding.inflate(inflater, container, true)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navArgs = SMSAuthNumberFragmentArgs.fromBundle(requireArguments())
        // Mode is lateinit, so it has to be assigned here before handleContinue compares it.
        mode = navArgs.mode

        binding.button.setOnClickListener {
            handleContinue()
        }

        binding.textViewCountryCode.setOnClickListener {
            // Opens the country picker. onResume reads the calling code again, so the label can
            // update after the picker closes.
            presentFragment(SMSAuthNumberFragmentDirections.selectCountryCode())
        }
    }

    override fun onResume() {
        super.onResume()

        // Paired with deactivate in onPause, so the phone field is active only while the screen is
        // in the foreground.
        binding.editTextPhoneNumber.activate()

        val countryCode = CountryCodeUtility.countryCode(requireContext())
        val callingCode = CountryCodeUtility.callingCode(requireContext())
        val flag = CountryCodeUtility.flag(requireContext())

        // The label is built as the flag, a space, a plus sign and the calling code. The same
        // calling code is later prefixed to the number in handleContinue.
        binding.textViewCountryCode.text = "${flag} +${callingCode}"

        // Passes the country code to Firebase as the language code for the verification flow,
        // refreshed on every resume.
        auth.setLanguageCode(countryCode)
    }

    override fun onPause() {
        super.onPause()

        binding.editTextPhoneNumber.deactivate()
    }

    override fun beginLoading(timeout: Long) {
        super.beginLoading(timeout)
        // The button stays disabled while a request is running, so Continue cannot start a second
        // check at the same time. endLoading enables it again.
        binding.button.isEnabled = false
    }

    override fun endLoading() {
        super.endLoading()
        binding.button.isEnabled = true
    }

    private fun handleContinue() {
        val phoneNumber = binding.editTextPhoneNumber.text.toString()

        // Input shorter than six characters returns with no message and no request.
        if (phoneNumber.length < 6) return

        // The number is built as a plus sign, the calling code and the raw input. For example,
        // calling code 44 and input 7700900123 give +447700900123. The input is not trimmed or
        // stripped of other characters.
        val fullNumber = "+" + CountryCodeUtility.callingCode(requireContext()) + phoneNumber

        beginLoading()

        // The registration check has to finish before any SMS is requested. Verification therefore
        // starts only inside this callback.
        val call = API.V1.authService.checkNumber(fullNumber)

        call.enqueue(DataCallback(requireContext(), { data ->
            data.bool.let { exists ->
                if (mode == Mode.LOGIN && !exists) {
                    showErrorMessage("We didn't recognise that number. Try signing up instead.")
                    return@DataCallback
                } else if (mode == Mode.SIGNUP && exists) {
                    showErrorMessage("We recognise that number. Try logging in instead.")
                    return@DataCallback
                } else if (mode == Mode.CHANGE && exists) {
                    showErrorMessage("We recognise that number. Try logging in with it instead.")
                    return@DataCallback
                }

                val callbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                                // This callback will be invoked in two situations:
                                // 1 - Instant verification. In some cases the phone number can be instantly
                                //     verified without needing to send or enter a verification code.
                                // 2 - Auto-retrieval. On some devices Google Play services can automatically
                                //     detect the incoming verification SMS and perform verificaiton without
                                //     user action.
                                override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                                    // The credential arrives without the user typing a code, so
                                    // sign-in happens here and the code screen is skipped.
                                    LoginManager.authenticate(this@SMSAuthNumberFragment, credential)
                                }

                                // This callback is invoked in an invalid request for verification is made,
                                // for instance if the the phone number format is not valid.
                                override fun onVerificationFailed(exception: FirebaseException) {
                                    // The user sees the generic server message, while the
                                    // exception details go only to the console.
                                    showErrorMessage(API.serverErrorMessage)
                                    println(exception.localizedMessage)
                                    exception.printStackTrace()
                                }

                                // This callback is invoked when automatic code retrieval times out
                                override fun onCodeAutoRetrievalTimeOut(verification: String) {
                                    // The timeout is the 60 seconds set in the options below. The
                                    // code was still sent, and the user enters it by hand.
                                    println("onCodeAutoRetrievalTimeOut")
                                }

                                override fun onCodeSent(
                                    verificationId: String,
                                    resendToken: PhoneAuthProvider.ForceResendingToken
                                ) {
                                    // Navigation is routed through runOnUIThread so the screen
                                    // change is made on the UI thread.
                                    runOnUIThread {
                                        // Pass verification ID and resending token on to the
                                        // next screen (for code entering)
                                        pushFragment(
                                            SMSAuthNumberFragmentDirections.smsCode(
                                                verificationId, resendToken.toString()
                                            )
                                        )
                                    }
                                }
                            }

                // The options tie verification to the full number, the host activity and the
                // callbacks above.
                val options = PhoneAuthOptions.Builder(auth)
                    .setPhoneNumber(fullNumber)
                    .setActivity(requireActivity())
                    .setCallbacks(callbacks)
                    .setTimeout(60L, TimeUnit.SECONDS)
                    .build()

                beginLoading()
                // Verification starts with this call. From here on, results arrive only through
                // the callbacks object.
                PhoneAuthProvider.verifyPhoneNumber(options)
            }
        }))
    }

    /**
     * This name and title are the ones this screen returns to the base fragment.
     */
    override fun analyticsPageName() = "authPhoneNumber"
    override fun title() = "Phone number"
}
