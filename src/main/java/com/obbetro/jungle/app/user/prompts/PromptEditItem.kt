/*
 * Shows one prompt slot in the prompt edit list. A null Answer draws the add background with empty
 * texts, and a filled one draws the light rounded background with its question and answer.
 */
package com.obbetro.jungle.app.user.prompts

import android.view.View

import androidx.appcompat.content.res.AppCompatResources

import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.ItemPromptEditBinding
import com.obbetro.jungle.models.Answer
import com.xwray.groupie.viewbinding.BindableItem

/**
 * answer is a var, so it can be replaced, but the row only changes after it is bound again.
 */
class PromptEditItem(var answer: Answer?) : BindableItem<ItemPromptEditBinding>() {

    override fun initializeViewBinding(view: View): ItemPromptEditBinding {
        return ItemPromptEditBinding.bind(view)
    }

    override fun bind(binding: ItemPromptEditBinding, position: Int) {
        val backgroundId = if (answer == null) {
            R.drawable.background_add
        } else {
            R.drawable.rounded_rect_primary_extra_light_16dp
        }
        binding.constraintLayout.background = AppCompatResources.getDrawable(binding.root.context, backgroundId)
        binding.textViewQuestion.text = answer?. question
        binding.textViewAnswer.text = answer?.answer
    }

    override fun getLayout(): Int {
        return R.layout.item_prompt_edit
    }
}
