/*
 * Lists a fixed set of prompt questions and, on tap, opens the prompt edit screen for the chosen
 * one. Each question becomes a PromptListItem in list order. The tapped row's adapter position is
 * used to look the question back up in promptQuestions, so the two must keep the same order and
 * length.
 */
package com.obbetro.jungle.app.user.prompts

import android.os.Bundle
import android.view.View
import com.obbetro.jungle.app.shared.RecyclerViewFragment
import com.obbetro.jungle.extensions.data_types.toDp
import com.obbetro.jungle.models.Answer
import com.obbetro.jungle.utils.LinearLayoutDecoration

class PromptListFragment: RecyclerViewFragment() {

    override fun analyticsPageName() = "listPrompts"


    private val promptQuestions = listOf(
        "What does MILF mean? Wrong answers only.",
        "What\u2019s the easiest money you\u2019ve ever made?",
        "If you could stop time, what would be the best way of using the power to mess with people?",
        "If you could be someone else for a day, who would you be?",
        "If you could change one thing about the human species, what would it be?",
        "If you ever changed your name, what would you like to be called?",
        "What\u2019s the best phrase you\u2019ve found written on public bathroom walls?",
        "What would you do if you were being blackmailed for sending nudes?"
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.title = "Select prompt"
        adapter.update(promptQuestions.map { question ->
            PromptListItem(question)
        })

        adapter.setOnItemClickListener { item, _ ->
            val index = adapter.getAdapterPosition(item)
            val question = promptQuestions[index]

            // The answer text starts null; the edit screen receives only the question.
            val answer = Answer(question, null)

            pushFragment(PromptListFragmentDirections.promptEditFromList(answer))
        }

        binding.recyclerView.also { rv ->
            rv.setPadding(16.toDp, 8.toDp, 16.toDp, 32.toDp)
            rv.clipToPadding = false
            rv.addItemDecoration(LinearLayoutDecoration(8.toDp))
        }
    }
}
