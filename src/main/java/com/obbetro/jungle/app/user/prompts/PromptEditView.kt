/*
 * Shows the user's profile prompts as three editable slots, loaded from StateManager.user and
 * padded with null for empty ones. The answers list and the adapter rows stay aligned by index:
 * dragging reorders both, setAnswer replaces one slot in both, and removeItem drops a slot and
 * appends an empty one. A tap stores the slot index on the ProfileEditFragment held in
 * fragmentRef, then opens a menu for a filled slot or the prompt list for an empty one.
 */
package com.obbetro.jungle.app.user.prompts

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obbetro.jungle.R
import com.obbetro.jungle.app.user.ProfileEditFragment
import com.obbetro.jungle.app.user.ProfileEditFragmentDirections
import com.obbetro.jungle.extensions.ui.move
import com.obbetro.jungle.models.Answer
import com.obbetro.jungle.utils.AnalyticsManager
import com.obbetro.jungle.utils.LinearLayoutDecoration
import com.obbetro.jungle.utils.StateManager
import com.xwray.groupie.GroupieAdapter
import java.lang.ref.WeakReference

class PromptEditView : RecyclerView {

    private val gAdapter = GroupieAdapter()
    var answers: MutableList<Answer?> = mutableListOf()
    /**
     * Weak so the view does not keep the fragment alive; calls through getFragment do nothing when
     * it is unset or cleared.
     */
    var fragmentRef: WeakReference<ProfileEditFragment>? = null

    constructor(context: Context, attrs: AttributeSet? = null): super(context, attrs)

    init {
        adapter = gAdapter
        layoutManager = LinearLayoutManager(context)

        val padding = resources.getDimensionPixelOffset(R.dimen.length_medium)

        setPadding(padding, padding, padding, padding)

        val space = resources.getDimensionPixelOffset(R.dimen.length_short)
        addItemDecoration(LinearLayoutDecoration(space))

        // No user or no answers gives three null slots after the loop; more than three answers are
        // all kept.
        val initialAnswers: MutableList<Answer?> = StateManager.user?.answers.orEmpty().toMutableList()

        println(initialAnswers)

        // Always show three prompt slots; empty ones are null
        while (initialAnswers.size < 3)
            initialAnswers.add(null)

        // This is the same list object as initialAnswers, so the drag and tap code sees changes
        // made through answers as long as answers is not reassigned.
        answers = initialAnswers
        val items = initialAnswers.map { PromptEditItem(it) }
        println("updating prompt view")
        gAdapter.update(items)

        val touchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {

            // Only filled-in prompts can be dragged
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder) = makeMovementFlags(if (viewHolder.absoluteAdapterPosition < answerCount()) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0, 0)
            // With two filled slots answerCount() is 2, so drops are allowed only at positions 0
            // and 1. A negative fromPos means the holder has no adapter position.
            override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
                val fromPos = viewHolder.absoluteAdapterPosition
                val toPos = target.absoluteAdapterPosition
                if (fromPos < 0) return false

                if (toPos < answerCount()) {
                    // Remove then insert: moving 0 to 1 in [A, B] gives [B, A].
                    val answer = initialAnswers[fromPos]
                    initialAnswers.removeAt(fromPos)
                    initialAnswers.add(toPos, answer)
                    // The adapter's rows are reordered the same way.
                    gAdapter.move(fromPos, toPos)
                    println(initialAnswers)
                    return true
                }

                return false
            }

            // Dragging starts on long press; swiping is off, so onSwiped does nothing.
            override fun isItemViewSwipeEnabled() = false
            override fun isLongPressDragEnabled() = true
            override fun onSwiped(viewHolder: ViewHolder, direction: Int) = Unit
        })

        touchHelper.attachToRecyclerView(this)

        gAdapter.setOnItemClickListener { item, _ ->
            val index = gAdapter.getAdapterPosition(item)

            val answer = initialAnswers[index]

            // Set before the menu or navigation, so it is already in place whichever option
            // follows.
            getFragment()?.editedIndex = index

            if (answer != null) {
                getFragment()?.showBottomMenu(R.menu.prompt_edit) {
                    when (it) {
                        R.id.mpe_edit -> getFragment()?.pushFragment(ProfileEditFragmentDirections.promptEdit(answer))
                        R.id.mpe_select_new -> getFragment()?.pushFragment(ProfileEditFragmentDirections.promptList())
                        R.id.mpe_remove -> removeItem(index)
                    }
                }
            } else getFragment()?.pushFragment(ProfileEditFragmentDirections.promptList())
        }
    }

    private fun getFragment(): ProfileEditFragment? = fragmentRef?.get()

    /**
     * index must be a valid slot and its row must be a PromptEditItem; notifyItemChanged then
     * rebinds that row.
     */
    fun setAnswer(answer: Answer?, index: Int) {
        answers[index] = answer
        (gAdapter.getItem(index) as PromptEditItem).answer = answer
        gAdapter.notifyItemChanged(index)
    }

    fun answerCount() = answers.count { answer -> answer != null }

    /**
     * Removing slot 0 of [A, B, C] leaves [B, C, null] in both answers and the adapter, keeping
     * three slots; an empty slot returns before anything is logged.
     */
    private fun removeItem(index: Int) {

        val answer = answers[index] ?: return

        AnalyticsManager.logEvent(AnalyticsManager.Event.REMOVE_PROMPT, mapOf("promptQuestion" to answer.question))

        gAdapter.removeGroupAtAdapterPosition(index)
        gAdapter.add(PromptEditItem(null))

        answers.removeAt(index)
        answers.add(null)
    }
}
