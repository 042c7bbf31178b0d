/*
 * Shows one user's profile as a card. Assigning `user` fills in the name, photo pager, info pills
 * and prompt answers, and picks which controls appear for the current user and which for others.
 * The bio and prompts stay collapsed until the toggle flips `isShowingMore`, which also renames
 * the toggle. Tapping the more icon logs an expand event the first time and then calls
 * `onMoreClickedHandler`. Both horizontal lists use Groupie adapters that are created once and
 * have their contents replaced for each new user.
 */
package com.obbetro.jungle.app.user

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obbetro.jungle.R
import com.obbetro.jungle.app.user.prompts.PromptItem
import com.obbetro.jungle.components.info_pill.InfoPillData
import com.obbetro.jungle.components.info_pill.InfoPillItem
import com.obbetro.jungle.components.info_pill.blurIfPossible
import com.obbetro.jungle.databinding.ViewUserBinding
import com.obbetro.jungle.extensions.data_types.getAge
import com.obbetro.jungle.extensions.data_types.trimmedAndNullIfEmpty
import com.obbetro.jungle.models.ProfileItem
import com.obbetro.jungle.models.User
import com.obbetro.jungle.utils.AnalyticsManager
import com.obbetro.jungle.utils.LinearLayoutDecoration
import com.obbetro.jungle.utils.image_manager.ImageFolder
import com.obbetro.jungle.utils.image_manager.ImageLocation
import com.xwray.groupie.GroupieAdapter

class UserView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    var user: User? = null
        set(value) {
            // A null assignment is ignored, so the previous user stays on screen and the property
            // never goes back to null once it has been set.
            if (value == null) return
            // The field must be stored first, because `hasAnswers` below reads `user` and would
            // otherwise see the previous user.
            field = value
            binding.textViewName.text = value.name.first
            binding.textViewBio.text = value.bio
            binding.imagePageView.setImageLocations(value.photos.map { ImageLocation(ImageFolder.users, value._id, it) })
            // INVISIBLE rather than GONE keeps the toggle's space in the layout even when there is
            // nothing to expand.
            binding.textViewToggle.visibility =
                if (value.bio?.trimmedAndNullIfEmpty() != null || hasAnswers) View.VISIBLE else View.INVISIBLE
            binding.cardViewCompletion.visibility = if (value.isCurrentUser()) View.VISIBLE else View.INVISIBLE
            binding.imageViewMore.visibility = if (value.isCurrentUser()) View.INVISIBLE else View.VISIBLE
            binding.textViewCompletion.text = value.completenessLabel()
            setupInfoPill(value)
            setupPrompts(value)
        }

    var onMoreClickedHandler: (() -> Unit)? = null

    /**
     * Every assignment logs EXPAND_USER_DETAILS with the current user's id. The click handler only
     * assigns while the value is false, so the event fires at most once per view instance.
     */
    private var hasShownMore: Boolean = false
        set(value) {
            field = value
            AnalyticsManager.logEvent(
                AnalyticsManager.Event.EXPAND_USER_DETAILS,
                mapOf("userId" to user?._id)
            )
        }

    /**
     * Kotlin does not run this setter for the initial false value, so the collapsed look at start
     * comes from the layout itself. Once expanded, the bio and prompts appear only if they have
     * content. Otherwise they are GONE and take no space.
     */
    private var isShowingMore: Boolean = false
        set(value) {
            field = value
            binding.textViewToggle.text = if (value) "Show less" else "Show more"
            binding.textViewBio.visibility =
                if (value && user?.bio?.trimmedAndNullIfEmpty() != null) View.VISIBLE else View.GONE
            binding.recyclerViewPrompts.visibility =
                if (value && hasAnswers) View.VISIBLE else View.GONE
        }

    /**
     * This is recomputed on every read from the current `user`, and null answers count the same as
     * an empty list.
     */
    private val hasAnswers: Boolean
        get() = user?.answers?.isNotEmpty() == true

    /**
     * Properties initialize in declaration order, so the binding and both adapters exist before
     * the `init` block below uses them. Passing true attaches the inflated views as children of
     * this card.
     */
    val binding = ViewUserBinding.inflate(LayoutInflater.from(context), this, true)
    private val infoPillAdapter = GroupieAdapter()
    private val promptAdapter = GroupieAdapter()

    init {
        this.cardElevation = 0F
        this.radius = resources.getDimensionPixelOffset(R.dimen.corner_radius_large).toFloat()
        binding.cardViewCompletion.blurIfPossible()
        binding.imageViewMore.blurIfPossible()
        // Horizontal list with side padding and clipToPadding off, so pills scroll into the padded
        // edges, plus a spacing decoration between items.
        binding.recyclerViewInfoPill.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = infoPillAdapter
            val inset = resources.getDimensionPixelOffset(R.dimen.length_medium)
            val spacing = resources.getDimensionPixelOffset(R.dimen.length_short)
            setPadding(inset, 0, inset, 0)
            clipToPadding = false
            addItemDecoration(LinearLayoutDecoration(spacing, 0))
        }
        // Same horizontal setup as the info pills, applied to the prompt answers.
        binding.recyclerViewPrompts.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = promptAdapter
            val inset = resources.getDimensionPixelOffset(R.dimen.length_medium)
            val spacing = resources.getDimensionPixelOffset(R.dimen.length_short)
            setPadding(inset, 0, inset, 0)
            clipToPadding = false
            addItemDecoration(LinearLayoutDecoration(spacing, 0))
        }
        binding.viewToggle.setOnClickListener {
            isShowingMore = !isShowingMore
        }
        binding.imageViewMore.setOnClickListener {
            if (!hasShownMore) hasShownMore = true
            onMoreClickedHandler?.invoke()
        }
    }

    /**
     * Pills come in a fixed order: preference, age, an optional height, then the seven profile
     * items in the order listed. For example, a user with no height and only work and diet set
     * gets four pills.
     */
    private fun setupInfoPill(user: User) {
        val items = mutableListOf(
            InfoPillData(R.drawable.profile_icon_looking_for, user.preference.visualValue()),
            InfoPillData(R.drawable.profile_icon_birthday, user.birthDate.getAge().toString())
        )
        user.height?.let {
            // The `!!` relies on `heightLabel()` returning non-null whenever `height` is set.
            items.add(InfoPillData(R.drawable.profile_icon_height, user.heightLabel()!!))
        }
        listOf<ProfileItem?>(
            user.locationName,
            user.education2,
            user.work,
            user.politics,
            user.religion,
            user.diet,
            user.hometown
        ).mapNotNull { item ->
            // Only profile items with a displayable value become pills
            if (item?.full() != null) InfoPillData(item.drawable(), item.full()!!) else null
        }.also {
            items.addAll(it)
        }
        // `update` replaces the whole list, so pills from a previously shown user do not remain.
        infoPillAdapter.update(items.map { InfoPillItem(it) })
    }

    private fun setupPrompts(user: User) {
        // Null or empty answers empty the list, so no items stay from the previous user.
        promptAdapter.update(user.answers.orEmpty().map { PromptItem(it) })
    }
}
