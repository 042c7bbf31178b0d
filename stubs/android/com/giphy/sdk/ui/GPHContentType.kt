// Stand-in for the Giphy SDK's content types (picker tabs); recents lists nothing here.
package com.giphy.sdk.ui

import com.giphy.sdk.core.models.enums.MediaType

enum class GPHContentType(internal val mediaType: MediaType?) {
    gif(MediaType.gif),
    clips(MediaType.video),
    recents(null)
}
