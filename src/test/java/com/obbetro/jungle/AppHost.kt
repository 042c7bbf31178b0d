package com.obbetro.jungle

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.navigation.findNavController
import com.obbetro.jungle.stubs.keystore.AndroidKeyStore
import com.obbetro.jungle.stubs.server.JungleServer
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files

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
}
