/*
 * A card-shaped popup that shows a horizontal row of five emoji reactions and a reply button, and
 * reports choices through two nullable callbacks. init inflates the layout, fills a Groupie list
 * with one EmojiItem per reaction, and maps a tapped item back to a reaction by its adapter
 * position. setSelectedReactions marks which items are selected, and show and hide animate scale
 * and alpha.
 */
package com.obbetro.jungle.app.chat.chat_fragment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import com.obbetro.jungle.R
import com.obbetro.jungle.components.EmojiItem
import com.obbetro.jungle.databinding.FragmentChatOverlayBinding
import com.obbetro.jungle.extensions.data_types.toDp
import com.obbetro.jungle.utils.LinearLayoutDecoration
import com.xwray.groupie.GroupieAdapter

class ChatOverlayView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {
    val binding: FragmentChatOverlayBinding
    val adapter = GroupieAdapter()
    /**
     * The order here is the adapter order: clicks and setSelectedReactions both match items to
     * reactions by index.
     */
    val allReactions = listOf(
        "❤️", "👍", "😆", "😉", "😮"
    )
    var onReactionSelected : ((String) -> Unit)? = null
    var onReplyClicked: (() -> Unit)? = null

    init {
        binding = FragmentChatOverlayBinding.inflate(LayoutInflater.from(context), this, true)
        radius = resources.getDimensionPixelSize(R.dimen.corner_radius_large).toFloat()
        binding.recyclerViewEmoji.adapter = adapter
        binding.recyclerViewEmoji.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerViewEmoji.addItemDecoration(LinearLayoutDecoration(8.toDp, 0))
        binding.recyclerViewEmoji.setPadding(16.toDp, 8.toDp, 16.toDp, 8.toDp)
        binding.recyclerViewEmoji.clipToPadding = false
        binding.buttonReply.setOnClickListener { onReplyClicked?.invoke() }

        adapter.update(allReactions.map { EmojiItem(it, false) })

        adapter.setOnItemClickListener { item, _ ->
            val position = adapter.getAdapterPosition(item)

            // The position is used directly as the index, so tapping the third item gives "😆".
            val selectedReaction = allReactions[position]
            onReactionSelected?.invoke(selectedReaction)
        }
    }

    fun setSelectedReactions(reactions: List<String>) {
        // This assumes the adapter still holds exactly the items added in init. Strings in
        // reactions that are not in allReactions are ignored.
        allReactions.forEachIndexed { index, it ->
            val item = adapter.getItem(index) as EmojiItem
            item.isSelected = it in reactions
            item.notifyChanged()
        }
    }

    fun show() {
        animate()
            .alpha(1f)
            .scaleX(1.15f)
            .scaleY(1.15f)
            .setDuration(200)
            .setInterpolator(DecelerateInterpolator())
            .start()

        // Second phase: return to normal size
        animate()
            .scaleX(1f)
            .scaleY(1f)
            .setStartDelay(100)
            .setInterpolator(AccelerateInterpolator())
            .start()
    }

    /**
     * Fades to alpha 0 and scale 0.2 over 200 ms. Visibility is left unchanged.
     */
    fun hide() {
        animate()
            .scaleX(0.2f)
            .scaleY(0.2f)
            .alpha(0f)
            .setDuration(200)
            .setInterpolator(AccelerateInterpolator())
            .start()
    }
}
