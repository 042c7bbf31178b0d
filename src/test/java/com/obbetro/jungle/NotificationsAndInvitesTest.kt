/*
 * Robolectric tests that launch MainActivity against users seeded through AppHost and check four
 * behaviours: tab badge arithmetic driven by EventBus events, invite deep links while signed out
 * and signed in, badge refresh on returning to the foreground, and push handling in
 * JungleFirebaseMessagingService. Every test starts from setUp, seeds users, and signs in where
 * needed before launching the activity. It then polls with AppHost.idleUntil until the screen or
 * the server shows the expected state. Server state is read back with AppHost.call, whose second
 * value is cast to JsonObject.
 */
package com.obbetro.jungle

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import com.obbetro.jungle.app.shared.MainActivity
import com.obbetro.jungle.utils.SharedPrefs
import com.obbetro.jungle.utils.StateManager
import com.obbetro.jungle.utils.notifications.JungleFirebaseMessagingService
import com.obbetro.jungle.utils.stringSetFor
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationsAndInvitesTest {
    @Before
    fun setUp() {
        // Runs before every test, so each test starts from AppHost.install followed by
        // StateManager.reset rather than from what an earlier test left behind.
        AppHost.install()
        StateManager.reset()
    }

    private fun inviteIntent(inviterId: String) = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("https://links.example?link=" + Uri.encode("https://www.invite-host.example?invid=$inviterId"))
    ).setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)

    /**
     * Returns the _id of each friend in the order the server lists them; the cast assumes the body
     * is a JSON object.
     */
    private fun friendIds(user: AppHost.SeededUser) =
        (AppHost.call("GET", "users/all-data", user.token).second as JsonObject)
            .getAsJsonArray("friends").map { it.asJsonObject.get("_id").asString }

    /**
     * getBadge gives null while no badge has been created for that tab, so callers use !! where
     * the badge must exist and ?. where it may not.
     */
    private fun badge(activity: MainActivity, tab: Int) =
        activity.findViewById<BottomNavigationView>(R.id.bottomNavView).getBadge(tab)

    @Test
    fun tabBadgesClampAtZeroAndHideAtZero() {
        // The asserts follow each post with no idling, so they rely on the badge handlers running
        // during post on this main thread.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                EventBus.getDefault().post(MainActivity.SetTabIconNumber(R.id.fragmentMatches, 2))
                assertEquals(2, badge(activity, R.id.fragmentMatches)!!.number)
                assertTrue(badge(activity, R.id.fragmentMatches)!!.isVisible)

                // 2 plus -5 would be -3; the count is clamped to 0, and a zero badge is hidden.
                EventBus.getDefault().post(MainActivity.IncrementTabIconNumber(R.id.fragmentMatches, -5))
                assertEquals(0, badge(activity, R.id.fragmentMatches)!!.number)
                assertFalse(badge(activity, R.id.fragmentMatches)!!.isVisible)

                // A set to 0 overrides the earlier increment of 3, and the badge hides again.
                EventBus.getDefault().post(MainActivity.IncrementTabIconNumber(R.id.fragmentDiscover, 3))
                EventBus.getDefault().post(MainActivity.SetTabIconNumber(R.id.fragmentDiscover, 0))
                assertFalse(badge(activity, R.id.fragmentDiscover)!!.isVisible)
            }
        }
    }

    @Test
    fun inviteLinkWhileSignedOutIsKeptAndShownOnAuth() {
        // The inviter is seeded as female, which matches the "her" in the expected text.
        val inviter = AppHost.seedUser("Ana", gender = "female", preference = "male")
        // No sign-in happens first, so the app lands on Auth and has to keep the invite until
        // later.
        ActivityScenario.launch<MainActivity>(inviteIntent(inviter.id)).use { scenario ->
            scenario.onActivity { activity -> AppHost.idleUntil { AppHost.destination(activity)?.id == R.id.fragmentAuth } }
            // The link is read after Auth first shows; Auth shows the inviter when it resumes again.
            scenario.moveToState(Lifecycle.State.CREATED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            scenario.onActivity { activity ->
                AppHost.idleUntil {
                    // Polls because the inviter's name may not appear at once after Auth resumes.
                    activity.findViewById<TextView>(R.id.textViewInvitingUser)?.text?.startsWith("Ana") == true
                }
                assertEquals(
                    "Ana invited you. Become a member to accept her invitation.",
                    activity.findViewById<TextView>(R.id.textViewInvitingUser).text.toString()
                )
                // While signed out, the inviter id is kept in the INVITING_USER_IDS preference
                // set, once.
                assertEquals(setOf(inviter.id), SharedPrefs.default.stringSetFor(SharedPrefs.StringSet.INVITING_USER_IDS))
            }
        }
    }

    @Test
    fun inviteLinkAddsTheInviterAsFriendOnceSignedIn() {
        val inviter = AppHost.seedUser("Ben")
        val user = AppHost.seedUser("Cal")
        // Signing in before launch lets the link be acted on at once instead of being kept.
        AppHost.signIn(user)
        ActivityScenario.launch<MainActivity>(inviteIntent(inviter.id)).use { scenario ->
            scenario.onActivity { activity ->
                AppHost.idleUntil { AppHost.destination(activity)?.id == R.id.fragmentDiscover }
                // Polls the server until the inviter is the user's only friend.
                AppHost.idleUntil { friendIds(user) == listOf(inviter.id) }
                // After the friendship is made no invite is left pending; isNullOrEmpty accepts
                // both a missing set and an empty one.
                assertTrue(SharedPrefs.default.stringSetFor(SharedPrefs.StringSet.INVITING_USER_IDS).isNullOrEmpty())
            }
        }
    }

    @Test
    fun returningToTheForegroundRefreshesTheBadges() {
        val user = AppHost.seedUser("Dan")
        val friend = AppHost.seedUser("Eli")
        // The friendship call returns the id of the group that the user and the friend now form.
        val groupId = (AppHost.call("POST", "friendships/f/${friend.id}", user.token).second as JsonObject).get("groupId").asString
        val other = AppHost.seedUser("Fay", gender = "female", preference = "male")
        val otherFriend = AppHost.seedUser("Gia", gender = "female", preference = "male")
        // A second, separate pair forms the group that will vote for the user's group.
        val otherGroupId = (AppHost.call("POST", "friendships/f/${otherFriend.id}", other.token).second as JsonObject).get("groupId").asString
        AppHost.signIn(user)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            var activity: MainActivity? = null
            // Holds the activity so the later steps, including the lifecycle moves, can run
            // outside an onActivity block.
            scenario.onActivity { activity = it }
            AppHost.idleUntil { AppHost.destination(activity!!)?.id == R.id.fragmentDiscover }
            // A missing badge counts as not visible.
            assertFalse(badge(activity!!, R.id.fragmentDiscover)?.isVisible ?: false)

            // The activity is stopped while the vote is cast, so the only way the badge can change
            // is the refresh on resuming.
            scenario.moveToState(Lifecycle.State.CREATED)
            AppHost.call("POST", "groups/g/$otherGroupId/votes/for_/$groupId", other.token)
            scenario.moveToState(Lifecycle.State.RESUMED)

            // Waits for the refresh after RESUMED; the count of 1 is the single vote cast above.
            AppHost.idleUntil { badge(activity!!, R.id.fragmentDiscover)?.isVisible == true }
            assertEquals(1, badge(activity!!, R.id.fragmentDiscover)!!.number)
        }
    }

    @Test
    fun pushesSetBadgesAndANewTokenIsSaved() {
        val user = AppHost.seedUser("Hal")
        AppHost.signIn(user)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                AppHost.idleUntil { AppHost.destination(activity)?.id == R.id.fragmentDiscover }
                // Builds the messaging service directly, so the test can call its callbacks
                // without any real push delivery.
                val service = Robolectric.buildService(JungleFirebaseMessagingService::class.java).create().get()

                // A push payload with likeCount 4 and unreadCount 0; the asserts below show
                // likeCount feeding the Discover badge and unreadCount the Matches badge.
                service.onMessageReceived(RemoteMessage(mapOf(
                    "notificationReason" to "newLike", "notificationInfo" to "{}", "likeCount" to "4", "unreadCount" to "0"
                )))
                AppHost.idleUntil { badge(activity, R.id.fragmentDiscover)?.number == 4 }
                // An unread count of 0 leaves the Matches badge in place but hidden.
                assertFalse(badge(activity, R.id.fragmentMatches)!!.isVisible)

                // A new token should reach the server, so the test polls the profile's
                // firebaseRegistrationToken until it matches.
                service.onNewToken("new-device-token")
                AppHost.idleUntil {
                    (AppHost.call("GET", "users/profile", user.token).second as JsonObject)
                        .get("firebaseRegistrationToken")?.asString == "new-device-token"
                }
            }
        }
    }
}
