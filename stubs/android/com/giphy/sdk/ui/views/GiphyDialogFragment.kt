// Stand-in for the Giphy SDK's picker dialog: a plain list of the local catalogue's items of the
// configured content types, each a solid colour labelled with its id; tapping one selects it.
package com.giphy.sdk.ui.views

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.giphy.sdk.core.GPHCore
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.core.models.enums.MediaType
import com.giphy.sdk.ui.GPHContentType
import com.giphy.sdk.ui.GPHSettings

class GiphyDialogFragment : DialogFragment() {

    interface GifSelectionListener {
        fun onGifSelected(media: Media, searchTerm: String?, selectedContentType: GPHContentType)
        fun didSearchTerm(term: String)
        fun onDismissed(selectedContentType: GPHContentType)
    }

    var gifSelectionListener: GifSelectionListener? = null
    private var settings = GPHSettings()
    private var contentType = GPHContentType.gif

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val types = settings.mediaTypeConfig.mapNotNull { it.mediaType }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            GPHCore.catalogue.filter { it.type in types }.forEach { media ->
                addView(TextView(context).apply {
                    text = media.id
                    minHeight = 160
                    setBackgroundColor(media.color)
                    setOnClickListener { select(media) }
                })
            }
        }
    }

    private fun select(media: Media) {
        contentType = if (media.type == MediaType.video) GPHContentType.clips else GPHContentType.gif
        // The search term is always null and didSearchTerm is never called, since this stub has no
        // search box, unlike the Giphy picker.
        gifSelectionListener?.onGifSelected(media, null, contentType)
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        gifSelectionListener?.onDismissed(contentType)
    }

    companion object {
        fun newInstance(settings: GPHSettings) = GiphyDialogFragment().also { it.settings = settings }
    }
}
