/*
 * Binds one MatchItemData into a match list row, showing a title, a body, a date prefixed with a
 * separator, an unread badge and two images.
 */
package com.obbetro.jungle.app.matches

import android.view.View
import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.ItemMatchBinding
import com.obbetro.jungle.extensions.data_types.shortFormat
import com.obbetro.jungle.utils.image_manager.ImageManager
import com.xwray.groupie.viewbinding.BindableItem

class MatchItem(var data: MatchItemData) : BindableItem<ItemMatchBinding>() {

    override fun initializeViewBinding(view: View) = ItemMatchBinding.bind(view)

    override fun getLayout() = R.layout.item_match

    override fun bind(binding: ItemMatchBinding, position: Int) {
        binding.textViewTitle.text = data.title
        binding.textViewBody.text = data.body

        binding.textViewDate.text = " · " + data.date.shortFormat()

        val badge = data.badge
        // The badge card is hidden for counts of zero or below. From 9 upward the text reads "9+",
        // so a count of 12 shows "9+" and a count of 3 shows "3".
        binding.cardViewBadge.visibility = if (badge > 0) View.VISIBLE else View.GONE
        binding.textViewBadge.text = if (badge >= 9) "9+" else "$badge"

        val images = data.imageLocations
        // Each of the two image views needs a location, so with fewer than two locations no image
        // is loaded on this bind.
        if (images.size < 2) return

        val imageLocation0 = images[0]
        ImageManager.downloadImageToView(imageLocation0, binding.imageView1)

        val imageLocation1 = images[1]
        ImageManager.downloadImageToView(imageLocation1, binding.imageView2)
    }
}
