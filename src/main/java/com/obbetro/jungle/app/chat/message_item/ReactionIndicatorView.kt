/*
 * A card-styled pill that summarizes a message's reactions. init fixes its size, corner radius and
 * colours in dp. setReactionData flattens the reactions of every ReactionData, hides the view when
 * there are none, and otherwise shows each distinct reaction once next to a total count.
 */
package com.obbetro.jungle.app.chat.message_item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.google.android.material.card.MaterialCardView
import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.ViewReactionIndicatorBinding
import com.obbetro.jungle.extensions.data_types.toDp
import com.obbetro.jungle.models.ReactionData

class ReactionIndicatorView(context: Context, attrs: AttributeSet?) : MaterialCardView(context, attrs) {

    val binding = ViewReactionIndicatorBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 24.toDp)
        // 12dp is half the 24dp height, so both ends of the pill are fully round.
        radius = 12.toDp.toFloat()
        strokeWidth = 2.toDp
        strokeColor = resources.getColor(R.color.white, null)
        setCardBackgroundColor(resources.getColor(R.color.off_white, null))
        cardElevation = 0f
    }

    fun setReactionData(data: List<ReactionData>) {

        val reactions = data.flatMap { it.reactions }
        val reactionSet = reactions.toSet()

        if (reactions.isEmpty()) {
            visibility = GONE
            return
        }

        visibility = VISIBLE

        // This counts repeats too: two equal reactions and one other give 3, while the set shows
        // two symbols.
        val count = reactions.count()

        // A lone reaction shows no number.
        binding.textViewCount.visibility = if (count > 1) VISIBLE else GONE
        binding.textViewCount.text = "$count"

        binding.textViewReactions.text = reactionSet.joinToString(separator = "")
    }
}
