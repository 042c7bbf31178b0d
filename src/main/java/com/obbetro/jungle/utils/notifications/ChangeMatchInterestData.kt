/*
 * Match-interest change payload, decoded from push notificationInfo by the messaging service.
 */
package com.obbetro.jungle.utils.notifications

data class ChangeMatchInterestData(val match: String, val user: String, val isAddition: Boolean)
