// Stand-in for the Giphy SDK's video player and its view: no video here, so a loaded clip shows as
// its catalogue colour and there is no sound to set or playback to pause.
package com.giphy.sdk.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.giphy.sdk.core.models.Media

class GPHVideoPlayer(private val playerView: GPHVideoPlayerView?, repeatable: Boolean) {
    fun loadMedia(media: Media, autoPlay: Boolean, view: GPHVideoPlayerView?) {
        (view ?: playerView)?.setBackgroundColor(media.color)
    }

    fun setVolume(volume: Float) {}
}

class GPHVideoPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun onResume() {}
    fun onPause() {}
}
