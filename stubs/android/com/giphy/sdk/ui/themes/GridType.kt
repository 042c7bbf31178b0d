// Stand-in for the Giphy SDK's picker grid type.
package com.giphy.sdk.ui.themes

enum class GridType { waterfall }
