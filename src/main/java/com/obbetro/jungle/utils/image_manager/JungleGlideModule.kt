/*
 * Registers one extra model loader with Glide and leaves its builder options untouched.
 */
package com.obbetro.jungle.utils.image_manager

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.module.GlideModule
import com.firebase.ui.storage.images.FirebaseImageLoader
import com.google.firebase.storage.StorageReference
import java.io.InputStream

/**
 * Lets Glide load Firebase Storage references, as ImageManager does. Registered in the manifest.
 */
class JungleGlideModule : GlideModule {
    override fun applyOptions(context: Context, builder: GlideBuilder) {}

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // append places this loader after Glide's built-in ones, so a StorageReference model is
        // streamed as an InputStream through FirebaseImageLoader.
        registry.append(StorageReference::class.java, InputStream::class.java, FirebaseImageLoader.Factory())
    }
}
