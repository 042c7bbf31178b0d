/*
 * Acts as the launch screen. It decides whether the user goes to auth or discover after loading
 * their account. On resume, it sets up the API with the stored token and fetches user data into
 * the shared state and data managers. It also posts tab badge counts, repairs out-of-range search
 * preferences and syncs the Firebase messaging token. Each path of the token sync then goes
 * through InviteManager to openCorrectFragment, which adds any pending inviting users as friends
 * before navigating. isLoading blocks overlapping loads and drives the pulsing logo while work is
 * pending.
 */
package com.obbetro.jungle.app.shared

import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import com.google.firebase.messaging.FirebaseMessaging
import com.obbetro.jungle.R
import com.obbetro.jungle.config.AppConstants
import com.obbetro.jungle.databinding.FragmentStartBinding
import com.obbetro.jungle.enums.MeasurementUnit
import com.obbetro.jungle.extensions.data_types.nullIfEmpty
import com.obbetro.jungle.utils.AnalyticsManager
import com.obbetro.jungle.utils.InviteManager
import com.obbetro.jungle.utils.SharedPrefs
import com.obbetro.jungle.utils.SharedPrefs.Int.LOWER_AGE
import com.obbetro.jungle.utils.SharedPrefs.Int.SEARCH_RADIUS
import com.obbetro.jungle.utils.SharedPrefs.Int.UPPER_AGE
import com.obbetro.jungle.utils.SharedPrefs.String.AUTH_TOKEN
import com.obbetro.jungle.utils.SharedPrefs.String.CURRENT_USER_ID
import com.obbetro.jungle.utils.SharedPrefs.String.MEASUREMENT_UNITS
import com.obbetro.jungle.utils.SharedPrefs.StringSet.INVITING_USER_IDS
import com.obbetro.jungle.utils.intFor
import com.obbetro.jungle.utils.remove
import com.obbetro.jungle.utils.runOnUIThread
import com.obbetro.jungle.utils.setInt
import com.obbetro.jungle.utils.setString
import com.obbetro.jungle.utils.stringFor
import com.obbetro.jungle.utils.stringSetFor
import com.obbetro.jungle.utils.StateManager
import com.obbetro.jungle.utils.api.API
import com.obbetro.jungle.utils.api.DataCallback
import com.obbetro.jungle.utils.api.NoDataCallback
import com.obbetro.jungle.utils.view_models.FriendsDataManager
import com.obbetro.jungle.utils.view_models.GroupsDataManager
import com.obbetro.jungle.utils.view_models.MatchesDataManager
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus

class StartFragment : BaseFragment<FragmentStartBinding>() {
    /**
     * The setter starts or stops the pulse only when the value actually changes. Repeated false
     * writes cancel nothing twice, and repeated true writes never start a second timer.
     */
    private var isLoading = false
        private set(value) {
            println("isLoading: $value")
            val didValueChange = field != value
            field = value

            if (didValueChange) {
                if (value) startPulsating() else stopPulsating()
            }
        }

    /**
     * This is non-null only while pulsing. Each start creates a new Timer.
     */
    private var pulseTimer: Timer? = null
    /**
     * Counts the addFriend requests still awaiting a response. Navigation to discover happens when
     * it reaches zero.
     */
    private var friendAddPromises = 0

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentStartBinding {
        return FragmentStartBinding.inflate(inflater, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showsToolbar = false

        binding.apply {
            astButtonTryAgain.setOnClickListener { retry() }
        }
    }

    override fun onResume() {
        super.onResume()
        println("onResume")

        val powerManager = requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        // While the device isn't interactive the load is skipped. It is attempted again on a later
        // resume.
        if (powerManager.isInteractive) {
            initiateApp()
        }
    }

    private fun initiateApp() {
        // Stops a second load from starting if onResume fires again while the users request is
        // still pending.
        if (isLoading) return
        println("initiateApp")

        isLoading = true
        StateManager.reset()

        // If not logged in, present Auth and return
        val authToken = SharedPrefs.encrypted.stringFor(AUTH_TOKEN)
        // setup runs before the null check, so it also receives null when no one is logged in.
        API.setup(authToken)

        if (authToken == null) {
            presentFragment(StartFragmentDirections.auth())
            // This is reset so that a later resume, after returning from auth, can load again.
            isLoading = false
            return
        }

        // Else, load user data
        val usersService = API.V1.usersService

        usersService.getData().enqueue(DataCallback(requireContext(), { data ->
            StateManager.load(data)
            // toMutableList makes new lists, so the managers can change theirs without touching
            // the response data.
            MatchesDataManager.matches = data.matches.toMutableList()
            GroupsDataManager.groups = data.groups.toMutableList()
            FriendsDataManager.setFriends(data.friends.toMutableList())

            val eventBus = EventBus.getDefault()
            eventBus.post(MainActivity.SetTabIconNumber(R.id.fragmentDiscover, data.likeCount))
            eventBus.post(MainActivity.SetTabIconNumber(R.id.fragmentMatches, data.unreadCount))

            // Retrieve and save user and firebase registration token
            val user = data.user

            SharedPrefs.default.apply {
                // Captured here because inside SharedPrefs.default.apply, this refers to the prefs
                // object, and the Firebase callbacks need the fragment.
                val fragment = this@StartFragment

                AnalyticsManager.setUser(user)
                setString(CURRENT_USER_ID, user._id)

                val lowerAge = intFor(LOWER_AGE)
                val upperAge = intFor(UPPER_AGE)
                val searchRadius = intFor(SEARCH_RADIUS)

                // Each stored filter outside its range is reset. For example, a lower age of 17 or
                // 47 becomes 18, an upper age outside 22..50 becomes 30, and a radius outside
                // 40..160 becomes 80.
                if (lowerAge == null || lowerAge < 18 || lowerAge > 46) setInt(LOWER_AGE, 18)
                if (upperAge == null || upperAge > 50 || upperAge < 22) setInt(UPPER_AGE, 30)
                if (searchRadius == null || searchRadius < 40 || searchRadius > 160) setInt(SEARCH_RADIUS, 80)

                // Measurement units
                val measurementUnits = stringFor(MEASUREMENT_UNITS)
                // Valid stored values are the enum constants' toString results. Anything else is
                // replaced by the default unit.
                val options: List<String> = MeasurementUnit.values().map { x -> x.toString() }
                if (measurementUnits == null || !options.contains(measurementUnits)) {
                    setString(MEASUREMENT_UNITS, AppConstants.MEASUREMENT_UNITS_DEFAULT.name)
                }

                // Every listener branch ends in invokeOnComplete, so routing continues even when
                // the token fetch or profile update fails. The branches are: token unchanged,
                // token changed with the edit succeeding or failing, and token fetch failing.
                FirebaseMessaging.getInstance().token.addOnSuccessListener { token: String? ->
                    if (user.firebaseRegistrationToken != token) {
                        // The new token is written into the shared user, and then the whole
                        // profile is sent so the server stores it.
                        StateManager.user?.firebaseRegistrationToken = token
                        API.V1.usersService.editProfile(StateManager.user!!).enqueue(NoDataCallback(fragment.requireContext(), {
                            invokeOnComplete(fragment)
                        }, { _, _ ->
                            invokeOnComplete(fragment)
                        }))
                    } else {
                        invokeOnComplete(fragment)
                    }
                }.addOnFailureListener { e: Exception ->
                    println("Error retrieving firebase messaging token")
                    e.printStackTrace()
                    invokeOnComplete(fragment)
                }
            }
        }, { errorCode, errorMessage ->
            if (errorCode == 404) {
                SharedPrefs.encrypted.setString(AUTH_TOKEN, null)
                isLoading = false
                initiateApp()
            } else {
                // Any other error stops loading and shows the try-again button.
                handleError()
            }
        }))
    }

    private fun invokeOnComplete(fragment: StartFragment) {
        // Routing runs from InviteManager's completion callback, so it happens only after
        // initialiseLinks finishes.
        InviteManager.initialiseLinks {
            fragment.openCorrectFragment()
        }
    }

    /**
     * Each addFriend response lowers the count by one. For example, three pending invites set it
     * to 3, and the third response brings it to 0, which ends loading and opens discover.
     */
    fun setFriendAddPromises(value: Int) {
        friendAddPromises = value
        if (value == 0) {
            isLoading = false
            presentFragment(StartFragmentDirections.discover())
        }
    }

    fun openCorrectFragment() {
        SharedPrefs.default.apply {
            val invitingUserIds = stringSetFor(INVITING_USER_IDS)?.nullIfEmpty()
            if (invitingUserIds != null) {
                // The count is set to the full total before any request is sent. This way a quick
                // response cannot reach zero while other requests are still unsent.
                setFriendAddPromises(invitingUserIds.count())

                invitingUserIds.forEach { userId: String ->
                    FriendsDataManager.addFriend(requireContext(), userId, {
                        // A successful add removes the ID, so it isn't retried on the next start.
                        remove(INVITING_USER_IDS, userId)
                        setFriendAddPromises(friendAddPromises  - 1)
                    }, { code, errorMessage ->
                        // Kept for the next start unless the server refused the invite.
                        if (code >= 400 && code < 500) {
                            remove(INVITING_USER_IDS, userId)
                        }
                        showErrorMessage(errorMessage ?: "Couldn't add friend")
                        // Failures also count down, so one failed invite never blocks the move to
                        // discover.
                        setFriendAddPromises(friendAddPromises  - 1)
                    })
                }
            } else {
                // With no pending invites, loading ends and discover opens directly.
                isLoading = false
                presentFragment(StartFragmentDirections.discover())
            }
        }
    }

    private fun handleError() {
        isLoading = false
        binding.astButtonTryAgain.visibility = View.VISIBLE
    }

    private fun retry() {
        // The button is hidden before reloading. handleError shows it again if this attempt fails
        // too.
        binding.astButtonTryAgain.visibility = View.INVISIBLE
        initiateApp()
    }

    private fun startPulsating() {
        // The task fires at once and then every 1000 ms on the Timer's own thread. The animation
        // is therefore posted to the UI thread.
        pulseTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    runOnUIThread { pulsateLabel() }
                }
            }, 0, 1000)
        }
    }

    private fun stopPulsating() {
        pulseTimer?.cancel()
        pulseTimer = null
    }

    private fun pulsateLabel() {
        val maxScale = 1F
        val minScale = 0.85F
        // This offset keeps the shrunken logo centred, because ScaleAnimation scales from the
        // top-left corner by default. For example, a 200 px wide logo moves 200 × 0.15 / 2 = 15
        // px.
        val translation = binding.imageViewLogo.width * (1 - minScale) / 2

        val shrinkAnim = AnimationSet(false).apply {
            addAnimation(ScaleAnimation(maxScale, minScale, maxScale, minScale))
            addAnimation(TranslateAnimation(0F, translation, 0F, translation))
            duration = 500
        }

        val expandAnim = AnimationSet(false).apply {
            addAnimation(ScaleAnimation(minScale, maxScale, minScale, maxScale))
            addAnimation(TranslateAnimation(translation, 0F, translation, 0F))
            duration = 200
        }

        binding.imageViewLogo.startAnimation(shrinkAnim)
        // Expand starts once the 500 ms shrink ends, so each 1000 ms tick holds a 700 ms pulse.
        runOnUIThread(shrinkAnim.duration) {
            binding.imageViewLogo.startAnimation(expandAnim)
        }
    }

    override fun analyticsPageName(): String {
        return "start"
    }
}
