// Stand-in for the Giphy SDK's picker theme.
package com.giphy.sdk.ui.themes

enum class GPHTheme { Light }
