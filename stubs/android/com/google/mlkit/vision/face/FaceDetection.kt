// Stand-in for ML Kit face detection (no model here): a picture with any detail counts as one face,
// a single flat colour as none.
package com.google.mlkit.vision.face

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

object FaceDetection {
    @JvmStatic
    fun getClient() = FaceDetector()
}

class FaceDetector internal constructor() {
    fun process(image: InputImage): Task<List<Face>> {
        val bitmap = image.bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return Tasks.forResult(if (pixels.any { it != pixels[0] }) listOf(Face()) else emptyList())
    }
}

class Face internal constructor()
