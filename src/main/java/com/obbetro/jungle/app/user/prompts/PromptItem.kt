/*
 * Binds one answered prompt, read-only, into item_prompt: the card gets blurIfPossible and the two
 * text views show the question and the answer text.
 */
package com.obbetro.jungle.app.user.prompts

import android.view.View
import com.obbetro.jungle.R
import com.obbetro.jungle.components.info_pill.blurIfPossible
import com.obbetro.jungle.databinding.ItemPromptBinding
import com.obbetro.jungle.models.Answer
import com.xwray.groupie.viewbinding.BindableItem

/**
 * answer is fixed at construction, so showing a different answer needs a new item.
 */
class PromptItem(private val answer: Answer): BindableItem<ItemPromptBinding>() {

    override fun initializeViewBinding(view: View): ItemPromptBinding {
        return ItemPromptBinding.bind(view)
    }

    override fun getLayout() = R.layout.item_prompt
    override fun bind(viewBinding: ItemPromptBinding, position: Int) {
        viewBinding.cardView.blurIfPossible()
        viewBinding.textViewQuestion.text = answer.question
        viewBinding.textViewAnswer.text = answer.answer
    }
}
