/*
 * Turns a Firebase RemoteMessage into typed fields. notificationReason and notificationInfo are
 * required: if either key is missing, from returns null and the message is ignored. Counts come
 * from strings via toIntOrNull, so for data
 * {"notificationReason":"chatRead","notificationInfo":"{}","unreadCount":"3","likeCount":"x"} the
 * result has unreadCount 3 and likeCount null. Title and body come from the notification part and
 * may be null.
 */
package com.obbetro.jungle.utils.notifications

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.google.firebase.messaging.RemoteMessage

data class NotificationData(val title: String?, val body: String?, val unreadCount: Int?, val likeCount: Int?, val badge: Int?, val notificationReason: NotificationReason, val notificationInfo: Map<String, Any>)
{
    companion object
    {
        fun from(message: RemoteMessage): NotificationData?
        {
            // valueOf matches names exactly; an unknown name throws IllegalArgumentException
            // rather than yielding null.
            val notificationReason = message.data["notificationReason"]?.let { NotificationReason.valueOf(it) } ?: return null
            // notificationInfo arrives as a JSON string and must decode to an object; a new
            // ObjectMapper is created on each call.
            val notificationInfo = message.data["notificationInfo"]?.let { ObjectMapper().readValue<Map<String, Any>>(it) } ?: return null

            val unreadCount = message.data["unreadCount"]?.toIntOrNull()
            val likeCount = message.data["likeCount"]?.toIntOrNull()
            val badge = message.data["badge"]?.toIntOrNull()

            return NotificationData(
                title = message.notification?.title,
                body = message.notification?.body,
                unreadCount = unreadCount,
                likeCount = likeCount,
                badge = badge,
                notificationReason = notificationReason,
                notificationInfo = notificationInfo
            )
        }
    }
}
