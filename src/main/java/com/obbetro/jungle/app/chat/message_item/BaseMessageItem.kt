/*
 * Renders one chat message row: a shared frame with profile image, name or reply label, sent time,
 * reactions and read receipts is filled from MessageData, and subclasses supply their own content
 * view through inflateMessageBinding. bind stores the row binding, inflates the content again,
 * sets each section, then places the bubble to the right for the current user's messages and to
 * the left for others. Taps and long presses go to nullable handler properties set by the owner.
 * flash() and the showsSentTime setter act on the row last bound, through the stored binding and a
 * callback that unbind clears.
 */
package com.obbetro.jungle.app.chat.message_item

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.viewbinding.ViewBinding
import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.ItemMessageBinding
import com.obbetro.jungle.extensions.data_types.toDp
import com.obbetro.jungle.extensions.data_types.timeFormat
import com.obbetro.jungle.utils.image_manager.ImageFolder
import com.obbetro.jungle.utils.image_manager.ImageLocation
import com.obbetro.jungle.utils.image_manager.ImageManager
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import kotlin.math.roundToInt

open class BaseMessageItem<B : ViewBinding>(var data: MessageData) : BindableItem<ItemMessageBinding>() {
	private var _messageBinding: B? = null
	/**
	 * Throws if read before initializeViewBinding or bind, or when inflateMessageBinding returns
	 * null, as the base default does.
	 */
	val messageBinding: B get() = _messageBinding!!

	private var _binding: ItemMessageBinding? = null
	/**
	 * Null before the first bind, in which case darken and lighten do nothing.
	 */
	val binding: ItemMessageBinding? get() = _binding

	var tapProfileImageHandler: (() -> Unit)? = null
	var tapReplyHandler: (() -> Unit)? = null
	var longPressBubbleHandler: ((view: View, rect: Rect) -> Unit)? = null
	var tapBubbleHandler: (() -> Unit)? = null
	var tapReactionsIndicatorHandler: (() -> Unit)? = null
	var showsSentTime = false
		set(value) {
			field = value
			// Before bind and after unbind the handler is null, so only the field changes and the
			// view is left as it is.
			handleChangeSendTimeVisibility?.let { it(value) }
		}
	/**
	 * Set in bind and cleared in unbind, so the setter only reaches a visible row.
	 */
	private var handleChangeSendTimeVisibility: ((showsSentTime: Boolean) -> Unit)? = null

	override fun initializeViewBinding(view: View): ItemMessageBinding {
		val messageBinding = ItemMessageBinding.bind(view)
		val inflater = LayoutInflater.from(view.context)
		// bind later removes this content and inflates again into the same container.
		this._messageBinding = inflateMessageBinding(inflater, messageBinding.constraintLayoutContent)
		this._binding = messageBinding
		return messageBinding
	}

	/**
	 * Implementations are expected to attach the new view to container, since the returned binding
	 * is not added by the caller.
	 */
	open fun inflateMessageBinding(
		inflater: LayoutInflater,
		container: ViewGroup?,
	): B? = null

	/**
	 * The shadow fades to alpha 0.1 over 300 ms, then back to 0 over another 300 ms, about 600 ms
	 * in all.
	 */
	fun flash() {
		darken {
			lighten()
		}
	}

	private fun darken(onComplete: (() -> Unit)? = null) {
		binding?.apply {
			shadowView.animate()
				.apply {
					alpha(0.1f)
					setInterpolator(DecelerateInterpolator())
					setDuration(300)
					// An end action is only registered when a callback is given; the lighten step
					// in flash passes none.
					onComplete?.let { onComplete ->
						withEndAction {
							onComplete()
						}
					}
				}
				.start()
		}
	}

	private fun lighten(onComplete: (() -> Unit)? = null) {
		binding?.apply {
			shadowView.animate()
				.apply {
					alpha(0f)
					setInterpolator(AccelerateInterpolator())
					setDuration(300)
					onComplete?.let { onComplete ->
						withEndAction {
							onComplete()
						}
					}
				}
				.start()
		}
	}

	override fun bind(binding: ItemMessageBinding, position: Int) {
		// Replaces the binding of an earlier row, so flash() reaches the row showing this item now.
		this._binding = binding

		with(binding) {
			with(constraintLayoutContent) {
				// Without this a recycled row would keep the previous item's content next to the
				// new one.
				removeAllViews()
				val inflater = LayoutInflater.from(this.context)
				_messageBinding = inflateMessageBinding(
					inflater,
					this
				)
			}

			val message = data.message
			val sender = message.sender
			val isCurrUserSender = sender?.isCurrUser ?: false
			val isTop = data.isTop
			val isBottom = data.isBottom
			val hasReply = message.replyMessage != null
			// This local shadows the property, so bind reads data.isShowingSentTime, not the value
			// last given to the setter.
			val showsSentTime = data.isShowingSentTime
			val readUsers = data.readUsers

			handleChangeSendTimeVisibility = { showsSentTime ->
				textViewSentTime.isVisible = showsSentTime
			}
			textViewSentTime.isVisible = showsSentTime

			val userId = sender?._id
			val userImgUrl = sender?.photos?.firstOrNull()

			cardViewReply.setOnClickListener {
				tapReplyHandler?.invoke()
			}

			cardViewContent.setOnClickListener {
				tapBubbleHandler?.invoke()
			}

			cardViewContent.setOnLongClickListener {
				// x and y are relative to the card's parent and rounded, e.g. x = 12.6 gives a
				// left edge of 13; the rect is paired with root.
				val (l, t) = cardViewContent.x.roundToInt() to cardViewContent.y.roundToInt()
				val rect = Rect(
					l,
					t,
					l + cardViewContent.width,
					t + cardViewContent.height
				)
				longPressBubbleHandler?.invoke(root, rect)
				true
			}

			cardViewReactions.setOnClickListener {
				tapReactionsIndicatorHandler?.invoke()
			}

			imageViewProfile.setOnClickListener {
				tapProfileImageHandler?.invoke()
			}

			// === READ USERS ===
			run {
				// The current user is left out, and readers with no photo are dropped by
				// mapNotNull, so they show no image.
				val readers = (readUsers).filterNot {
					it.isCurrUser
				}
				imageRowReadUsers.setImageLocations(
					readers.mapNotNull {
						ImageLocation(
							ImageFolder.users,
							it._id,
							(it.photos.firstOrNull() ?: return@mapNotNull null)
						)
					}
				)
			}

			// === REPLY LABEL ===
			run {
				cardViewReply.isVisible = hasReply
				textViewReply.isVisible = hasReply
				textViewReply.text = message.replyMessage?.label(false)
			}


			// === PROFILE IMAGE ===
			run {
				// Only other users' messages at the top of a group show the image; isInvisible
				// keeps its space so bubbles stay aligned.
				val show = !isCurrUserSender && isTop
				imageViewProfile.isInvisible = !show
				if (show && userId != null && userImgUrl != null) {
					ImageManager.downloadImageToView(
						ImageLocation(
							ImageFolder.users,
							userId,
							userImgUrl,
						),
						imageViewProfile
					)
				} else {
					// Clearing the drawable stops a recycled row from showing an earlier sender's
					// picture.
					imageViewProfile.setImageDrawable(null)
				}
			}

			// === NAME LABEL ===
			run {
				// Shown for another user's top message, or for any reply. Examples: the current
				// user replying to Ann gives "You replied to Ann"; Bob replying to himself gives
				// "Bob replied to themself".
				val shouldShowTextViewName = !(isCurrUserSender || !isTop) || hasReply
				textViewName.isVisible = shouldShowTextViewName
				textViewName.text =
					if (hasReply) {
						val replySender = message.replyMessage?.sender
						// If neither sender has an id, both sides are null and this counts as a
						// self reply.
						val isSelfReply = replySender?._id == sender?._id
						val isSenderCurrUser = sender?.isCurrUser == true

						if (isSelfReply) {
							val senderName =
								if (sender?.isCurrUser == true) "You" else (sender?.name?.first
									?: "User")
							val youOrThemself =
								if (sender?.isCurrUser == true) "yourself" else "themself"
							"$senderName replied to $youOrThemself"
						} else {
							val senderName =
								if (isSenderCurrUser) "You" else (sender?.name?.first ?: "User")
							val replySenderName =
								if (replySender?.isCurrUser == true) "You" else (replySender?.name?.first
									?: "user")
							"$senderName replied to $replySenderName"
						}
					} else {
						sender?.name?.first ?: "User"
					}
			}

			// === SENT TIME ===
			run {
				textViewSentTime.isVisible = showsSentTime
				textViewSentTime.text = message.createdAt?.timeFormat()
			}

			// === REACTIONS ===
			run {
				val reactions = message.reactions ?: emptyList()
				cardViewReactions.setReactionData(reactions)
			}

			// === Alignment ===
			val alignmentBias: Float
			val bgColor: Int
			// Bias 1 pushes the listed views to the right edge, bias 0 to the left.
			if (isCurrUserSender) {
				alignmentBias = 1f
				bgColor = R.color.primary
			} else {
				alignmentBias = 0f
				bgColor = R.color.off_white
			}
			for (view in listOf(
				textViewName,
				textViewReply,
				cardViewContent,
				textViewSentTime,
			)) {
				view.updateLayoutParams<ConstraintLayout.LayoutParams> {
					horizontalBias = alignmentBias
				}
			}
			cardViewContent.setCardBackgroundColor(
				binding.root.context.resources.getColor(
					bgColor,
					null
				)
			)
			// A group's last message gets 10 dp below it, others 2 dp, so groups sit apart.
			binding.root.setPadding(0, 0, 0, if (isBottom) 10.toDp else 2.toDp)
			// Both horizontal sides are cleared first so a recycled row keeps no constraint from
			// the other alignment; reactions and read users are then attached to the bubble's side
			// facing the screen centre.
			ConstraintSet().also {
				it.clone(binding.constraintLayout)
				it.clear(cardViewReactions.id, ConstraintSet.LEFT)
				it.clear(cardViewReactions.id, ConstraintSet.RIGHT)
				it.clear(imageRowReadUsers.id, ConstraintSet.LEFT)
				it.clear(imageRowReadUsers.id, ConstraintSet.RIGHT)
				if (isCurrUserSender) {
					it.connect(
						cardViewReactions.id,
						ConstraintSet.RIGHT,
						cardViewContent.id,
						ConstraintSet.LEFT,
						(-8).toDp
					)
					it.connect(
						imageRowReadUsers.id,
						ConstraintSet.RIGHT,
						cardViewContent.id,
						ConstraintSet.LEFT,
						8.toDp
					)
				} else {
					it.connect(
						cardViewReactions.id,
						ConstraintSet.LEFT,
						cardViewContent.id,
						ConstraintSet.RIGHT,
						(-8).toDp
					)
					it.connect(
						imageRowReadUsers.id,
						ConstraintSet.LEFT,
						cardViewContent.id,
						ConstraintSet.RIGHT,
						8.toDp
					)
				}
				it.applyTo(binding.constraintLayout)
			}
		}
	}

	override fun unbind(viewHolder: GroupieViewHolder<ItemMessageBinding>) {
		super.unbind(viewHolder)
		// The row may next show another message, so later showsSentTime changes leave it alone.
		if (viewHolder.binding === _binding) handleChangeSendTimeVisibility = null
	}

	override fun getLayout(): Int = R.layout.item_message
}
