package com.obbetro.jungle.extensions.data_types

import com.google.gson.Gson
import com.obbetro.jungle.utils.api.dateEnabled

fun <T> Map<*, *>.toObject(cls: Class<T>): T {
    // Round-trips through JSON, so map keys must match the JSON field names of cls.
    val gson = Gson().dateEnabled()

    // Convert map to json string
    val json = gson.toJson(this)

    // Convert json string back to object
    return gson.fromJson<T>(json, cls)
}
