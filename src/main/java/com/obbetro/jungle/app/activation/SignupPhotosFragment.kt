/*
 * Runs the signup step in which the user picks two photos. The photos are checked on the server
 * and then uploaded before the app moves on to the SMS number screen. Two counters drive the flow
 * through their setters. The first, imageCheckPromises, counts down one face check and two nudity
 * checks; when it reaches zero it starts the uploads. The second, promises, counts the uploads
 * still in progress; when it reaches zero it ends loading and navigates. A failed check or upload
 * shows a message and leaves its counter above zero, so the next stage does not run.
 */
package com.obbetro.jungle.app.activation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import com.obbetro.jungle.app.shared.BaseFragment
import com.obbetro.jungle.databinding.FragmentSignupPhotosBinding
import com.obbetro.jungle.extensions.bitmap
import com.obbetro.jungle.utils.StateManager
import com.obbetro.jungle.utils.runOnUIThread
import com.obbetro.jungle.utils.api.API
import com.obbetro.jungle.utils.image_manager.ImageFolder
import com.obbetro.jungle.utils.image_manager.ImageLocation
import com.obbetro.jungle.utils.image_manager.ImageManager

class SignupPhotosFragment : BaseFragment<FragmentSignupPhotosBinding>() {
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSignupPhotosBinding {
        return FragmentSignupPhotosBinding.inflate(inflater, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            button.setOnClickListener {
                this@SignupPhotosFragment.handleContinue()
            }
            imageView1.setOnClickListener {
                selectImage(imageView1)
            }
            imageView2.setOnClickListener {
                selectImage(imageView2)
            }
        }

    }

    /**
     * The picked bitmap is kept only in the ImageView, and handleContinue later reads it back from
     * there.
     */
    private fun selectImage(imageView: ImageView) {
        startImagePicker {
            imageView.setImageBitmap(it)
        }
    }

    /**
     * The button is disabled while checks and uploads are in progress, so a second tap cannot
     * start another round.
     */
    override fun beginLoading(timeout: Long) {
        super.beginLoading(timeout)
        binding.button.setEnabled(false)
    }

    override fun endLoading() {
        super.endLoading()
        binding.button.setEnabled(true)
    }

    private fun handleContinue() {
        val bitmap1 = binding.imageView1.bitmap
        val bitmap2 = binding.imageView2.bitmap
        // Checks start only when both image views hold a bitmap; otherwise a toast asks for two
        // photos.
        if (bitmap1 != null && bitmap2 != null) {
            beginLoading()
            // The counter is reset to 3 on each attempt: one face check on the first photo plus a
            // nudity check on each photo.
            imageCheckPromises = 3
            ImageManager.numberOfFaces(bitmap1, { nFaces ->
                if (nFaces == 0) {
                    showErrorMessage("Your first photo needs to clearly show your face.")
                } else {
                    imageCheckPromises -= 1
                }
            }, {
                showErrorMessage(API.serverErrorMessage)
            })
            // The label goes into the error message, so the user knows which photo to replace.
            for ((label, image) in mapOf(
                "first" to bitmap1,
                "second" to bitmap2
            )) {
                ImageManager.isImageANude(image, { isNude ->
                    if (isNude) {
                        showErrorMessage("Try selecting a different $label photo.")
                    } else {
                        imageCheckPromises -= 1
                    }
                }, {
                    showErrorMessage(API.serverErrorMessage)
                })
            }
        } else {
            Toast.makeText(requireContext(), "You need to upload two photos.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Setting the counter to zero starts the uploads; for example, a passed face check takes it
     * from 3 to 2, and the two nudity passes take it to 1 and then 0.
     */
    private var imageCheckPromises: Int = 3
        set(newValue) {
            field = newValue
            if (newValue == 0) {
                imageChecksDidPass()
            }
        }

    private fun imageChecksDidPass() {
        // The non-null assertions rely on the checks starting only after handleContinue confirmed
        // that both bitmaps exist.
        val bitmap1 = binding.imageView1.bitmap!!
        val bitmap2 = binding.imageView2.bitmap!!

        val uuid1 = ImageManager.generateFilename()
        val uuid2 = ImageManager.generateFilename()
        // The generated filenames are recorded on the provisional user before uploading; if there
        // is no provisional user, nothing is recorded.
        StateManager.provisionalUser?.photos = listOf(uuid1, uuid2)

        promises += 1
        // Without a user id, no upload starts.
        StateManager.provisionalUser?._id?.let { id ->
            val location1 = ImageLocation(ImageFolder.users, id, uuid1)
            ImageManager.uploadImage(bitmap1, location1, {
                promises -= 1
            }, {
                showErrorMessage(API.serverErrorMessage)
            })

            // Each upload adds one to the counter before it starts, and each success subtracts
            // one.
            promises += 1
            val location2 = ImageLocation(ImageFolder.users, id, uuid2)
            ImageManager.uploadImage(bitmap2, location2, {
                promises -= 1
            }, {
                showErrorMessage(API.serverErrorMessage)
            })
        }
    }

    /**
     * When the counter returns to zero, endLoading and navigation run on the UI thread; navigation
     * uses the default SIGNUP mode.
     */
    private var promises: Int = 0
        set(newValue) {
            field = newValue
            if (newValue == 0) {
                runOnUIThread {
                    endLoading()
                    pushFragment(SignupPhotosFragmentDirections.actionPushSmsNumber())
                }
            }
        }

    override fun title(): String {
        return "Photos"
    }

    override fun analyticsPageName(): String {
        return "signupPhotos"
    }
}
