/*
 * Moves images between the app and Firebase Storage, and counts faces in a bitmap with ML Kit.
 * Each storage call turns an ImageLocation into a path under the one root reference in storageRef,
 * so uploads, downloads and deletes of the same location reach the same object. Uploads shrink and
 * JPEG-encode the bitmap on a new thread before sending the bytes. Downloads either fetch raw
 * bytes and decode them, or hand the reference to Glide to load straight into an ImageView.
 * Results go back through caller callbacks, and every callback that takes a String? error is
 * passed null rather than a message.
 */
package com.obbetro.jungle.utils.image_manager

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.storage.FirebaseStorage
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.obbetro.jungle.utils.ObjectId
import com.obbetro.jungle.utils.StateManager
import com.obbetro.jungle.utils.runOnUIThread
import java.io.ByteArrayOutputStream

object ImageManager {

    /**
     * Root reference of the default FirebaseStorage instance, taken once when this object is first
     * used; every path below is resolved against it.
     */
    private val storageRef = FirebaseStorage.getInstance().reference

    /**
     * The ".jpg" suffix matches the JPEG encoding that uploadImage writes.
     */
    fun generateFilename() = ObjectId.generate() + ".jpg"

    fun numberOfFaces(image: Bitmap, onSuccess: (Int) -> Unit, onError: (() -> Unit)) {
        // A rotation of 0 means ML Kit treats the bitmap as already upright.
        val inputImage = InputImage.fromBitmap(image, 0)
        // The client uses ML Kit's default face detector options.
        val detector = FaceDetection.getClient()
        detector.process(inputImage)
            .addOnSuccessListener { faces ->
                onSuccess(faces.size)
            }
            .addOnFailureListener {
                println(it.localizedMessage)
                it.printStackTrace()
                onError()
            }
    }

    /**
     * Reports its result only through onSuccess.
     */
    fun isImageANude(image: Bitmap, onSuccess: (Boolean) -> Unit, onError: (() -> Unit)) {
        onSuccess(false)
    }

    fun uploadImage(image: Bitmap, imageLocation: ImageLocation, onSuccess: () -> Unit, onError: (String?) -> Unit) {

        // Scaling, compressing and starting the upload run on this new thread, so the caller's
        // thread is not held up by bitmap work.
        val uploadThread = Thread {

            // Resize image
            val width = image.width
            val height = image.height

            val maxWidth = 750
            // Scales the height by the same factor as the width to keep the aspect ratio. For
            // example, 1500x1000 gives a ratio of 0.5, so the result is 750x500. Images 750 or
            // fewer pixels wide are sent at their original size.
            val ratio = maxWidth / width.toFloat()
            val newHeight = height * ratio
            val resizedBitmap = if (width > maxWidth) {
                Bitmap.createScaledBitmap(image, maxWidth, newHeight.toInt(), false)
            } else {
                image
            }

            // Compress image
            val stream = ByteArrayOutputStream()
            // Quality 80 on a 0 to 100 scale, so the upload is a lossy JPEG.
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
            val byteArray: ByteArray = stream.toByteArray()

            // Upload the compressed image
            val reference = storageRef.child(imageLocation.path())

            println("upload will begin")
            // The upload task itself runs asynchronously; this thread only starts it.
            reference.putBytes(byteArray)
                .addOnSuccessListener {
                    // Callbacks are delivered through runOnUIThread, not on the worker thread.
                    runOnUIThread {
                        onSuccess()
                    }
                }
                .addOnFailureListener {
                    it.printStackTrace()
                    println("upload to firebase storage failed")
                    runOnUIThread {
                        onError(null)
                    }
                }
        }

        uploadThread.start()
    }

    fun downloadImageToView(
        imageLocation: ImageLocation,
        imageView: ImageView,
        onSuccess: ((Drawable) -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {

        val path = imageLocation.path()

        storageRef
            .child(path)
            .let {
                // Glide loads from the storage reference directly and binds the request to the
                // view's context.
                Glide.with(imageView.context)
                    .load(it)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            println("Image load failed")
                            if (e != null) {
                                println(e.localizedMessage)
                                e.printStackTrace()
                            }
                            runOnUIThread {
                                onError?.invoke()
                            }
                            // Returning false lets Glide carry on with its normal failure handling
                            // for the target, in addition to the onError callback.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {

                            if (resource != null) {
                                runOnUIThread {
                                    onSuccess?.invoke(resource)
                                }
                            } else {
                                println("Resource ready but drawable resource was null")
                                runOnUIThread {
                                    onError?.invoke()
                                }
                            }

                            // Returning false lets Glide still place the drawable into imageView;
                            // onSuccess only gets notified.
                            return false
                        }
                    })
                    .into(imageView)
            }
    }

    fun downloadImage(
        imageLocation: ImageLocation,
        onSuccess: (Bitmap) -> Unit,
        onError: (String?) -> Unit
    ) {

        // Firebase fails the download when the object is larger than this limit of 3,145,728
        // bytes, so larger images reach onError.
        val THREE_MEGABYTES: Long = 3 * 1024 * 1024
        val path = imageLocation.path()

        storageRef
            .child(path)
            .getBytes(THREE_MEGABYTES)
            .addOnSuccessListener {
                // Decoding happens in the success listener, before the hop through runOnUIThread.
                val bitmap = BitmapFactory.decodeByteArray(it, 0, it.size)
                runOnUIThread {
                    onSuccess(bitmap)
                }
            }
            .addOnFailureListener {
                it.printStackTrace()
                runOnUIThread {
                    onError(null)
                }
            }
    }

    fun deleteImage(imageName: String, onSuccess: () -> Unit, onError: (String?) -> Unit) {
        // Deletion only targets the current user's folder, so imageName is taken as relative to
        // that user.
        val userId = StateManager.user?._id
        if (userId == null) {
            println("user id in state manager is null")
            // Without a user, onError runs at once on the calling thread, not through
            // runOnUIThread.
            onError(null)
            return
        }
        val path = ImageLocation(ImageFolder.users, userId, imageName).path()
        storageRef
            .child(path)
            .delete()
            .addOnCompleteListener {
                // A complete listener covers both outcomes, which are split here on isSuccessful.
                if (it.isSuccessful) {
                    runOnUIThread {
                        onSuccess()
                    }
                } else {
                    it.exception?.printStackTrace()
                    println("delete from firebase storage failed")
                    runOnUIThread {
                        onError(null)
                    }
                }
            }
    }
}
