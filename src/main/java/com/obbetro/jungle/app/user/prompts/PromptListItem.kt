/*
 * Shows one selectable question from the prompt list as plain text in item_prompt_list; question
 * is a public property, so code holding the item can read which question it shows.
 */
package com.obbetro.jungle.app.user.prompts

import android.view.View
import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.ItemPromptListBinding
import com.xwray.groupie.viewbinding.BindableItem

class PromptListItem(val question: String): BindableItem<ItemPromptListBinding>() {
    override fun initializeViewBinding(view: View) = ItemPromptListBinding.bind(view)

    override fun getLayout() = R.layout.item_prompt_list

    override fun bind(viewBinding: ItemPromptListBinding, position: Int) {
        viewBinding.textView.text = question
    }
}
