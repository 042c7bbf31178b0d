package com.obbetro.jungle

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obbetro.jungle.utils.SharedPrefs
import com.obbetro.jungle.utils.setString
import com.obbetro.jungle.stubs.keystore.AndroidKeyStore
import com.obbetro.jungle.stubs.server.JungleServer
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import java.util.concurrent.atomic.AtomicInteger

/**
 * The host's part, shared by the launcher and the tests: the keystore, the backend stand-in on a
 * free loopback port, and the settings that point the app at them.
 */
object AppHost {
    val server = JungleServer()
    val port: Int by lazy { server.start(0) }

    fun install() {
        AndroidKeyStore.install()
        System.setProperty("jungle.api.url", "http://127.0.0.1:$port/")
        System.setProperty("jungle.gender.url", "http://127.0.0.1:$port/")
        if (System.getProperty("jungle.storage.dir") == null) {
            System.setProperty("jungle.storage.dir", Files.createTempDirectory("jungle-storage").toString())
        }
    }

    /** Runs the main looper until the condition holds, while network replies arrive. */
    fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    fun destination(activity: Activity) =
        activity.findNavController(R.id.nav_host_fragment).currentDestination

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** A user made on the backend stand-in, as a second phone would. */
    data class SeededUser(val id: String, val token: String, val phone: String)

    private val phones = AtomicInteger(5550000)

    /** Calls the backend stand-in directly; returns the status code and the parsed body. */
    fun call(method: String, path: String, token: String? = null, body: Any? = null): Pair<Int, Any?> {
        val connection = URL("http://127.0.0.1:$port/v1/$path").openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("x-api-key", "host")
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(com.google.gson.Gson().toJson(body).toByteArray()) }
        }
        val code = connection.responseCode
        val text = (if (code < 400) connection.inputStream else connection.errorStream)?.bufferedReader()?.readText()
        return code to text?.takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it) }
    }

    /** Signs a user up on the backend with the id token the Auth stand-in gives for that phone. */
    fun seedUser(
        first: String, gender: String = "male", preference: String = "female",
        birthDate: String = "1995-05-05T00:00:00", lat: Double = 51.5, lon: Double = -0.12
    ): SeededUser {
        val phone = "+4479${phones.incrementAndGet()}"
        val user = mapOf(
            "name" to mapOf("first" to first), "gender" to gender, "preference" to preference,
            "birthDate" to birthDate, "photos" to listOf("a.jpg", "b.jpg"),
            "location" to mapOf("type" to "Point", "coordinates" to listOf(lon, lat)),
            "locationName" to mapOf("neighbourhood" to "Soho", "city" to "London")
        )
        val (code, json) = call("POST", "auth/sms/signup", body = mapOf("user" to user, "idToken" to "sms-verified:$phone"))
        check(code in 200..201) { "sign-up failed: $code $json" }
        json as JsonObject
        return SeededUser(json.get("id").asString, json.get("token").asString, phone)
    }

    /** Stores the user's session token as the app does after logging in. */
    fun signIn(user: SeededUser) {
        SharedPrefs.initialise(ApplicationProvider.getApplicationContext())
        SharedPrefs.encrypted.setString(SharedPrefs.String.AUTH_TOKEN, user.token)
    }
}
