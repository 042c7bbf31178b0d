/*
 * Shows the entry screen for signup and login. It builds tappable phrases inside two text views
 * that push or present other screens. Each time the fragment resumes, it clears StateManager and,
 * if an inviting user's id is stored, fetches that user. It then shows the user's photo and an
 * invitation line. A 404 for that user drops the id from storage, so the next resume tries the
 * next stored id.
 */
package com.obbetro.jungle.app.activation

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obbetro.jungle.app.shared.BaseFragment
import com.obbetro.jungle.databinding.FragmentAuthBinding
import com.obbetro.jungle.models.ProvisionalUser
import com.obbetro.jungle.models.User
import com.obbetro.jungle.utils.ObjectId
import com.obbetro.jungle.utils.SharedPrefs
import com.obbetro.jungle.utils.StateManager
import com.obbetro.jungle.utils.api.API
import com.obbetro.jungle.utils.api.DataCallback
import com.obbetro.jungle.utils.image_manager.ImageManager
import com.obbetro.jungle.utils.remove
import com.obbetro.jungle.utils.stringSetFor

class AuthFragment : BaseFragment<FragmentAuthBinding>() {

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentAuthBinding.inflate(inflater, container, true)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before any links are built, so the toolbar is hidden on this screen.
        showsToolbar = false
        binding.button.setOnClickListener { handleSignup() }

        val logInText = "Log in"

        val logInStr =
            SpannableString("Already have an account? ${logInText}")
        // Only the "Log in" words are tappable, not the whole sentence.
        setLink(logInStr, logInText) { handleLogin() }
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; this applies
        // to both text views.
        binding.logInTextView.movementMethod = LinkMovementMethod.getInstance()
        binding.logInTextView.text = logInStr

        val privacyText = "Privacy Policy"
        val termsText = "Terms of Use"

        val disclaimerStr = SpannableString(
            "By signing up, you agree to our $privacyText and $termsText."
        )
        // Privacy and terms are pushed onto the stack, while signup and login are presented.
        setLink(disclaimerStr, privacyText) {
            this.pushFragment(AuthFragmentDirections.privacy())
        }
        setLink(disclaimerStr, termsText) {
            this.pushFragment(AuthFragmentDirections.terms())
        }
        binding.disclaimerTextView.movementMethod = LinkMovementMethod.getInstance()
        binding.disclaimerTextView.text = disclaimerStr


    }

    private fun showInvitingUserUiIfNeeded() {
        val sharedPrefs = SharedPrefs.default

        // Returns with no UI change when no set is stored, or when the set is empty.
        val userIds = sharedPrefs.stringSetFor(SharedPrefs.StringSet.INVITING_USER_IDS)
            ?: return
        val firstUserIdString = userIds.firstOrNull() ?: return

        // Only the set's first id is fetched; on success the invite UI is filled in, and on a 404
        // that id is removed from the stored set.
        API.V1.authService.showUser(firstUserIdString)
            .enqueue(DataCallback(requireContext(), { user ->
                val profileImageLocation = user.profileImageLocation() ?: return@DataCallback
                // Any gender other than male gets "her".
                val pronoun = if (user.gender == User.Gender.male) {
                    "his"
                } else {
                    "her"
                }
                val name = user.name.first

                binding.apply {
                    imageViewInvitingUser.visibility = View.VISIBLE

                    ImageManager.downloadImageToView(
                        profileImageLocation,
                        imageViewInvitingUser
                    )
                    textViewInvitingUser.text = "$name invited you. Become a member to accept $pronoun invitation."
                }
            }, { code: Int, _: String? ->
                if (code == 404) {
                    // user not found, so remove them as an invitee
                    sharedPrefs.remove(SharedPrefs.StringSet.INVITING_USER_IDS, firstUserIdString)
                }
            }))
    }

    override fun onResume() {
        super.onResume()
        println("onResume auth fragment")

        // Reset runs on every resume, so returning here from a started signup or login drops that
        // progress.
        StateManager.reset()

        showInvitingUserUiIfNeeded()
    }

    private fun handleSignup() {
        // A new provisional user gets a locally generated id before the first signup step is
        // shown.
        StateManager.provisionalUser = ProvisionalUser().apply {
            _id = ObjectId.generate()
        }
        presentFragment(AuthFragmentDirections.signupFirstName())
    }

    private fun handleLogin() {
        // Login reuses the SMS number screen, passing LOGIN instead of its default SIGNUP.
        presentFragment(AuthFragmentDirections.smsNumber(SMSAuthNumberFragment.Mode.LOGIN))
    }

    private fun setLink(
        spannableString: SpannableString,
        term: String,
        handler: () -> Unit
    ) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                handler()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Keeps the link colouring from the parent but removes the underline.
                ds.isUnderlineText = false
            }
        }

        // The term must appear in the string; only its first occurrence becomes a link.
        val startIndex = spannableString.indexOf(term)
        spannableString.setSpan(
            clickableSpan,
            startIndex,
            startIndex + term.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    override fun analyticsPageName() = "authMain"
}
