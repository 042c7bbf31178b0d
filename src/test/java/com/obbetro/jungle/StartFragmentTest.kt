/*
 * Checks that a stored auth token the server rejects is discarded at launch, leaving the user on
 * the auth screen.
 */
package com.obbetro.jungle

import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.obbetro.jungle.app.shared.MainActivity
import com.obbetro.jungle.utils.SharedPrefs
import com.obbetro.jungle.utils.setString
import com.obbetro.jungle.utils.stringFor
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartFragmentTest {
    @Before
    fun setUp() = AppHost.install()

    @Test
    fun tokenUnknownToServerReturnsToAuth() {
        SharedPrefs.initialise(ApplicationProvider.getApplicationContext())
        // The server never issued this token, so the launch-time check of it fails.
        SharedPrefs.encrypted.setString(SharedPrefs.String.AUTH_TOKEN, "a-token-the-server-never-issued")

        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                AppHost.idleUntil { AppHost.destination(activity)?.id == R.id.fragmentAuth }
                // By the time auth is shown, the token must have been removed from encrypted
                // storage.
                assertNull(SharedPrefs.encrypted.stringFor(SharedPrefs.String.AUTH_TOKEN))
            }
        }
    }
}
