/*
 * Drives MainActivity end to end under Robolectric, against the backend that AppHost installs,
 * through signup, login and the ways each can be refused. Each test seeds users and preferences
 * first, then calls launch, which waits for the auth screen and runs its steps on the activity's
 * thread. Steps act on the fragment currently shown and wait on navigation or toasts through
 * AppHost.idleUntil. After the run, results are checked on the server through profile(). The
 * geocoder is replaced by LondonGeocoder, so the location step depends on latitude alone.
 */
package com.obbetro.jungle

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.canhub.cropper.CropImage
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.auth.SmsOutbox
import com.google.gson.JsonObject
import com.obbetro.jungle.app.activation.CountryItem
import com.obbetro.jungle.app.shared.MainActivity
import com.obbetro.jungle.app.shared.RecyclerViewFragment
import com.obbetro.jungle.config.Config
import com.obbetro.jungle.models.User
import com.obbetro.jungle.utils.SharedPrefs
import com.obbetro.jungle.utils.StateManager
import com.obbetro.jungle.utils.append
import com.obbetro.jungle.utils.setString
import com.obbetro.jungle.utils.stringFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RoboConfig
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.IOException
import java.time.Duration
import java.time.LocalDate
import java.util.Locale

/**
 * The device's geocoder: it names places north of latitude 50 (Soho, Westminster) and no others;
 * south of the equator its lookups fail, as with no network.
 */
@Implements(Geocoder::class)
class LondonGeocoder {
    /**
     * Ignores longitude and maxResults and returns at most one address, so any spot at latitude 50
     * or above reads as Soho.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        if (latitude < 0) throw IOException("no network")
        else if (latitude < 50) emptyList()
        else listOf(Address(Locale.UK).apply { subLocality = "Soho"; locality = "London"; subAdminArea = "Westminster" })
}

@RunWith(RobolectricTestRunner::class)
@RoboConfig(shadows = [LondonGeocoder::class])
class SignupLoginTest {
    /**
     * Set inside launch before the block runs, so every helper below may be called only from
     * within a launch block.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        AppHost.install()
        StateManager.reset()
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * The scenario is closed by use once the block returns, so server-side checks such as
     * profile() run after the activity is gone.
     */
    private fun launch(block: () -> Unit) = ActivityScenario.launch(MainActivity::class.java).use { scenario ->
        scenario.onActivity { activity = it; at(R.id.fragmentAuth); block() }
    }

    /**
     * The shown screen is the nav host's primary navigation fragment; the !! throws if navigation
     * has not put one there yet.
     */
    private fun screen(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!

    private fun <T : View> view(id: Int): T = screen().requireView().findViewById(id)
    /**
     * Returns once the current destination is any of the given ids, giving up after ten seconds by
     * default.
     */
    private fun at(vararg destinations: Int, timeoutMs: Long = 10_000) =
        AppHost.idleUntil(timeoutMs) { AppHost.destination(activity)?.id in destinations.toList() }
    /**
     * The always-true condition lets one round of queued work run, so the click's immediate
     * effects are in place before the next step.
     */
    private fun tap(id: Int) = view<View>(id).performClick().also { AppHost.idleUntil { true } }
    private fun type(id: Int, text: String) = view<EditText>(id).setText(text)
    /**
     * Matches only the latest toast, so a toast with the same text left over from an earlier step
     * satisfies it at once; see ShadowToast.reset below.
     */
    private fun toastShown(text: String) = AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == text }
    private fun back() = activity.onBackPressedDispatcher.onBackPressed()

    /**
     * A RecyclerView only binds holders for rows on screen, so the row is scrolled into view and
     * the test waits for its holder before clicking it.
     */
    private fun tapRow(position: Int) {
        val list = view<RecyclerView>(R.id.recyclerView)
        list.scrollToPosition(position)
        AppHost.idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Finds the clickable span whose covered text equals the given text and fires it; first throws
     * if no such span exists.
     */
    private fun tapLink(id: Int, text: String) {
        val textView = view<TextView>(id)
        val spanned = textView.text as Spanned
        spanned.getSpans(0, spanned.length, ClickableSpan::class.java)
            .first { spanned.substring(spanned.getSpanStart(it), spanned.getSpanEnd(it)) == text }
            .onClick(textView)
    }

    /** Taps a photo slot; the cropper's activity answers with a cropped picture (a face, or one flat colour). */
    private fun pickPhoto(id: Int, withFace: Boolean) {
        tap(id)
        // The tap is expected to have started the cropper for a result, and its intent is reused
        // below to route the answer back.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.canhub.cropper.CropImageActivity", started.intent.component!!.className)
        val bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        // With a face, a 100 by 100 black square is drawn at (100, 100) on the green 300 by 400
        // picture; the test expects that to pass the face check, while the flat green picture
        // fails it.
        if (withFace) Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).let {
            it.eraseColor(Color.BLACK)
            Canvas(bitmap).drawBitmap(it, 100f, 100f, null)
        }
        val file = File.createTempFile("cropped", ".jpg").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        val uri = Uri.fromFile(file)
        val result = CropImage.ActivityResult(uri, uri, null, floatArrayOf(), Rect(), 0, Rect(), 1)
        // The crop result travels under CROP_IMAGE_EXTRA_RESULT, and the slot counts as filled
        // once its ImageView holds a drawable.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result))
        AppHost.idleUntil { view<ImageView>(id).drawable != null }
    }

    /** Types the number and the code the SMS brings, and waits for the start's signed-in load. */
    private fun verifyNumber(phone: String, typed: String) {
        type(R.id.editTextPhoneNumber, typed)
        tap(R.id.button)
        at(R.id.fragmentSmsCode)
        // The code is looked up by the full international number, so phone must include the
        // country prefix even though typed does not.
        type(R.id.editText, SmsOutbox.lastCode(phone)!!)
        tap(R.id.button)
        at(R.id.fragmentDiscover)
    }

    private fun profile(): JsonObject {
        // The token stored at sign-in authorises the request; a missing token fails the !! before
        // any call is made.
        val token = SharedPrefs.encrypted.stringFor(SharedPrefs.String.AUTH_TOKEN)!!
        val (code, json) = AppHost.call("GET", "users/profile", token)
        assertEquals(200, code)
        return json as JsonObject
    }

    @Test
    fun signUpThroughEveryStep() {
        // Kim's number is typed later to check that signup refuses a number already in use.
        val known = AppHost.seedUser("Kim")
        // The device was last seen at sea, where the geocoder names nothing.
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 0.5; longitude = 0.5; time = 1 }
        // The latitude of 0.5 is between 0 and 50, so LondonGeocoder returns no address and the
        // screen shows Unknown.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here)
        launch {
            tap(R.id.button)
            at(R.id.fragmentSignupFirstName)
            // The test expects the digit to be dropped and the name capitalised, as "Anna" in the
            // profile.
            type(R.id.editText, "an1na")
            tap(R.id.button)
            at(R.id.fragmentSignupBirthDate)
            // DatePicker months count from zero, so 4 is May and the profile reads 1995-05-05.
            view<DatePicker>(R.id.datePicker).updateDate(1995, 4, 5)
            tap(R.id.button)
            // No user holds the name, so the gender-guessing service has no guess and the gender is asked for.
            at(R.id.fragmentSignupGender)
            // Row 1 becomes gender female and row 0 below becomes preference male, per the profile
            // asserts.
            tapRow(1)
            at(R.id.fragmentSignupPreference)
            tapRow(0)
            at(R.id.fragmentSignupLocation)
            AppHost.idleUntil { view<TextView>(R.id.textView).text == "Unknown" }
            tap(R.id.continue_button)
            toastShown("That location isn't recognised. Please choose another.")
            val map = screen().childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
            // Latitude -0.5 makes LondonGeocoder throw, and the label is expected to stay Unknown
            // rather than show an error.
            map.getMapAsync { it.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(-0.5, 0.5), 12f)) }
            // Clearing the first refusal makes the next toastShown wait for a new toast with the
            // same text.
            ShadowToast.reset()
            tap(R.id.continue_button)
            toastShown("That location isn't recognised. Please choose another.")
            assertEquals("Unknown", view<TextView>(R.id.textView).text)
            // At 51.51 the geocoder names Soho in Westminster, which the profile later holds as
            // neighbourhood and city.
            map.getMapAsync { it.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(51.51, -0.13), 12f)) }
            AppHost.idleUntil { view<TextView>(R.id.textView).text == "Soho" }
            tap(R.id.continue_button)
            at(R.id.fragmentSignupPhotos)
            // With no photos chosen the step refuses; then the face check is run on the first slot
            // only.
            tap(R.id.button)
            toastShown("You need to upload two photos.")
            pickPhoto(R.id.imageView1, withFace = false)
            pickPhoto(R.id.imageView2, withFace = true)
            tap(R.id.button)
            toastShown("Your first photo needs to clearly show your face.")
            pickPhoto(R.id.imageView1, withFace = true)
            tap(R.id.button)
            at(R.id.fragmentSmsNumber)

            tap(R.id.textViewCountryCode)
            at(R.id.fragmentSelectCountryCode)
            val countries = (screen() as RecyclerViewFragment).adapter
            // Picks the row whose locale country is GB; first throws if no such row exists.
            tapRow((0 until countries.itemCount).first { (countries.getItem(it) as CountryItem).locale.country == "GB" })
            at(R.id.fragmentSmsNumber)
            assertEquals("\uD83C\uDDEC\uD83C\uDDE7 +44", view<TextView>(R.id.textViewCountryCode).text.toString())
            assertEquals("44", SharedPrefs.default.stringFor(SharedPrefs.String.PHONE_COUNTRY_CODE))
            // With 44 chosen, only the local part is typed; Kim already holds the number, so
            // signup is refused.
            type(R.id.editTextPhoneNumber, known.phone.removePrefix("+44"))
            tap(R.id.button)
            toastShown("We recognise that number. Try logging in instead.")
            // 7700900123 with code 44 gives +447700900123, the number the profile must hold.
            verifyNumber("+447700900123", "7700900123")
        }
        val user = profile()
        assertEquals("Anna", user.getAsJsonObject("name").get("first").asString)
        assertEquals("1995-05-05", user.get("birthDate").asString.take(10))
        assertEquals("female", user.get("gender").asString)
        assertEquals("male", user.get("preference").asString)
        // Coordinates are stored longitude first, so the map point (51.51, -0.13) appears as
        // [-0.13,51.51].
        assertEquals("[-0.13,51.51]", user.getAsJsonObject("location").get("coordinates").toString())
        assertEquals("Soho", user.getAsJsonObject("locationName").get("neighbourhood").asString)
        assertEquals("Westminster", user.getAsJsonObject("locationName").get("city").asString)
        val id = user.get("_id").asString
        // Photos sit under three levels named by the id's first three character pairs: an id
        // starting abcdef maps to users/ab/cd/ef/ followed by the whole id.
        val folder = File(System.getProperty("jungle.storage.dir"), "${Config.ENVIRONMENT}/users/${id.substring(0, 2)}/${id.substring(2, 4)}/${id.substring(4, 6)}/$id")
        // Each stored photo name must match a file in that folder, with no extra files.
        assertEquals(user.getAsJsonArray("photos").map { it.asString }.toSet(), folder.list()!!.toSet())
        assertEquals("+447700900123", user.getAsJsonObject("smsAuth").get("phoneNumber").asString)
    }

    @Test
    fun confidentGenderGuessSkipsGenderStep() {
        // Two seeded female users named Camille are expected to give a gender guess confident
        // enough that the gender step is skipped.
        AppHost.seedUser("Camille", "female", "male")
        AppHost.seedUser("Camille", "female", "male")
        launch {
            tap(R.id.button)
            at(R.id.fragmentSignupFirstName)
            type(R.id.editText, "camille")
            tap(R.id.button)
            at(R.id.fragmentSignupBirthDate)
            view<DatePicker>(R.id.datePicker).updateDate(1995, 4, 5)
            tap(R.id.button)
            at(R.id.fragmentSignupPreference)
            // The guessed gender is held on the provisional user kept by StateManager.
            assertEquals(User.Gender.female, StateManager.getProvisionalUser()!!.gender)
        }
    }

    @Test
    fun knownNumberLogsInFromAuth() {
        // The inviter is female, which the invitation text reflects as "her".
        val inviter = AppHost.seedUser("Zoe", gender = "female")
        val known = AppHost.seedUser("Sam")
        // Preferences are initialised here so values can be written before the activity starts.
        SharedPrefs.initialise(RuntimeEnvironment.getApplication())
        SharedPrefs.default.append(SharedPrefs.StringSet.INVITING_USER_IDS, inviter.id)
        SharedPrefs.default.setString(SharedPrefs.String.PHONE_COUNTRY_CODE, "44")
        launch {
            // The inviter's name is filled in after launch, so the test waits for it before
            // checking the full sentence.
            AppHost.idleUntil { view<TextView>(R.id.textViewInvitingUser).text.startsWith("Zoe") }
            assertEquals("Zoe invited you. Become a member to accept her invitation.", view<TextView>(R.id.textViewInvitingUser).text)
            // Each legal link opens its own page, which must load the configured URL; back must
            // then return to auth.
            for ((link, page, url) in listOf(
                Triple("Privacy Policy", R.id.fragmentPrivacyPolicy, Config.URL_PRIVACY_POLICY),
                Triple("Terms of Use", R.id.fragmentTermsOfUse, Config.URL_TERMS_OF_USE)
            )) {
                tapLink(R.id.disclaimerTextView, link)
                at(page)
                assertEquals(url, shadowOf(view<WebView>(R.id.webview)).lastLoadedUrl)
                back()
                at(R.id.fragmentAuth)
            }
            tapLink(R.id.logInTextView, "Log in")
            at(R.id.fragmentSmsNumber)
            verifyNumber(known.phone, known.phone.removePrefix("+44"))
        }
        assertEquals(known.id, profile().get("_id").asString)
    }

    @Test
    fun refusals() {
        val known = AppHost.seedUser("Sam")
        SharedPrefs.initialise(RuntimeEnvironment.getApplication())
        SharedPrefs.default.setString(SharedPrefs.String.PHONE_COUNTRY_CODE, "44")
        launch {
            tapLink(R.id.logInTextView, "Log in")
            at(R.id.fragmentSmsNumber)
            type(R.id.editTextPhoneNumber, "7700900999")
            tap(R.id.button)
            toastShown("We didn't recognise that number. Try signing up instead.")
            assertEquals(R.id.fragmentSmsNumber, AppHost.destination(activity)!!.id)
            // Gives the screen 300 ms after the refusal, then expects the overlay to be hidden
            // again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            assertEquals(View.GONE, view<View>(R.id.shadowView).visibility)

            type(R.id.editTextPhoneNumber, known.phone.removePrefix("+44"))
            tap(R.id.button)
            at(R.id.fragmentSmsCode)
            // The SMS is not read automatically; when waiting for it times out, no error shows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
            // After the 61 seconds the latest toast is still the earlier refusal, which shows that
            // the timeout raised no toast of its own.
            assertEquals("We didn't recognise that number. Try signing up instead.", ShadowToast.getTextOfLatestToast())
            tap(R.id.button)
            toastShown("Fill in the code")
            // A wrong code of the same width: if the last code were 123456, 123457 is typed, and
            // 999999 wraps to 000000.
            type(R.id.editText, "%06d".format((SmsOutbox.lastCode(known.phone)!!.toInt() + 1) % 1_000_000))
            tap(R.id.button)
            toastShown("Code is incorrect")
            // A failed code must not store a token.
            assertNull(SharedPrefs.encrypted.stringFor(SharedPrefs.String.AUTH_TOKEN))

            // Two backs undo the code and number screens, so signup starts fresh from auth.
            back(); at(R.id.fragmentSmsNumber); back(); at(R.id.fragmentAuth)
            tap(R.id.button)
            at(R.id.fragmentSignupFirstName)
            type(R.id.editText, "Anna")
            tap(R.id.button)
            at(R.id.fragmentSignupBirthDate)
            // A birth date seventeen years ago is under the 18 limit, so the app refuses and stays
            // on the birth date screen. DatePicker counts months from zero, hence monthValue - 1.
            val seventeen = LocalDate.now().minusYears(17)
            view<DatePicker>(R.id.datePicker).updateDate(seventeen.year, seventeen.monthValue - 1, seventeen.dayOfMonth)
            tap(R.id.button)
            toastShown("You must be 18 or over to use Jungle.")
            assertEquals(R.id.fragmentSignupBirthDate, AppHost.destination(activity)!!.id)
        }
    }
}
