/*
 * Builds a Gson that writes LocalDateTime as ISO local date-time text and reads such text back
 * after stripping any Z.
 */
package com.obbetro.jungle.utils.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

fun Gson.dateEnabled(): Gson {
    val serializer: JsonSerializer<LocalDateTime?> = JsonSerializer { time, type, context ->
        if (time == null) null else
            JsonPrimitive(time.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME))
    }
    val deserializer: JsonDeserializer<LocalDateTime> = JsonDeserializer { element, type, context ->
        LocalDateTime.parse(element.asString.replace("Z", ""))
    }

    // A fresh builder is used, so settings of the receiver Gson are not carried over.
    return GsonBuilder()
        .registerTypeAdapter(LocalDateTime::class.java, serializer)
        .registerTypeAdapter(LocalDateTime::class.java, deserializer)
        .create()
}
