// Stand-in for FirebaseUI-Storage's Glide loader: lets Glide load a StorageReference of the
// Firebase Storage stand-in by reading its file from local disk.
package com.firebase.ui.storage.images

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import com.google.firebase.storage.StorageReference
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class FirebaseImageLoader : ModelLoader<StorageReference, InputStream> {

    class Factory : ModelLoaderFactory<StorageReference, InputStream> {
        override fun build(factory: MultiModelLoaderFactory): ModelLoader<StorageReference, InputStream> = FirebaseImageLoader()
        override fun teardown() {}
    }

    override fun buildLoadData(model: StorageReference, width: Int, height: Int, options: Options) =
        ModelLoader.LoadData(ObjectKey(model.path), Fetcher(model))

    override fun handles(model: StorageReference) = true

    private class Fetcher(private val reference: StorageReference) : DataFetcher<InputStream> {
        private var stream: InputStream? = null

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            try {
                stream = FileInputStream(reference.file).also { callback.onDataReady(it) }
            } catch (e: IOException) {
                callback.onLoadFailed(e)
            }
        }

        override fun cleanup() {
            stream?.close()
        }

        /**
         * cancel does nothing in this stub, whereas FirebaseUI's fetcher cancels its running
         * download.
         */
        override fun cancel() {}
        override fun getDataClass() = InputStream::class.java
        override fun getDataSource() = DataSource.REMOTE
    }
}
