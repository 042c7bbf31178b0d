/*
 * Receives Firebase push messages, parses each into NotificationData and routes it by reason to
 * the matches or friends data managers. For every parsed message it first posts tab badge counts
 * to MainActivity over the EventBus, then handles the reason. Model updates are run through
 * runOnUIThread, because Firebase delivers messages on a background thread. When the registration
 * token changes and a user is stored in StateManager, the token is copied onto that user and sent
 * with a profile edit.
 */
package com.obbetro.jungle.utils.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.obbetro.jungle.R
import com.obbetro.jungle.app.shared.MainActivity
import com.obbetro.jungle.extensions.data_types.toObject
import com.obbetro.jungle.models.Message
import com.obbetro.jungle.utils.StateManager
import com.obbetro.jungle.utils.api.API
import com.obbetro.jungle.utils.api.responses.AddFriendResponse
import com.obbetro.jungle.utils.runOnUIThread
import com.obbetro.jungle.utils.view_models.FriendsDataManager
import com.obbetro.jungle.utils.view_models.MatchesDataManager
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class JungleFirebaseMessagingService : FirebaseMessagingService()
{
    override fun onMessageReceived(remoteMessage: RemoteMessage)
    {
        super.onMessageReceived(remoteMessage)

        // Parse the push payload; messages without a reason or info are ignored
        val notificationData = NotificationData.from(remoteMessage) ?: return

        // Both badge counts are posted before the reason is checked, so they go out even for
        // ignored reasons or an early return below; a missing count is sent as 0.
        EventBus.getDefault().post(MainActivity.SetTabIconNumber(R.id.fragmentDiscover,
                                                                 notificationData.likeCount
                                                                     ?: 0))
        EventBus.getDefault().post(MainActivity.SetTabIconNumber(R.id.fragmentMatches,
                                                                 notificationData.unreadCount
                                                                     ?: 0))

        when (notificationData.notificationReason)
        {
            NotificationReason.newMatch -> {
                // A new match triggers a matches refresh and then notifies subscribers with
                // NEW_MATCH.
                MatchesDataManager.updateMatches(null)
                EventBus.getDefault().post(EventName.NEW_MATCH)
            }
            NotificationReason.newMatchMessage -> {
                // Unlike the other reasons, the message sits nested under the "message" key; if
                // that entry is absent or not a map, handling stops here silently.
                val messageHash = notificationData.notificationInfo["message"] as? Map<String, Any> ?: return
                val message = messageHash.toObject(Message::class.java)
                println("notification: newMatchMessage")

                // Skip messages sent by the current user
                val userId = StateManager.user?._id
                // If no user is stored, this check is skipped and the message is always added.
                if (userId != null && userId == message.sender?._id)
                {
                    return
                }

                runOnUIThread {
                    MatchesDataManager.onMessageAdded(message)
                }
            }
            NotificationReason.newFriend -> {
                // The whole notificationInfo map is converted, not a nested entry.
                val newFriendData = notificationData.notificationInfo.toObject(AddFriendResponse::class.java)

                runOnUIThread {
                    FriendsDataManager.onFriendAdded(newFriendData)
                }
            }
            NotificationReason.chatRead -> {
                val chatReadData = notificationData.notificationInfo.toObject(ChatReadData::class.java)

                runOnUIThread {
                    MatchesDataManager.onMatchRead(chatReadData)
                }
            }
            NotificationReason.changeMatchInterest -> {
                val changeMatchInterestData = notificationData.notificationInfo.toObject(ChangeMatchInterestData::class.java)

                runOnUIThread {
                    MatchesDataManager.onMatchInterestChanged(changeMatchInterestData)
                }
            }
            NotificationReason.messageReaction -> {
                val reactionInputData = notificationData.notificationInfo.toObject(ReactionInputData::class.java)
                println("notification: messageReaction")

                runOnUIThread {
                    MatchesDataManager.onReactionDataChanged(reactionInputData)
                }
            }
            else -> {
                // other reasons are ignored
            }
        }
    }

    override fun onNewToken(token: String)
    {
        super.onNewToken(token)

        // With no stored user, the new token is not saved or sent from here.
        if (StateManager.user != null)
        {
            StateManager.user?.firebaseRegistrationToken = token
            // The token is set on the user first, so the edited profile carries it. Both callbacks
            // are empty, so a failed upload is dropped without a retry.
            API.V1.usersService.editProfile(StateManager.user!!).enqueue(object : Callback<Unit>
                                                                         {
                                                                             override fun onFailure(call: Call<Unit>, t: Throwable) { }

                                                                             override fun onResponse(call: Call<Unit>, response: Response<Unit>) { }
                                                                         })
        }
    }
}
