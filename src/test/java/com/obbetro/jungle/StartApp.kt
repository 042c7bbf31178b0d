package com.obbetro.jungle

import androidx.test.core.app.ActivityScenario
import com.obbetro.jungle.app.shared.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command's launcher (not a test: surefire runs it only when asked with -Dtest=StartApp).
 * Starts the backend stand-in, launches MainActivity, prints the destination shown and writes a
 * screenshot to app/target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        AppHost.install()
        println("backend stand-in on http://127.0.0.1:${AppHost.port}/")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                AppHost.idleUntil { AppHost.destination(activity)?.id != R.id.fragmentStart }
                Thread.sleep(500)
                AppHost.idleUntil { true }
                val destination = AppHost.destination(activity)!!
                println("destination shown: ${activity.resources.getResourceEntryName(destination.id)}")
                val file = File("target/screenshots/start.png")
                AppHost.screenshot(activity, file)
                println("screenshot: ${file.absolutePath}")
            }
        }
    }
}
