/*
 * Detaches a view from its ViewGroup parent, doing nothing if it has none, and reads an
 * ImageView's bitmap, which is null unless the drawable is a BitmapDrawable.
 */
package com.obbetro.jungle.extensions

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

val ImageView.bitmap: Bitmap? get() = (drawable as? BitmapDrawable)?.bitmap
