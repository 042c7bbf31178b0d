/*
 * Hosts the navigation graph behind a bottom navigation bar and runs app-wide startup. Firebase,
 * App Check, Giphy, shared preferences, pixel density and analytics are set up in onCreate before
 * the layout is inflated. While the activity is started, it listens on the default EventBus for
 * events that set or adjust tab badge counts. It then asks Firebase Dynamic Links for a link in
 * the launch intent, and if the link carries an inviter id it either adds that friend at once or
 * stores the id.
 */
package com.obbetro.jungle.app.shared

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.giphy.sdk.ui.Giphy
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.safetynet.SafetyNetAppCheckProviderFactory
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.obbetro.jungle.R
import com.obbetro.jungle.config.AppConstants
import com.obbetro.jungle.databinding.ActivityMainBinding
import com.obbetro.jungle.utils.AnalyticsManager
import com.obbetro.jungle.utils.SharedPrefs
import com.obbetro.jungle.utils.StateManager
import com.obbetro.jungle.utils.append
import com.obbetro.jungle.utils.booleanFor
import com.obbetro.jungle.utils.setBoolean
import com.obbetro.jungle.utils.view_models.FriendsDataManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    /**
     * Lazy, so the nav host is looked up only after setContentView has attached it.
     */
    private val navController by lazy {
        findNavController(R.id.nav_host_fragment)
    }

    /**
     * Event payloads posted through EventBus, where tabResId is the menu item id of the bottom nav
     * tab whose badge changes.
     */
    data class IncrementTabIconNumber(val tabResId: Int, val increment: Int)
    data class SetTabIconNumber(val tabResId: Int, val badge: Int)

    fun setBottomNavVisibility(isVisible: Boolean) {
        binding.bottomNavView.visibility = if(isVisible) View.VISIBLE else View.GONE
    }

    override fun onStart() {
        super.onStart()
        // Because it registers only between onStart and onStop, badge events posted while the
        // activity is stopped are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SetTabIconNumber) {
        val badge = binding.bottomNavView.getOrCreateBadge(event.tabResId)
        badge.number = event.badge
        // A count of zero or less hides the badge instead of showing it.
        badge.isVisible = event.badge > 0
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: IncrementTabIconNumber) {
        val badge = binding.bottomNavView.getOrCreateBadge(event.tabResId)
        // The count is clamped at zero, so a badge of 2 with an increment of -5 becomes 0 and is
        // hidden.
        val newVal = Math.max(badge.number + event.increment, 0)
        badge.number = newVal
        badge.isVisible = newVal > 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context = this
        FirebaseApp.initializeApp(context)

        val firebaseAppCheck = FirebaseAppCheck.getInstance()
        firebaseAppCheck.installAppCheckProviderFactory(
                SafetyNetAppCheckProviderFactory.getInstance())

        Giphy.configure(context, "YOUR_GIPHY_API_KEY")
        // Initialised here, before the first-run check below reads SharedPrefs.default.
        SharedPrefs.initialise(context)
        AppConstants.calculatePixelDensity(context)

        AnalyticsManager.initialize(context)
        AnalyticsManager.logEvent(AnalyticsManager.Event.LAUNCH_APP)

        // FIRST_OPEN is logged only while HAS_RUN_BEFORE is unset, and setting the flag right
        // after stops later launches from logging it again.
        if(!SharedPrefs.default.booleanFor(SharedPrefs.Boolean.HAS_RUN_BEFORE)) {
            AnalyticsManager.logEvent(AnalyticsManager.Event.FIRST_OPEN)
            SharedPrefs.default.setBoolean(SharedPrefs.Boolean.HAS_RUN_BEFORE, true)
        }

        // Applied before inflation so that the layout picks up this theme.
        setTheme(R.style.Theme_Jungle)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val bottomNav = binding.bottomNavView
        bottomNav.setupWithNavController(navController)

        FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener { pendingDynLink ->
            val link = pendingDynLink?.link ?: return@addOnSuccessListener
            println("found deep link uri on startup: $link")

            val invId = link.getQueryParameter("invid") ?: return@addOnSuccessListener
            AnalyticsManager.logEvent(AnalyticsManager.Event.OPEN_INVITE_LINK)

            // When the user has an id, the inviter is added as a friend now; otherwise the id is
            // appended to the stored set for later use.
            if (StateManager.user?._id != null) {
                println("user found on state manager. Adding inviting user as friend")
                FriendsDataManager.addFriend(this, invId)
            } else {
                println("saving inviting user to long lived storage")
                SharedPrefs.default.append(SharedPrefs.StringSet.INVITING_USER_IDS, invId)
            }
        }.addOnFailureListener { error -> println(error.localizedMessage); error.printStackTrace() }

    }

}
