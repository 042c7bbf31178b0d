package com.obbetro.jungle.components.info_pill

import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.view.View

// Blur is only available from API 31; older versions are left unchanged.
fun View.blurIfPossible() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // The 25-pixel radius applies on both axes. MIRROR reflects edge pixels so the blurred
        // border does not fade out.
        this.setRenderEffect(
            RenderEffect.createBlurEffect(
                25f, 25f, Shader.TileMode.MIRROR
            )
        )
    }
}
