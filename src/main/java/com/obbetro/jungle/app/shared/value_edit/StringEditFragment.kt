/*
 * Edits one line of text whose typed characters pass through a filter built from allowed character
 * classes plus a list of extra allowed characters. The result is the trimmed text, capitalized for
 * the current locale. Subclasses tune the filter with allowedCharTypes and allowedChars, and can
 * require input through allowsEmpty, which both validate and the next-button enabling consult. The
 * filter and text watcher are installed in onViewCreated, and the field is activated on resume and
 * deactivated on pause.
 */
package com.obbetro.jungle.app.shared.value_edit

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import com.obbetro.jungle.databinding.FragmentStringEditBinding
import com.obbetro.jungle.extensions.activate
import com.obbetro.jungle.extensions.deactivate
import com.obbetro.jungle.extensions.data_types.trimmedAndNullIfEmpty

open class StringEditFragment : ValueEditFragment<String?, FragmentStringEditBinding>() {
    /**
     * Only membership in allowedTypes matters; the order of these entries has no effect.
     */
    enum class CharacterType {
        space,
        uppercase,
        lowercase,
        digit,
        other,
    }

    /**
     * Rewrites each inserted chunk one character at a time; a letter whose case is disallowed is
     * converted to the other case when that case is allowed, and dropped only when neither case
     * is.
     */
    private class FlexibleInputFilter(
        val allowedTypes: List<CharacterType>,
        val allowedChars: List<String>
    ): InputFilter {
        override fun filter(
            sequence: CharSequence?,
            start: Int,
            end: Int,
            prevText: Spanned?,
            prevStart: Int,
            prevEnd: Int
        ): CharSequence {
            // Example with only uppercase allowed: typing "aB1" gives "A" for the converted
            // lowercase letter, keeps "B", drops the digit, and yields "AB".
            var filteredString = ""
            with(sequence.toString()) {
                for (char in this) {
                    var adjustedChar = char.toString()
                    val allowLowercase = CharacterType.lowercase in allowedTypes
                    val allowUppercase = CharacterType.uppercase in allowedTypes
                    // Letters that are neither lower nor upper case fail both checks and are
                    // judged by the final "other" branch.
                    if (char.isLowerCase()) {
                        if (!allowLowercase) {
                            adjustedChar = if (allowUppercase) {
                                adjustedChar.uppercase()
                            } else {
                                ""
                            }
                        }
                    } else if (char.isUpperCase()) {
                        if (!allowUppercase) {
                            adjustedChar = if (allowLowercase) {
                                adjustedChar.lowercase()
                            } else {
                                ""
                            }
                        }
                    } else if (char.isDigit()) {
                        if (!allowedTypes.contains(CharacterType.digit)) {
                            adjustedChar = ""
                        }
                    } else if (char == ' ') {
                        if (!allowedTypes.contains(CharacterType.space)) {
                            adjustedChar = ""
                        }
                    } else if (!allowedTypes.contains(CharacterType.other) && !allowedChars.contains(adjustedChar)) {
                        adjustedChar = ""
                    }
                    filteredString += adjustedChar
                }
            }

            // Returning a non-null string makes the EditText use this text in place of the
            // inserted chunk, even when nothing was removed, so spans on pasted text are not kept.
            return filteredString
        }

    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentStringEditBinding {
        return FragmentStringEditBinding.inflate(inflater, container, true)
    }

    override fun nextButton(): Button {
        return binding.button
    }

    /**
     * Reads the text through trimmedAndNullIfEmpty and capitalizes the first character for the
     * current locale; a null from that call stays null.
     */
    override var value: String?
        get() = binding.editText.text.toString().trimmedAndNullIfEmpty()?.capitalize(Locale.current)
        set(value) {
            binding.editText.setText(value)
        }

    /**
     * With every class allowed, as here, the filter changes no character.
     */
    open fun allowedCharTypes(): List<CharacterType> {
        return listOf(
            CharacterType.space,
            CharacterType.uppercase,
            CharacterType.lowercase,
            CharacterType.digit,
            CharacterType.other,
        )
    }

    /**
     * Extra single characters that are admitted when "other" is not in the allowed types.
     */
    open fun allowedChars(): List<String> {
        return listOf(
            "'",
        )
    }

    /**
     * Only emptiness is checked: null fails when allowsEmpty is false, and the base class shows
     * the message only when there is a next step.
     */
    override fun validate(value: String?, completion: (Boolean, String?) -> Unit) {
        if (value == null && !allowsEmpty()) {
            completion(false, "This can't be empty")
        } else {
            completion(true, null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // super.onViewCreated has already set the initial value before this watcher exists,
            // but onResume sets it again, and that text goes through both the filter and this
            // watcher.
            button.isEnabled = allowsEmpty()
            editText.filters = arrayOf(FlexibleInputFilter(allowedCharTypes(), allowedChars()))
            editText.addTextChangedListener(object: TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) { }
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    // Whitespace-only text counts as empty, so it keeps the button disabled when
                    // input is required.
                    binding.button.isEnabled = allowsEmpty() || !text.toString().trimmedAndNullIfEmpty().isNullOrEmpty()
                }
                override fun afterTextChanged(s: Editable?) { }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        binding.editText.activate()
    }

    override fun onPause() {
        super.onPause()
        binding.editText.deactivate()
    }

    /**
     * Return false in a subclass to make both validation and the button require non-blank text.
     */
    open fun allowsEmpty(): Boolean {
        return true
    }

}
