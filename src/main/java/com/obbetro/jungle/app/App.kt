/*
 * Counts the app's started activities through lifecycle callbacks it registers on itself. It posts
 * foreground and background events on the default EventBus when that count moves between zero and
 * one. A stop caused by a configuration change records a flag that both that stop and the next
 * start check, so a recreated activity causes neither event. On entering the foreground with a
 * user already in StateManager, it refetches user data and pushes it into the state, the data
 * managers and the tab badges.
 */
package com.obbetro.jungle.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.obbetro.jungle.R
import com.obbetro.jungle.app.shared.MainActivity
import com.obbetro.jungle.utils.StateManager
import com.obbetro.jungle.utils.api.API
import com.obbetro.jungle.utils.api.DataCallback
import com.obbetro.jungle.utils.notifications.EventName
import com.obbetro.jungle.utils.view_models.FriendsDataManager
import com.obbetro.jungle.utils.view_models.GroupsDataManager
import com.obbetro.jungle.utils.view_models.MatchesDataManager
import org.greenrobot.eventbus.EventBus

class App: Application(), Application.ActivityLifecycleCallbacks {

    // stays false unless we're actually changing configurations
    private var isActivityChangingConfigurations = false

    /**
     * Activities between onActivityStarted and onActivityStopped; zero means none of the app's
     * activities is visible.
     */
    private var startedActivities = 0

    override fun onCreate() {
        super.onCreate()
        // Registers this object for its own callbacks; without this no counting or events happen.
        registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        println("onActivityStarted")

        startedActivities += 1

        // On rotation the old activity stops with the flag set true and the count at 0, so no
        // background event is posted. The new activity then starts, bringing the count to 1, but
        // the flag is still true, so no foreground event is posted either.
        if (startedActivities == 1 && !isActivityChangingConfigurations) {
            // app became foreground

            EventBus.getDefault().post(EventName.APP_ENTERED_FOREGROUND)
            println("appEnteredForeground")

            if (StateManager.user != null) {
                // The request is bound to the activity that just started, and the success handler
                // runs only when data arrives.
                API.V1.usersService.getData().enqueue(DataCallback(activity, {
                    // The full response reloads the shared state, then the matches, groups and
                    // friends lists are replaced with mutable copies.
                    StateManager.load(it)
                    MatchesDataManager.matches = it.matches.toMutableList()
                    GroupsDataManager.groups = it.groups.toMutableList()
                    FriendsDataManager.setFriends(it.friends.toMutableList())
                    // Badges: likeCount goes on the discover tab and unreadCount on the matches
                    // tab.
                    EventBus.getDefault().post(MainActivity.SetTabIconNumber(R.id.fragmentDiscover,  it.likeCount))
                    EventBus.getDefault().post(MainActivity.SetTabIconNumber(R.id.fragmentMatches, it.unreadCount))

                }))
            }

        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        println("onActivityStopped: $startedActivities")

        startedActivities -= 1

        // Set before the zero check so both this stop and the next start see whether a
        // configuration change is under way.
        isActivityChangingConfigurations = activity.isChangingConfigurations

        // rank of each new score among the distinct existing scores
        val scores = arrayOf(100, 90, 90, 80)
        val newScores = arrayOf(70, 80, 105)
        val distinctScores = scores.toSet()
        // With distinct scores {100, 90, 80}: 70 has three higher, giving rank 4; 80 has two
        // higher, giving rank 3; 105 has none, giving rank 1. The result is [4, 3, 1].
        val ranks = newScores.map { score -> distinctScores.count { it > score } + 1 }.toTypedArray()

        if (startedActivities == 0 && !isActivityChangingConfigurations) {
            // app went to background

            EventBus.getDefault().post(EventName.APP_ENTERED_BACKGROUND)
            println("appEnteredBackground")
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

}
