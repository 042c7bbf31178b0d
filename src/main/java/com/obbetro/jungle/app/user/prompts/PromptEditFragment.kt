/*
 * Lets the user write the answer to one prompt question. The Answer arrives through navigation
 * arguments, and its question and any existing answer fill the screen. The toolbar's done item
 * writes the text into that same Answer, posts it on the default EventBus and pops back to profile
 * editing.
 */
package com.obbetro.jungle.app.user.prompts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.obbetro.jungle.R
import com.obbetro.jungle.app.shared.BaseFragment
import com.obbetro.jungle.databinding.FragmentPromptEditBinding
import com.obbetro.jungle.extensions.activate
import com.obbetro.jungle.models.Answer
import com.obbetro.jungle.utils.AnalyticsManager

import org.greenrobot.eventbus.EventBus

class PromptEditFragment : BaseFragment<FragmentPromptEditBinding>() {

    /**
     * Set in onViewCreated from the arguments, so reading it earlier throws because it is
     * lateinit.
     */
    lateinit var answer: Answer

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPromptEditBinding {
        return FragmentPromptEditBinding.inflate(inflater, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.run {
            title = "Write prompt"
            inflateMenu(R.menu.done)
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.done -> {
                        handleDone()
                    }
                }
                true
            }
        }

        // Receive answer
        answer = PromptEditFragmentArgs.fromBundle(requireArguments()).answer
        AnalyticsManager.logEvent(
            AnalyticsManager.Event.VIEW_PAGE,
            mapOf(
                "page" to "editPrompt",
                "promptQuestion" to answer.question,
                "alreadyHasPrompt" to (answer.answer != null)
            )
        )

        binding.run {
            textViewQuestion.text = answer.question
            limitedEntryView.text = answer.answer
            limitedEntryView.editText.activate()
        }
    }

    private fun handleDone() {
        val text = binding.limitedEntryView.text
        if (text == null) {
            showErrorMessage("The answer can't be blank.")
            return
        }
        // The Answer from the arguments is changed in place before it is posted, so subscribers
        // receive the object with the new text.
        answer.answer = text
        EventBus.getDefault().post(answer)

        AnalyticsManager.logEvent(
            AnalyticsManager.Event.ADD_PROMPT,
            mapOf(
                "promptQuestion" to answer.question
            )
        )

        // With inclusive false, the profile edit destination stays on the stack and every screen
        // above it is removed.
        navController.popBackStack(R.id.fragmentProfileEdit, false)
    }

}
