/*
 * Groupie row holding a nested, tappable list of six fixed conversation-starter questions. On each
 * bind it wires the nested RecyclerView to one adapter kept for the item's life and fills it with
 * one example-message row per starter. A tap on a row logs the chosen starter to analytics and
 * passes it to the handler given to the constructor.
 */
package com.obbetro.jungle.app.chat

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.ItemChatEmptyBinding
import com.obbetro.jungle.extensions.data_types.toDp
import com.obbetro.jungle.utils.AnalyticsManager
import com.obbetro.jungle.utils.LinearLayoutDecoration
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.viewbinding.BindableItem

class ChatEmptyItem(
    val selectMessageHandler: (String) -> Unit
) : BindableItem<ItemChatEmptyBinding>() {

    /**
     * Order matters: the click handling maps a row's adapter position back into this list, so it
     * must match the order of the rows built in bind.
     */
    private val conversationStarters = listOf(
        "How do you two know each other?",
        "Have you been on a date together before?",
        "If you had to fight a human sized sausage dog, who would win?",
        "Wine or beer?",
        "Do both of you have the same type?",
        "Know any good bars we can try out?"
    )

    /**
     * One adapter per item, reused across binds, so a rebind updates the same rows instead of
     * building a new adapter.
     */
    private val adapter = GroupieAdapter()

    override fun initializeViewBinding(view: View): ItemChatEmptyBinding {
        return ItemChatEmptyBinding.bind(view)
    }

    override fun bind(binding: ItemChatEmptyBinding, position: Int) {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context)
        // The guard keeps rebinds from stacking a further decoration on the same RecyclerView.
        if (binding.recyclerView.itemDecorationCount == 0) binding.recyclerView.addItemDecoration(LinearLayoutDecoration(2.toDp))

        // Replaced on each bind. Example: tapping the second row gives index 1, so "Have you been
        // on a date together before?" is logged and handed on.
        adapter.setOnItemClickListener { item, _ ->
            val index = adapter.getAdapterPosition(item)

            val message = conversationStarters[index]

            AnalyticsManager.logEvent(
                AnalyticsManager.Event.SELECT_CONVERSATION_STARTER,
                mapOf(
                    "opener" to message
                ))

            selectMessageHandler(message)

        }

        val items = conversationStarters.map { ChatEmptyExampleMessageItem(it) }
        adapter.update(items)
    }

    override fun getLayout(): Int = R.layout.item_chat_empty
}
