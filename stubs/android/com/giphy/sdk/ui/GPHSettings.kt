// Stand-in for the Giphy SDK's picker settings.
package com.giphy.sdk.ui

import com.giphy.sdk.ui.themes.GPHTheme
import com.giphy.sdk.ui.themes.GridType

class GPHSettings {
    var theme = GPHTheme.Light
    var gridType = GridType.waterfall
    var mediaTypeConfig = arrayOf(GPHContentType.gif, GPHContentType.clips)
}
