/*
 * Serves as a base for single-value editing screens. Subclasses supply the binding, the value
 * accessors, validation, a commit action and an optional next navigation step. In onViewCreated it
 * runs setupOnViewCreated, loads initialValue into value, and wires the next button and the
 * toolbar navigation. maybeCommitChanges validates, commits, and then either pushes nextDirections
 * or dismisses. While loading, the next button, if there is one, is disabled.
 */
package com.obbetro.jungle.app.shared.value_edit

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.navigation.NavDirections
import androidx.viewbinding.ViewBinding
import com.obbetro.jungle.app.shared.BaseFragment

open class ValueEditFragment<V, B: ViewBinding>: BaseFragment<B>() {
    open fun setupOnViewCreated() {}

    open fun nextDirections(): NavDirections? = null

    open fun initialValue(): V? = null

    /**
     * The default stores nothing and reads back null; subclasses map this onto their views.
     */
    open var value: V?
        get() = null
        set(value) {}

    /**
     * The completion takes a success flag and an optional error message, and it may be called
     * later rather than immediately.
     */
    open fun validate(value: V?, completion: (Boolean, String?) -> Unit) {
        completion(true, null)
    }

    open fun commitChanges(value: V?) {
        // Override if necessary
    }

    override fun beginLoading(timeout: Long) {
        super.beginLoading(timeout)
        nextButton()?.isEnabled = false
    }

    override fun endLoading() {
        super.endLoading()
        nextButton()?.isEnabled = true
    }

    open fun nextButton(): Button? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup runs before the initial value is written, so subclass configuration such as slider
        // bounds is in place when value is set.
        setupOnViewCreated()
        value = initialValue()
        // With a next step the button reads "Continue" and commits on click; without one it is
        // hidden, leaving toolbar navigation as the only way to commit.
        if (nextDirections() != null) {
            nextButton()?.apply {
                setOnClickListener {
                    maybeCommitChanges()
                }
            }?.text = "Continue"
        } else {
            nextButton()?.visibility = View.GONE
        }
        // Without a next step, navigating back commits; inside a flow it just dismisses
        val directions = nextDirections()
        toolbar.setNavigationOnClickListener {
            if (directions == null) {
                maybeCommitChanges()
            } else {
                dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads initialValue on every resume and replaces what the view held, for example after
        // coming back from a pushed next screen.
        value = initialValue()
    }

    private fun displayError(errorMessage: String?) {
        errorMessage?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleComplete() {
        val nextDirections = nextDirections()

        if (nextDirections != null) {
            pushFragment(nextDirections)
        } else {
            dismiss()
        }
    }

    fun maybeCommitChanges(fireOnComplete: Boolean = true) {
        // The value is read once, so commitChanges receives exactly the value that was validated.
        val value = this.value
        validate(value) { success, errorMessage ->
            if (success) {
                commitChanges(value)

                if (fireOnComplete) {
                    handleComplete()
                }
            } else {
                // A failure inside a flow shows the message and stays on screen. In a standalone
                // editor it dismisses without committing when fireOnComplete is true, and does
                // nothing otherwise.
                if (nextDirections() != null) {
                    displayError(errorMessage)
                } else if (fireOnComplete) {
                    handleComplete()
                }
            }
        }
    }

}
