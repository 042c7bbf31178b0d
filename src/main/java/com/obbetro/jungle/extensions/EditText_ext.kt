/*
 * EditText helpers that focus and show the keyboard, unfocus and hide it, or set text with the
 * cursor at the end.
 */
package com.obbetro.jungle.extensions

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

fun EditText.activate() {
    requestFocus()
    // If no InputMethodManager is available, focus still changes but the keyboard is left alone.
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?:
        return
    imm.showSoftInput(this, 0)
}

fun EditText.deactivate() {
    clearFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?:
        return
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun EditText.setValue(text: String?) {
    setText(text, TextView.BufferType.EDITABLE)
    // A selection at length() puts the cursor after the last character.
    setSelection(length())
}
