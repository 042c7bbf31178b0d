/*
 * Wraps an EditText with a counter of characters left and caps input by both character count and
 * line count. One text watcher undoes any edit that would go past lineLimit, the other refreshes
 * the counter; sharedInit applies the limits to the field and counter and runs only when
 * attributes are given or from the limits constructor.
 */
package com.obbetro.jungle.components

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText

import androidx.constraintlayout.widget.ConstraintLayout

import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.ViewLimitedEntryEditTextBinding
import com.obbetro.jungle.extensions.setValue
import com.obbetro.jungle.extensions.data_types.trimmedAndNullIfEmpty

class LimitedEntryEditText(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    val editText: EditText
    /**
     * Declared before init because the watchers set up there need the inflated views.
     */
    private val binding: ViewLimitedEntryEditTextBinding = ViewLimitedEntryEditTextBinding.inflate(LayoutInflater.from(context), this, true)
    private var charLimit = 200
    private var lineLimit = 4
    /**
     * Last text accepted under the line limit; the first watcher restores it when an edit goes
     * over.
     */
    var prevEditTextValue: String = ""

    /**
     * this(context) runs init first with no attributes, so sharedInit is skipped there and called
     * here once the limits are set.
     */
    constructor(context: Context, charLimit: Int, lineLimit: Int) : this(context) {
        this.charLimit = charLimit
        this.lineLimit = lineLimit
        sharedInit()
    }

    init {
        val editText = binding.editText
        // Reject edits that would exceed the line limit by restoring the previous value
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (editText.lineCount > lineLimit) {
                    editText.setValue(prevEditTextValue)
                } else {
                    prevEditTextValue = s.toString()
                }
            }
        })
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // With the default limit of 200, 37 characters show 163; the length filter keeps
                // text within charLimit.
                val length = text?.length ?: 0
                val charsLeft = charLimit - length
                binding.textViewLimit.text = charsLeft.toString()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        if (attrs != null) {
            val typedArray: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.LimitedEntryEditText, 0, 0)
            charLimit = typedArray.getInt(R.styleable.LimitedEntryEditText_charLimit, charLimit)
            lineLimit = typedArray.getInt(R.styleable.LimitedEntryEditText_lineLimit, lineLimit)
            typedArray.recycle()
            sharedInit()
        }
        this.editText = editText
    }

    /**
     * The getter always reads the field's current text through trimmedAndNullIfEmpty, never the
     * stored backing value.
     */
    var text: String? = null
        get() {
            return binding.editText.text.toString().trimmedAndNullIfEmpty()
        }
        set(value) {
            field = value
            binding.editText.setValue(value)
        }

    private fun sharedInit() {
        binding.apply {
            textViewLimit.text = charLimit.toString()
            // Equal max and min lines fix the field's height at lineLimit lines.
            editText.maxLines = lineLimit
            editText.minLines = lineLimit
            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(charLimit))
        }
    }
}
