// Stand-in for the Giphy SDK's media view: shows the catalogue item's colour.
package com.giphy.sdk.ui.views

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.ImageView
import com.giphy.sdk.core.GPHCore

class GPHMediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    private var mediaId: String? = null

    fun setMediaWithId(id: String) {
        mediaId = id
        setImageDrawable(null)
        GPHCore.gifById(id) { result, _ ->
            result?.data?.takeIf { it.id == mediaId }?.let { setImageDrawable(ColorDrawable(it.color)) }
        }
    }
}
