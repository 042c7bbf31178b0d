/*
 * Robolectric tests of how MainActivity starts with no stored session. It lands on the auth
 * screen, and a bottom sheet opened there does not survive the activity being recreated. setUp
 * only installs AppHost: no user is signed in, so the tests expect no auth token to be stored.
 */
package com.obbetro.jungle

import android.view.View
import android.widget.Button
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import com.obbetro.jungle.app.shared.BaseFragment
import com.obbetro.jungle.app.shared.MainActivity
import com.obbetro.jungle.components.BottomMenuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
                // On the auth screen the view with the id button is the sign-up button.
                val signUp = activity.findViewById<Button>(R.id.button)
                assertEquals("Sign up", signUp.text.toString())
                assertEquals(View.VISIBLE, signUp.visibility)
            }
        }
    }

    /**
     * Cast to BaseFragment, which offers showBottomMenu and holds the sheets as child fragments.
     */
    private fun shown(activity: MainActivity) = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        as NavHostFragment).childFragmentManager.primaryNavigationFragment as BaseFragment<*>

    /**
     * The bottom sheets currently attached to the shown screen.
     */
    private fun sheets(activity: MainActivity) = shown(activity).childFragmentManager.fragments.filterIsInstance<BottomMenuFragment>()

    @Test
    fun bottomMenuClosesWhenTheActivityIsRecreated() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                AppHost.idleUntil { AppHost.destination(activity)?.id == R.id.fragmentAuth }
                // The listener is empty because only the sheet's presence is checked.
                shown(activity).showBottomMenu(R.menu.bottom_user_options) {}
                AppHost.idleUntil { sheets(activity).isNotEmpty() }
            }
            // As on a rotation: the sheet is made again without its menu and listener, and closes.
            scenario.recreate()
            scenario.onActivity { activity ->
                AppHost.idleUntil { sheets(activity).isEmpty() }
                // The recreated activity stays on auth.
                assertTrue(AppHost.destination(activity)?.id == R.id.fragmentAuth)
            }
        }
    }
}
