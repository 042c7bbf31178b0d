/*
 * DatePicker months count from 0 and LocalDateTime months from 1, so each direction shifts by one.
 */
package com.obbetro.jungle.extensions.ui

import android.widget.DatePicker
import java.time.LocalDateTime

fun DatePicker.getDate(): LocalDateTime {
    return LocalDateTime.of(year, month + 1, dayOfMonth, 0, 0)
}

fun DatePicker.setDate(date: LocalDateTime) {
    updateDate(date.year, date.month.value - 1, date.dayOfMonth)
}
