/*
 * Robolectric tests that sign in a seeded user whose storage folder already holds two photos, walk
 * through the profile tab into its editor with onProfileEdit, and drive the editor with gesture
 * helpers: row clicks, the toolbar back arrow, cropper results, touch drags and bottom menus.
 * Results are checked in three places: the in-memory StateManager user, the profile fetched from
 * the server, and image files under the jungle.storage.dir directory. Most helpers end with
 * settle, which advances the main looper by one second so posted work and fragment transactions
 * finish before the next step. The very tall screen qualifier lets long lists lay out every row,
 * so findViewByText (which needs isShown) and findViewHolderForAdapterPosition find cells without
 * scrolling.
 */
package com.obbetro.jungle

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.canhub.cropper.CropImage
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.slider.Slider
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.JsonObject
import com.obbetro.jungle.app.shared.BaseFragment
import com.obbetro.jungle.app.shared.MainActivity
import com.obbetro.jungle.app.user.ProfileEditFragment
import com.obbetro.jungle.app.user.UserView
import com.obbetro.jungle.components.BottomMenuFragment
import com.obbetro.jungle.components.profile_image_selection.ProfileImageSelectionView
import com.obbetro.jungle.models.Answer
import com.obbetro.jungle.utils.SharedPrefs
import com.obbetro.jungle.utils.StateManager
import com.obbetro.jungle.utils.image_manager.ImageFolder
import com.obbetro.jungle.utils.image_manager.ImageLocation
import com.obbetro.jungle.utils.setString
import com.obbetro.jungle.utils.stringFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.time.LocalDateTime

/** The profile tab, its editor (photos, prompts, value edits, Done), log out and account deletion. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h4000dp")
class ProfileTest {
    /**
     * Seeded again in setUp for every test.
     */
    private lateinit var user: AppHost.SeededUser

    @Before
    fun setUp() {
        AppHost.install()
        user = AppHost.seedUser("Sam")
        // Puts a.jpg and b.jpg in the user's storage folder; the tests treat these as the seeded
        // profile's two photos and later check which of the files survive a save.
        listOf("a.jpg", "b.jpg").forEach { store(it) }
        AppHost.signIn(user)
        // Grants storage read permission up front so the photo picking flow is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @Test
    fun editedFieldsPromptAndPhotoAreSavedOnDone() = onProfileEdit { activity ->
        val edit = current(activity) as ProfileEditFragment
        clickRow(activity, "First name")
        current(activity).requireView().findViewById<EditText>(R.id.editText).setText("Alex")
        // The back arrow commits the typed name and returns to the editor.
        back(activity, R.id.fragmentProfileEdit)

        clickRow(activity, "Height")
        current(activity).requireView().findViewById<Slider>(R.id.slider).value = 180f
        back(activity, R.id.fragmentProfileEdit)

        edit.promptEditView.getChildAt(0).performClick() // an empty prompt slot
        AppHost.idleUntil { AppHost.destination(activity)?.id == R.id.fragmentPromptList }
        settle()
        clickRow(activity, "If you could be someone else for a day, who would you be?")
        AppHost.idleUntil { AppHost.destination(activity)?.id == R.id.fragmentPromptEdit }
        settle()
        val prompt = current(activity)
        prompt.requireView().findViewById<EditText>(R.id.editText).setText("A pilot")
        // Done on the prompt editor saves the answer and leads back to the profile editor.
        prompt.toolbar.menu.performIdentifierAction(R.id.done, 0)
        AppHost.idleUntil { AppHost.destination(activity)?.id == R.id.fragmentProfileEdit }
        settle()

        pickPhoto(activity, 0) // with two photos, a tap replaces one at once
        clickRow(activity, "Height") // the list keeps the edits so far
        back(activity, R.id.fragmentProfileEdit)
        // The editor is looked up again after navigating back instead of reusing the earlier
        // reference.
        val editAgain = current(activity) as ProfileEditFragment
        // A non-null image marks a newly picked photo that is held locally until Done uploads it.
        assertTrue(editAgain.profileImageSelectionView.data[0].image != null)
        // The height row shows 180cm, so it uses metric units unless the preference is set
        // otherwise.
        assertTrue(editAgain.requireView().findViewByText<TextView>("180cm") != null)
        editAgain.bioLimitedEntryView.editText.setText("Likes hills")
        // Done sends every edit to the server and returns to the profile tab.
        editAgain.toolbar.menu.performIdentifierAction(R.id.done, 0)
        AppHost.idleUntil { AppHost.destination(activity)?.id == R.id.fragmentProfile }
        val saved = profileOnServer()
        assertEquals("Alex", saved.getAsJsonObject("name").get("first").asString)
        assertEquals(180, saved.get("height").asInt)
        assertEquals("Likes hills", saved.get("bio").asString)
        val answer = saved.getAsJsonArray("answers")[0].asJsonObject
        assertEquals("A pilot", answer.get("answer").asString)
        val photos = saved.getAsJsonArray("photos").map { it.asString }
        // The first photo has a new uploaded name, while the untouched second slot still holds
        // b.jpg.
        assertEquals(listOf("b.jpg"), photos.drop(1))
        // Saving uploaded the new photo and deleted the file of the photo it replaced.
        assertTrue(storageFile(photos[0]).isFile && !storageFile("a.jpg").exists())
    }

    @Test
    fun photoRemovalKeepsAtLeastTwo() {
        // Sends the current server profile back with a third photo added, and stores the matching
        // file below.
        AppHost.call("PUT", "users/profile", user.token, profileOnServer().apply {
            add("photos", com.google.gson.Gson().toJsonTree(listOf("a.jpg", "b.jpg", "c.jpg")))
        })
        store("c.jpg")
        onProfileEdit { activity ->
            val edit = current(activity) as ProfileEditFragment
            val photos = edit.profileImageSelectionView
            // With three photos, tapping one opens a bottom menu instead of the cropper.
            photos.getChildAt(0).performClick()
            settle()
            val menu = edit.childFragmentManager.fragments.filterIsInstance<BottomMenuFragment>().single()
            menu.requireView().findViewById<NavigationView>(R.id.navigationViewContent).menu
                .performIdentifierAction(R.id.mpis_remove, 0)
            settle()
            // Removing the first photo shifts the rest up; mapNotNull skips empty cells.
            assertEquals(listOf("b.jpg", "c.jpg"), photos.data.mapNotNull { it.imageName })

            // With only two photos left, removal is refused and a toast explains why.
            photos.removeItem(0)
            settle()
            assertEquals("Can't have fewer than 2 images", ShadowToast.getTextOfLatestToast())
            photos.getChildAt(0).performClick() // with two left, a tap offers only a new photo
            // A started activity for result here is the cropper.
            assertTrue(shadowOf(activity).nextStartedActivityForResult != null)

            edit.toolbar.menu.performIdentifierAction(R.id.done, 0)
            AppHost.idleUntil { AppHost.destination(activity)?.id == R.id.fragmentProfile }
            assertEquals(listOf("b.jpg", "c.jpg"), profileOnServer().getAsJsonArray("photos").map { it.asString })
            // The removed photo's file is deleted only as part of the save.
            assertTrue(!storageFile("a.jpg").exists())
        }
    }

    @Test
    fun draggedPhotoAndPromptKeepTheirPlaces() {
        AppHost.call("PUT", "users/profile", user.token, profileOnServer().apply {
            // Gives the profile two prompt answers so they can be reordered.
            add("answers", com.google.gson.Gson().toJsonTree(listOf(Answer("Q1", "one"), Answer("Q2", "two"))))
        })
        onProfileEdit { activity ->
            val edit = current(activity) as ProfileEditFragment
            drag(edit.profileImageSelectionView, 0, 1) // b.jpg goes first
            pickPhoto(activity, 0) // and is replaced
            drag(edit.promptEditView, 0, 1) // "two" goes first
            edit.promptEditView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            settle()
            chooseFromMenu(edit, R.id.mpe_remove) // and is removed

            edit.toolbar.menu.performIdentifierAction(R.id.done, 0)
            AppHost.idleUntil { AppHost.destination(activity)?.id == R.id.fragmentProfile }
            val saved = profileOnServer()
            // After the drag the order is b, a; b is then replaced at index 0, which leaves a.jpg
            // at index 1.
            assertEquals("a.jpg", saved.getAsJsonArray("photos")[1].asString)
            // The replaced b.jpg file is deleted on save, while a.jpg only moved and keeps its
            // file.
            assertTrue(storageFile("a.jpg").isFile && !storageFile("b.jpg").exists())
            // "two" was first after the drag and then removed, so only "one" is saved.
            assertEquals(listOf("one"), saved.getAsJsonArray("answers").map { it.asJsonObject.get("answer").asString })
        }
    }

    @Test
    fun failedSaveKeepsTheReplacedPhoto() = onProfileEdit { activity ->
        val edit = current(activity) as ProfileEditFragment
        pickPhoto(activity, 0)
        AppHost.call("DELETE", "auth/logout", user.token) // the session ends, so the save is refused
        edit.toolbar.menu.performIdentifierAction(R.id.done, 0)
        // Waits until the failed save has finished processing before checking what it left behind.
        AppHost.idleUntil { !edit.isProcessing }
        // On a refused save the editor stays open instead of going back to the profile tab.
        assertEquals(R.id.fragmentProfileEdit, AppHost.destination(activity)?.id)
        // The photo that was replaced still has its file, because nothing was saved.
        assertTrue(storageFile("a.jpg").isFile)
    }

    @Test
    fun photoGridComponentKeepsOrderWithoutGaps() {
        AppHost.call("PUT", "users/profile", user.token, profileOnServer().apply {
            add("photos", com.google.gson.Gson().toJsonTree(listOf("a.jpg", "b.jpg", "c.jpg", "d.jpg")))
        })
        onProfileEdit { activity ->
            val edit = current(activity) as ProfileEditFragment
            // A standalone grid tied to the editor, so its menus open in the editor's child
            // fragment manager, which is where chooseFromMenu looks.
            val grid = ProfileImageSelectionView(activity).apply { fragment = edit }
            activity.addContentView(grid, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            settle()
            drag(grid, 0, 1) // b.jpg goes first
            // After the drag, position 1 holds a.jpg.
            grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            settle()
            chooseFromMenu(edit, R.id.mpis_remove) // a.jpg
            // Cell 5 is empty, yet the new image lands at index 3, straight after b, c and d,
            // leaving no gap.
            pickPhoto(activity, 5, grid) // an empty cell fills the first free place
            assertEquals(listOf("b.jpg", "c.jpg", "d.jpg", null), grid.data.take(4).map { it.imageName })
            // The filled cell has a local image and no name, since nothing was uploaded.
            assertTrue(grid.data[3].image != null)
        }
    }

    @Test
    fun reusedUserViewDropsThePreviousAnswers() = onProfileEdit { activity ->
        val view = UserView(activity, null)
        // The first user has one answer, and the toggle then expands the view to show it.
        view.user = StateManager.user!!.copy(answers = listOf(Answer("Q1", "one")))
        view.binding.viewToggle.performClick() // show more
        // A different user with no answers is set on the same view.
        view.user = StateManager.user!!.copy(_id = "5f0000000000000000000001", answers = null)
        // The prompt list must be empty, so nothing from the previous user's answers remains.
        assertEquals(0, view.binding.recyclerViewPrompts.adapter!!.itemCount)
    }

    @Test
    fun valueEditRules() = onProfileEdit { activity ->
        // Names take letters, spaces and apostrophes only; a blank first name is not saved.
        clickRow(activity, "First name")
        val name = current(activity).requireView().findViewById<EditText>(R.id.editText)
        // The digit 3 and the hyphen are dropped as they are typed.
        name.setText("Jo3-hn O'Neil")
        assertEquals("John O'Neil", name.text.toString())
        name.setText(" ")
        back(activity, R.id.fragmentProfileEdit)
        // The blank name was not saved, so the seeded first name remains.
        assertEquals("Sam", StateManager.user!!.name.first)

        // Under 18 is not saved.
        val born = StateManager.user!!.birthDate
        clickRow(activity, "Date of birth")
        // A date 17 years back; DatePicker months count from 0, hence the minus 1.
        val young = LocalDateTime.now().minusYears(17)
        current(activity).requireView().findViewById<DatePicker>(R.id.datePicker)
            .updateDate(young.year, young.monthValue - 1, young.dayOfMonth)
        back(activity, R.id.fragmentProfileEdit)
        // The birth date is unchanged because the chosen date is under 18.
        assertEquals(born, StateManager.user!!.birthDate)

        // Height shows in the chosen units and is stored in centimetres.
        SharedPrefs.default.setString(SharedPrefs.String.MEASUREMENT_UNITS, "inches")
        clickRow(activity, "Height")
        val height = current(activity).requireView()
        height.findViewById<Slider>(R.id.slider).value = 180f
        // 180 cm is about 70.9 inches, which shows as 5 feet 11 inches.
        assertEquals("5'11\"", height.findViewById<TextView>(R.id.textViewValue).text.toString())
        back(activity, R.id.fragmentProfileEdit)
        // The stored value stays in centimetres whatever the display units.
        assertEquals(180, StateManager.user!!.height)
        // The editor's row also shows the height in the chosen units.
        assertTrue(current(activity).requireView().findViewByText<TextView>("5'11\"") != null)
    }

    @Test
    fun legalPagesAndLogOut() = onProfileEdit { activity ->
        clickRow(activity, "Terms of Use")
        AppHost.idleUntil { AppHost.destination(activity)?.id == R.id.fragmentTermsOfUse }
        // Reads the URL the Terms of Use page loaded in its WebView.
        val page = shadowOf(activity.findViewById<WebView>(R.id.webview)).lastLoadedUrl
        assertEquals(com.obbetro.jungle.config.Config.URL_TERMS_OF_USE, page)
        back(activity, R.id.fragmentProfileEdit)

        clickRow(activity, "Log out")
        AppHost.idleUntil { AppHost.destination(activity)?.id == R.id.fragmentAuth }
        // Logging out removes the auth token from encrypted preferences.
        assertNull(SharedPrefs.encrypted.stringFor(SharedPrefs.String.AUTH_TOKEN))
        // The old token now gets 401, so the session was also ended on the server.
        assertEquals(401, AppHost.call("GET", "users/profile", user.token).first)
    }

    @Test
    fun deleteAccountRemovesItAndReturnsToStart() = onProfileEdit { activity ->
        clickRow(activity, "Delete my account")
        // Confirms the deletion dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.idleUntil { AppHost.destination(activity)?.id == R.id.fragmentAuth }
        // The account lookup now gives 404, so the user was removed on the server.
        assertEquals(404, AppHost.call("GET", "auth/u/${user.id}").first)
    }

    /** Signs in, opens the profile tab (checking it and its tips) and then the editor. */
    private fun onProfileEdit(block: (FragmentActivity) -> Unit) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                AppHost.idleUntil { AppHost.destination(activity)?.id == R.id.fragmentDiscover }
                // Selecting the bottom navigation item is what moves the app to the profile tab.
                activity.findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId = R.id.fragmentProfile
                AppHost.idleUntil { AppHost.destination(activity)?.id == R.id.fragmentProfile }
                settle()
                val label = activity.findViewById<TextView>(R.id.textViewCompletion).text.toString()
                // The completion text must equal the user's completenessLabel.
                assertEquals(StateManager.user!!.completenessLabel(), label)
                activity.findViewById<View>(R.id.buttonInsights).performClick()
                AppHost.idleUntil { AppHost.destination(activity)?.id == R.id.fragmentProfileTip }
                // Leaves the tips page and returns to the profile tab.
                activity.onBackPressedDispatcher.onBackPressed()
                AppHost.idleUntil { AppHost.destination(activity)?.id == R.id.fragmentProfile }
                settle()
                // Tapping the completion ring opens the editor.
                activity.findViewById<View>(R.id.cardViewRing).performClick()
                AppHost.idleUntil { AppHost.destination(activity)?.id == R.id.fragmentProfileEdit }
                settle()
                // The block runs inside onActivity, so every step of the tests runs on the main
                // thread.
                block(activity)
            }
        }
    }

    /**
     * Moves the main looper clock forward one second and runs every task that falls due in that
     * time.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * The nav host's primary navigation fragment is the screen now shown; the cast to BaseFragment
     * gives the tests its toolbar.
     */
    private fun current(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as BaseFragment<*>

    /** Clicks the list row holding the text, as a finger would. */
    private fun clickRow(activity: FragmentActivity, text: String) {
        // Needs a shown TextView with exactly this text, then climbs to the direct child of the
        // RecyclerView, the row that takes the click; the text must be inside a RecyclerView, or
        // the climb reaches a non-View parent and the cast fails.
        var row: View = current(activity).requireView().findViewByText<TextView>(text)!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        settle()
    }

    /** The toolbar's back arrow, which commits a value edit. */
    private fun back(activity: FragmentActivity, destination: Int) {
        // Takes the first ImageButton child of the toolbar, which these tests use as the back
        // arrow.
        current(activity).toolbar.children.filterIsInstance<ImageButton>().first().performClick()
        AppHost.idleUntil { AppHost.destination(activity)?.id == destination }
        settle()
    }

    /** Taps a photo slot and answers the cropper's activity with a new image. */
    private fun pickPhoto(activity: Activity, slot: Int,
                          grid: RecyclerView = (current(activity as FragmentActivity) as ProfileEditFragment).profileImageSelectionView) {
        // Tapping the cell starts the cropper as an activity for result.
        grid.findViewHolderForAdapterPosition(slot)!!.itemView.performClick()
        settle()
        val started = shadowOf(activity).nextStartedActivityForResult
        val file = File.createTempFile("photo", ".png")
        val bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // A crop result whose image is the temporary red 40x40 PNG.
        val result = CropImage.ActivityResult(null, Uri.fromFile(file), null, floatArrayOf(), null, 0, null, 1)
        // Answers the started intent with RESULT_OK and the crop result attached.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
            Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result))
        settle()
    }

    /** Long-presses a cell of the list and drags it just past another, as a finger would. */
    private fun drag(list: RecyclerView, from: Int, to: Int) {
        // a is the dragged cell and b is the cell it is dragged toward.
        val (a, b) = listOf(from, to).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, part: Float) {
            // Every event shares the down time and moves from the centre of a toward b by the
            // given fraction; with a.x 0, b.x 120 and width 100, x is 98 at 0.4 and 194 at 1.2,
            // which is past b.
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                a.x + a.width / 2 + (b.x - a.x) * part, a.y + a.height / 2 + (b.y - a.y) * part, 0))
            settle()
        }
        send(MotionEvent.ACTION_DOWN, 0f) // held until the long press picks the cell up
        // The steps overshoot to 1.2 so the drop point lies clearly beyond the target cell.
        listOf(0.4f, 0.8f, 1.2f).forEach { send(MotionEvent.ACTION_MOVE, it) }
        send(MotionEvent.ACTION_UP, 1.2f)
    }

    private fun chooseFromMenu(edit: ProfileEditFragment, id: Int) {
        // Takes the newest bottom menu, since menus opened earlier may still be present.
        edit.childFragmentManager.fragments.filterIsInstance<BottomMenuFragment>().last()
            .requireView().findViewById<NavigationView>(R.id.navigationViewContent).menu.performIdentifierAction(id, 0)
        settle()
    }

    /**
     * Searches depth first and returns the first shown TextView whose text matches exactly; hidden
     * views are skipped.
     */
    private fun <T : View> View.findViewByText(text: String): T? = when {
        this is TextView && this.text.toString() == text && isShown -> @Suppress("UNCHECKED_CAST") (this as T)
        this is ViewGroup -> children.firstNotNullOfOrNull { it.findViewByText<T>(text) }
        else -> null
    }

    /**
     * Fetches the profile with the user's token; the cast assumes a JSON object body.
     */
    private fun profileOnServer() = AppHost.call("GET", "users/profile", user.token).second as JsonObject

    /**
     * The local file path where a stored image is expected, built from the same ImageLocation path
     * that store uses.
     */
    private fun storageFile(name: String) =
        File(System.getProperty("jungle.storage.dir"), ImageLocation(ImageFolder.users, user.id, name).path())

    private fun store(name: String) {
        // Uploads three placeholder bytes; the returned task is not waited on.
        FirebaseStorage.getInstance().reference.child(ImageLocation(ImageFolder.users, user.id, name).path())
            .putBytes(byteArrayOf(1, 2, 3))
    }
}
