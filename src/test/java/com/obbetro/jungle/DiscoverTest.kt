package com.obbetro.jungle

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.slider.RangeSlider
import com.google.android.material.slider.Slider
import com.google.gson.JsonObject
import com.obbetro.jungle.app.discover.GroupSwipeViewPage
import com.obbetro.jungle.app.discover.MatchAlertFragment
import com.obbetro.jungle.app.shared.MainActivity
import com.obbetro.jungle.components.icon.IconRowData
import com.obbetro.jungle.components.icon.IconRowItem
import com.obbetro.jungle.components.image_page_view.ImagePageItem
import com.obbetro.jungle.components.swipe_view.SwipeTouchListener
import com.obbetro.jungle.components.swipe_view.SwipeView
import com.obbetro.jungle.components.swipe_view.SwipeViewPage
import com.obbetro.jungle.databinding.ItemImagePageBinding
import com.obbetro.jungle.extensions.ui.replace
import com.obbetro.jungle.utils.LinearLayoutDecoration
import com.obbetro.jungle.utils.SharedPrefs
import com.obbetro.jungle.utils.StateManager
import com.obbetro.jungle.utils.api.API
import com.obbetro.jungle.utils.intFor
import com.obbetro.jungle.utils.setInt
import com.obbetro.jungle.utils.view_models.GroupsDataManager
import com.obbetro.jungle.utils.view_models.MatchesDataManager
import com.xwray.groupie.GroupieAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import okhttp3.OkHttpClient
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Locale

/** Discover (J3 signed-in start, J8 to J12): start, swipe and vote, match, friend links, criteria. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DiscoverTest {
    /**
     * Twenty-two years and one month before today in UTC, at midnight, so seeded users are 22 on
     * whatever day the tests run and stay 22 for another eleven months.
     */
    private val born = "${LocalDate.now(ZoneOffset.UTC).minusYears(22).minusMonths(1)}T00:00:00"

    @Before
    fun setUp() {
        AppHost.install()
        newPhone()
    }

    /** What a fresh install holds: no user, no selected group, nothing discovered, no stored prefs. */
    private fun newPhone() {
        StateManager.reset()
        // Reads LiveData's private fields by reflection, since LiveData offers no public way to go
        // back to having no value.
        fun field(name: String) = LiveData::class.java.getDeclaredField(name).apply { isAccessible = true }
        // These two LiveData live in a singleton that outlasts each test. Setting mData to NOT_SET
        // and mVersion to -1 returns them to the state of a LiveData made without a value, so a
        // new observer gets nothing left from an earlier launch.
        listOf(GroupsDataManager.selectingGroupId, GroupsDataManager.discoveredGroups).forEach {
            field("mData").set(it, field("NOT_SET").get(null))
            field("mVersion").setInt(it, -1)
        }
        SharedPrefs.initialise(ApplicationProvider.getApplicationContext())
        // commit is synchronous, so the cleared prefs are written before the next launch reads
        // them.
        SharedPrefs.default.edit().clear().commit()
    }

    /** Users aged 22; each test puts its users around its own spot, away from other tests' users. */
    private fun seed(name: String, at: Double, female: Boolean = false) =
        AppHost.seedUser(name, if (female) "female" else "male", if (female) "male" else "female", born, at, at)

    /**
     * Seeds two users of the same sex at one spot, then has the first befriend the second so the
     * two can swipe as a group. The friendship reply is not read, and the destructuring relies on
     * the list holding exactly two users.
     */
    private fun pair(a: String, b: String, at: Double, female: Boolean = false) =
        listOf(a, b).map { seed(it, at, female) }.also { (x, y) ->
            AppHost.call("POST", "friendships/f/${y.id}", x.token)
        }

    /**
     * The sign-in step initialises SharedPrefs, so the given ints are written after it and before
     * the launch, where the app reads them on start.
     */
    private fun launchAs(user: AppHost.SeededUser, prefs: Map<SharedPrefs.Int, Int> = emptyMap(), block: (MainActivity) -> Unit) {
        AppHost.signIn(user)
        prefs.forEach { (k, v) -> SharedPrefs.default.setInt(k, v) }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                AppHost.idleUntil { swipeView(activity)?.currPage != null }
                // The block runs only once a current card exists, so tests can read and swipe it
                // right away.
                block(activity)
                // Replies still in flight reach the screen before the activity closes.
                val client = API.retrofit.callFactory() as OkHttpClient
                // Waits until OkHttp has no running calls, so replies started by the block are
                // handled while the activity is still alive.
                AppHost.idleUntil { client.dispatcher.runningCallsCount() == 0 }
                // With a condition that is always true, idleUntil idles the looper exactly once,
                // which delivers the callbacks posted by those last replies.
                AppHost.idleUntil { true }
            }
        }
    }

    /**
     * The view is nullable because Discover may not be on screen yet; launchAs polls this until a
     * page is current.
     */
    private fun swipeView(activity: MainActivity) = activity.findViewById<SwipeView?>(R.id.swipeView)

    /**
     * Null when there is no swipe view, no current page or no name view, so it can be polled while
     * waiting.
     */
    private fun cardName(activity: MainActivity) =
        swipeView(activity)?.currPage?.findViewById<TextView>(R.id.textViewName)?.text?.toString()

    /**
     * The fragment the nav host shows now; the !! fails the test if no destination fragment is
     * primary.
     */
    private fun current(activity: MainActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** A finger drag across the current card, from one side to beyond half the screen; [end] may cancel it. */
    private fun swipe(activity: MainActivity, dx: Float, end: Int = MotionEvent.ACTION_UP) {
        // The !! fails at once if no card is showing.
        val page = swipeView(activity)!!.currPage!!
        val at = IntArray(2).also { page.getLocationOnScreen(it) }
        // Starts half the drag before the card's centre, so the drag is centred on it. For
        // example, with a card 720 px wide at x 0 and dx 500, the drag runs from 110 to 610.
        val x = at[0] + page.width / 2f - dx / 2
        val y = at[1] + page.height / 3f
        // Every event of the drag shares this down time, as the events of one gesture do; each
        // event takes a fresh event time.
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, ex: Float) =
            activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, ex, y, 0))
        // Ten moves in equal steps of dx/10 follow the down, so the listener sees a gradual drag
        // rather than a single jump.
        send(MotionEvent.ACTION_DOWN, x)
        (1..10).forEach { send(MotionEvent.ACTION_MOVE, x + dx * it / 10) }
        // ACTION_UP releases the card; ACTION_CANCEL ends the gesture as if a parent had taken it
        // over.
        send(end, x + dx)
        // Runs the work the release posted, so the caller sees the result of the swipe.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Gives 0 both when the tab has no badge and when its badge is hidden, so tests compare plain
     * counts.
     */
    private fun badge(activity: MainActivity, tab: Int) =
        activity.findViewById<BottomNavigationView>(R.id.bottomNavView).getBadge(tab)?.takeIf { it.isVisible }?.number ?: 0

    /**
     * Polls until navigation reaches the destination, and fails after idleUntil's timeout.
     */
    private fun goTo(activity: MainActivity, destination: Int) =
        AppHost.idleUntil { AppHost.destination(activity)?.id == destination }

    /**
     * A depth-first search that checks a view before its children and returns the first match, or
     * null.
     */
    private fun find(view: View, test: (View) -> Boolean): View? = if (test(view)) view else
        (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    /** Taps the row or button showing this text. */
    private fun tap(activity: MainActivity, text: String) {
        // The !! fails the test if no TextView on the current screen shows exactly this text.
        var v = find(current(activity).requireView()) { it is TextView && it.text.toString() == text }!!
        // Rows often put their click listener on a container, so this climbs from the text to the
        // nearest ancestor that has one.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    /**
     * The cast fails if the current screen has no Toolbar, since find then returns null.
     */
    private fun toolbar(activity: MainActivity) = find(current(activity).requireView()) { it is Toolbar } as Toolbar

    /** The toolbar's icon, which commits an edit screen's value. */
    private fun commit(activity: MainActivity) = find(toolbar(activity)) { it is ImageButton }!!.performClick()

    @Test
    fun signedInStartSwipeRightBothWaysShowsMatch() {
        // Both pairs are seeded at 10.0, so each pair's cards show the other pair. The underscore
        // drops the second member, who is there only to complete the group.
        val (adam, _) = pair("Adam", "Ben", 10.0)
        val (cara, _) = pair("Cara", "Dana", 10.0, true)
        // Adam: stored filters out of range are reset; the ninth swipe without a match is behind him.
        val reset = mapOf(SharedPrefs.Int.LOWER_AGE to 47, SharedPrefs.Int.UPPER_AGE to 51, SharedPrefs.Int.SEARCH_RADIUS to 39,
            SharedPrefs.Int.SWIPE_WITHOUT_MATCH_COUNT to 9)
        // Expect the app to replace the first three stored values with 18, 30 and 80 on start. The
        // swipe count of 9 means one more swipe without a match makes ten.
        launchAs(adam, reset) { activity ->
            assertEquals(listOf(18, 30, 80), listOf(SharedPrefs.Int.LOWER_AGE, SharedPrefs.Int.UPPER_AGE, SharedPrefs.Int.SEARCH_RADIUS)
                .map { SharedPrefs.default.intFor(it) })
            // Cara's pair is the female group seeded at this spot, so her card comes first for
            // Adam.
            assertEquals("Cara", cardName(activity))
            // Completion is shown on one's own profile only.
            assertFalse(swipeView(activity)!!.currPage!!.findViewById<View>(R.id.textViewCompletion).isShown)
            // No group has voted for Adam's yet, so his discover badge shows 0.
            assertEquals(0, badge(activity, R.id.fragmentDiscover))
            // A positive dx drags the card to the right: Adam's vote for Cara's group.
            swipe(activity, 500f)
            // No match yet: the tenth swipe without one asks for a second friend.
            goTo(activity, R.id.fragmentSecondFriendLink)
            // The count went from 9 to 10 with this swipe, and the app moved on to ask for a
            // second friend.
            assertEquals(10, SharedPrefs.default.intFor(SharedPrefs.Int.SWIPE_WITHOUT_MATCH_COUNT))
        }
        // Cara, on her own phone, with in-range filters at their bounds (kept: Adam's pair is 22).
        newPhone()
        val kept = mapOf(SharedPrefs.Int.LOWER_AGE to 18, SharedPrefs.Int.UPPER_AGE to 22, SharedPrefs.Int.SEARCH_RADIUS to 40)
        // Unlike Adam's values, these must come through the start unchanged.
        launchAs(cara, kept) { activity ->
            assertEquals(kept.values.toList(), kept.keys.map { SharedPrefs.default.intFor(it) })
            assertEquals("Adam", cardName(activity))
            // Adam's right swipe is a vote for Cara's group, which shows here as 1 on her discover
            // badge.
            assertEquals(1, badge(activity, R.id.fragmentDiscover))
            assertEquals(0, badge(activity, R.id.fragmentMatches))
            // Cara's right swipe completes the two-way vote, so this time a match is made.
            swipe(activity, 500f)
            val discover = current(activity)
            // The match alert is a child fragment of Discover tagged matchAlert; the wait covers
            // the vote's network round trip.
            AppHost.idleUntil { discover.childFragmentManager.findFragmentByTag("matchAlert") != null }
            val alert = discover.childFragmentManager.findFragmentByTag("matchAlert") as MatchAlertFragment
            // Waits for both the shown dialog and the match held by MatchesDataManager, so the
            // badge checks below read settled state.
            AppHost.idleUntil { alert.dialog?.isShowing == true && MatchesDataManager.matches.size == 1 }
            assertTrue(alert.binding.button.hasOnClickListeners())
            // Once the match is made, the vote is no longer pending on discover and shows on the
            // matches tab instead.
            assertEquals(0, badge(activity, R.id.fragmentDiscover))
            assertEquals(1, badge(activity, R.id.fragmentMatches))
            // The alert's button closes it; the wait ends when the fragment no longer holds a
            // dialog.
            alert.binding.button.performClick()
            AppHost.idleUntil { alert.dialog == null }
        }
    }

    @Test
    fun swipeWithoutFriendIsRefusedAndOffersInviteLink() {
        // Adam is seeded alone, with no friend, so he has no group to swipe with.
        val adam = seed("Adam", 20.0)
        // Cara's pair at the same spot gives Adam a card to swipe.
        pair("Cara", "Dana", 20.0, true)
        launchAs(adam) { activity ->
            val cards = swipeView(activity)!!
            val card = cards.currPage!!
            // Advances the looper by a second of clock time so the card's return animation
            // finishes, then checks that the card sits at rest with no offset or tilt.
            fun settled() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)).let { card.translationX == 0f && card.rotation == 0f }
            // A drag a parent cancels puts the card back.
            swipe(activity, -200f, MotionEvent.ACTION_CANCEL)
            // isTouchInProgress being false shows that the cancel ended the gesture on the card.
            assertTrue(settled() && !card.isTouchInProgress)
            // A full drag to the left. Adam has no friend, so the app leaves the card in place and
            // opens the first-friend link screen.
            swipe(activity, -500f)
            goTo(activity, R.id.fragmentFirstFriendLink)
            // The card was kept, not dismissed, and is back in the middle.
            assertTrue(cards.index == 0 && cards.currPage === card && settled())
            // The title includes the signed-in user's first name.
            assertEquals("Final step, Adam", current(activity).requireView().findViewById<TextView>(R.id.textViewTitle).text)
            // The button shares an invite. Robolectric records the chooser intent instead of
            // showing a chooser.
            current(activity).requireView().findViewById<View>(R.id.button).performClick()
            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The shared text sits in the wrapped intent's EXTRA_TEXT. The two-argument
            // getParcelableExtra names the expected class.
            val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            // The failure message is the text itself, so a failing run shows what was shared. The
            // invite must carry Adam's id.
            assertTrue(text, text.contains("https://links.example") && text.contains(adam.id))
        }
    }

    /**
     * A getter, so each use fetches the application context of the test that is running.
     */
    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Down time, event time and y are all 0; only the action and x change between calls.
     */
    private fun touch(action: Int, x: Float) = MotionEvent.obtain(0, 0, action, x, 0f, 0)

    @Test
    fun touchOnAGroupPageWithNoMembersShownIsNoCrash() {
        // A group page that has just been made has no members; a touch-down on it must not throw.
        GroupSwipeViewPage(context).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0f))
    }

    @Test
    fun pageShownAtOnceReportsIt() {
        var shown = false
        // With false, the callback is expected to run at once: the assertion follows without
        // idling the looper.
        SwipeViewPage(context).show(false) { shown = true }
        assertTrue(shown)
    }

    @Test
    fun dragBeyondThreeHeightsKeepsTheViewOnItsArc() {
        // Laid out 100 by 100, so a move of 400 px is four view heights, past the three in the
        // test's name.
        val view = View(context).apply { layout(0, 0, 100, 100) }
        SwipeTouchListener().run { onTouch(view, touch(MotionEvent.ACTION_DOWN, 0f)); onTouch(view, touch(MotionEvent.ACTION_MOVE, 400f)) }
        // Passes only if both the position and the rotation stay real numbers.
        assertFalse(view.y.isNaN() || view.rotation.isNaN())
    }

    @Test
    fun imageRowReboundToAnotherRowMovesThere() {
        // One image view is shared by both bindings.
        val item = ImagePageItem(ImageView(context))
        val rows = List(2) { ItemImagePageBinding.inflate(LayoutInflater.from(context)) }
        // The item is bound to the two rows in turn. A view can have only one parent, so the image
        // ends up in the second row and the first is left empty, which gives child counts 0 and 1.
        rows.forEach { item.bind(it, 1) }
        assertEquals(listOf(0, 1), rows.map { it.root.childCount })
    }

    @Test
    fun replacePutsTheNewGroupInTheOldOnesPlace() {
        val items = List(3) { ImagePageItem(ImageView(context)) }
        // With items a, b and c, the adapter first holds a and b; replacing position 0 with c must
        // give c then b.
        val adapter = GroupieAdapter().apply { update(items.take(2)); replace(0, items[2]) }
        assertEquals(listOf(items[2], items[1]), List(adapter.itemCount) { adapter.getItem(it) })
    }

    @Test
    fun gapsInAVerticalListAreTheSpacing() {
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            // Five rows, so there are four gaps to measure.
            adapter = GroupieAdapter().apply { update(List(5) { IconRowItem(IconRowData(null, null, "Row $it", "")) }) }
            addItemDecoration(LinearLayoutDecoration(10))
            // The exact 500 by 2000 spec leaves room for all five rows to be laid out as children.
            measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 500, 2000)
        }
        // Each gap is the next row's top minus the previous row's bottom, and each of the four
        // must equal the decoration's 10.
        assertEquals(List(4) { 10 }, (1 until 5).map { list.getChildAt(it).top - list.getChildAt(it - 1).bottom })
    }

    /** A geocoder that names every place Camden. */
    @Implements(Geocoder::class)
    class CamdenGeocoder {
        /**
         * Robolectric calls this in place of Geocoder.getFromLocation in tests that list this
         * shadow. Every coordinate gives one UK address whose subLocality is Camden, the name the
         * test later expects as the neighbourhood.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int) =
            listOf(Address(Locale.UK).apply { subLocality = "Camden"; subAdminArea = "Greater London"; locality = "London" })
    }

    @Test
    @Config(shadows = [CamdenGeocoder::class])
    fun criteriaAndSwipingGroupAreSaved() {
        // This test's users are seeded at 30.0.
        val adam = seed("Adam", 30.0)
        // A friend without photos gets no row in the group list; his group is Adam's first.
        val eli = seed("Eli", 30.0)
        // Eli's profile is rewritten with no photos before Adam befriends him.
        AppHost.call("PUT", "users/profile", eli.token, mapOf("name" to mapOf("first" to "Eli"), "gender" to "male",
            "preference" to "female", "birthDate" to born, "photos" to emptyList<String>()))
        AppHost.call("POST", "friendships/f/${eli.id}", adam.token)
        val ben = seed("Ben", 30.0)
        // Keeps the groupId from the friendship reply to compare with the group Adam selects
        // later.
        val benGroup = (AppHost.call("POST", "friendships/f/${ben.id}", adam.token).second as JsonObject).get("groupId").asString
        // Cara and Dana fit Adam's starting preference, so they give the first card with Ben's
        // group.
        pair("Cara", "Dana", 30.0, true)
        // Men into both: they fit Adam only once he is into men.
        val (hugo, igor) = listOf("Hugo", "Igor").map { AppHost.seedUser(it, "male", "both", born, 30.0, 30.0) }
        // Hugo and Igor form their own group.
        AppHost.call("POST", "friendships/f/${igor.id}", hugo.token)
        launchAs(adam) { activity ->
            activity.findViewById<View>(R.id.imageViewSelectingGroup).performClick()
            goTo(activity, R.id.fragmentSelectingGroupEdit)
            // The group rows arrive over the network, so the test waits for Ben's row before
            // tapping it.
            AppHost.idleUntil { find(current(activity).requireView()) { it is TextView && it.text == "Ben" } != null }
            tap(activity, "Ben")
            goTo(activity, R.id.fragmentDiscover)
            // Choosing Ben's row sets the selecting group to the id the friendship reply returned.
            assertEquals(benGroup, GroupsDataManager.selectingGroup)
            AppHost.idleUntil { cardName(activity) == "Cara" }

            activity.findViewById<View>(R.id.imageViewCriteria).performClick()
            goTo(activity, R.id.fragmentCriteria)
            tap(activity, "I'm into")
            goTo(activity, R.id.fragmentEditPreference)
            // Switching Adam to men is what lets Hugo's group fit.
            tap(activity, "Men")
            goTo(activity, R.id.fragmentCriteria)
            tap(activity, "Max distance")
            goTo(activity, R.id.fragmentMaxDistance)
            // Sets the slider directly; the value is kept only after the toolbar commit below.
            current(activity).requireView().findViewById<Slider>(R.id.slider).value = 120f
            commit(activity)
            goTo(activity, R.id.fragmentCriteria)
            tap(activity, "Age range")
            goTo(activity, R.id.fragmentAgeRange)
            // The range slider takes its two thumbs as a list of lower and upper values.
            current(activity).requireView().findViewById<RangeSlider>(R.id.rangeSlider).values = listOf(20f, 40f)
            commit(activity)
            goTo(activity, R.id.fragmentCriteria)
            // The phone is where Adam is, so the new criteria stay around this test's spot.
            shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            // The last known GPS fix is set to this test's spot, 30.0 by 30.0.
            shadowOf(activity.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
                Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.0; longitude = 30.0; time = 1 })
            tap(activity, "My location")
            goTo(activity, R.id.fragmentEditLocation)
            // Waits until the shadow geocoder's name has been resolved and shown for that fix.
            AppHost.idleUntil { (current(activity).requireView().findViewById<TextView>(R.id.textView)).text == "Camden" }
            commit(activity)
            goTo(activity, R.id.fragmentCriteria)
            // The done action saves all the criteria and returns to Discover.
            toolbar(activity).menu.performIdentifierAction(R.id.done, 0)
            goTo(activity, R.id.fragmentDiscover)
            // The cards now come from the saved criteria: only the men into both.
            AppHost.idleUntil { cardName(activity) == "Hugo" }
            // The data source holds exactly one page.
            assertEquals(1, swipeView(activity)!!.dataSource!!.get()!!.numberOfPages())
        }
        // Read after the activity has closed, so these values were saved to prefs and were not
        // only held on screen.
        assertEquals(listOf(120, 20, 40), listOf(SharedPrefs.Int.SEARCH_RADIUS, SharedPrefs.Int.LOWER_AGE, SharedPrefs.Int.UPPER_AGE)
            .map { SharedPrefs.default.intFor(it) })
        // The preference and the location name were also sent to the backend profile.
        val profile = AppHost.call("GET", "users/profile", adam.token).second as JsonObject
        assertEquals("male", profile.get("preference").asString)
        assertEquals("Camden", profile.getAsJsonObject("locationName").get("neighbourhood").asString)
    }
}
