package com.obbetro.jungle

import android.view.View
import android.widget.Button
import androidx.test.core.app.ActivityScenario
import com.obbetro.jungle.app.shared.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun setUp() = AppHost.install()

    @Test
    fun startWithoutTokenShowsAuth() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                AppHost.idleUntil { AppHost.destination(activity)?.id == R.id.fragmentAuth }
                val signUp = activity.findViewById<Button>(R.id.button)
                assertEquals("Sign up", signUp.text.toString())
                assertEquals(View.VISIBLE, signUp.visibility)
            }
        }
    }
}
