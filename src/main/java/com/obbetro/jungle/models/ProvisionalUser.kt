/*
 * Holds a user's profile while it is still being filled in: every field is mutable and nullable,
 * and name and smsAuth start as empty objects so their parts can be set directly.
 */
package com.obbetro.jungle.models

import java.time.LocalDateTime

data class ProvisionalUser(
    var _id: String? = null,
    var name: Name? = Name(null, null),
    var handle: String? = null,
    var birthDate: LocalDateTime? = null,
    var gender: User.Gender? = null,
    var preference: User.Preference? = null,
    var location: User.Location? = null,
    var locationName: User.LocationName? = null,
    var photos: List<String>? = null,
    var smsAuth: User.SMSAuth? = User.SMSAuth(null, null, null, null)
) {
    data class Name(
        var first: String? = null,
        var last: String? = null
    )
}
