/*
 * Formats dates relative to today and computes ages in whole years. Each formatter counts calendar
 * days with ChronoUnit.DAYS from the value's date to LocalDate.now(), so past values give positive
 * counts. As the gap grows, the output moves from Today/Yesterday/Tomorrow to a weekday, then day
 * and month, then a two-digit year.
 */
package com.obbetro.jungle.extensions.data_types

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlin.math.abs

/**
 * Joins epoch seconds, read as UTC, with the unpadded nano field: 5 s plus 50 ns gives "550".
 */
fun LocalDateTime.timestamp(): String {
    val seconds = this.toEpochSecond(ZoneOffset.UTC)
    val nano = this.nano
    return "$seconds$nano"
}
/**
 * Counts only completed years, so a birthday still to come this year is not counted.
 */
val LocalDateTime.age: Int get() {
    return ChronoUnit.YEARS.between(toLocalDate(), LocalDate.now()).toInt()
}

fun LocalDateTime.timeFormat(): String =
    format(DateTimeFormatter.ofPattern("HH:mm"))

fun LocalDateTime.shortFormat(): String {
    val start = toLocalDate()
    val end = LocalDate.now()

    val daysFromNow = ChronoUnit.DAYS.between(start, end).toInt()
    return when (daysFromNow) {
        0 ->
            format(DateTimeFormatter.ofPattern("HH:mm"))
        1 -> "Yesterday"
        -1 -> "Tomorrow"
        else ->
            when {
                // Gaps of 2 to 6 days either way show the weekday, 7 to 179 show day and month,
                // and 180 or more add the year.
                abs(daysFromNow) < 7 ->
                    format(DateTimeFormatter.ofPattern("EEE"))
                abs(daysFromNow) < 180 ->
                    format(DateTimeFormatter.ofPattern("d MMM"))
                else ->
                    format(DateTimeFormatter.ofPattern("d MMM yy"))
            }
    }
}

fun LocalDate.shortFormat(): String {
    val start = this
    val end = LocalDate.now()

    val daysFromNow = ChronoUnit.DAYS.between(start, end).toInt()
    return when (daysFromNow) {
        // Unlike the LocalDateTime version, a value dated today gives the word Today rather than
        // its time.
        0 -> "Today"
        1 -> "Yesterday"
        -1 -> "Tomorrow"
        else ->
            when {
                abs(daysFromNow) < 7 ->
                    format(DateTimeFormatter.ofPattern("EEE"))
                abs(daysFromNow) < 180 ->
                    format(DateTimeFormatter.ofPattern("d MMM"))
                else ->
                    format(DateTimeFormatter.ofPattern("d MMM yy"))
            }
    }
}

fun LocalDateTime.longFormat(): String {
    val start = toLocalDate()
    val end = LocalDate.now()

    val daysFromNow = ChronoUnit.DAYS.between(start, end).toInt()
    val prefix = when(daysFromNow) {
        0 -> "Today"
        1 -> "Yesterday"
        -1 -> "Tomorrow"
        else -> null
    }
    // When a relative word applies, the time follows it; otherwise each pattern below includes the
    // time itself.
    return prefix?.let { prefix ->
        "$prefix ${format(DateTimeFormatter.ofPattern("HH:mm"))}"
    } ?:
    when {
        abs(daysFromNow) < 7 ->
            format(DateTimeFormatter.ofPattern("EEE HH:mm"))
        abs(daysFromNow) < 180 ->
            format(DateTimeFormatter.ofPattern("EEE, d MMM, HH:mm"))
        else ->
            format(DateTimeFormatter.ofPattern("EEE, d MMM yy, HH:mm"))
    }
}

/**
 * Both functions would otherwise share the JVM signature getAge(LocalDateTime), so JvmName gives
 * them distinct names.
 */
@JvmName("ageOf")
fun LocalDateTime.getAge(): Int = age

@JvmName("ageOfDate")
fun getAge(date: LocalDateTime): Int = date.age
