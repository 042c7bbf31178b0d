// Stand-in for Firebase Storage: files are kept on local disk, by path, under the directory named
// by the system property jungle.storage.dir (default: <java.io.tmpdir>/jungle-storage).
package com.google.firebase.storage

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

class FirebaseStorage private constructor() {
    val reference = StorageReference("")

    companion object {
        private val instance = FirebaseStorage()

        @JvmStatic
        fun getInstance(): FirebaseStorage = instance
    }
}

class StorageReference internal constructor(val path: String) {
    internal val file: File
        get() = File(System.getProperty("jungle.storage.dir")
            ?: File(System.getProperty("java.io.tmpdir"), "jungle-storage").path, path)

    fun child(pathString: String) = StorageReference("$path/${pathString.trim('/')}".trimStart('/'))

    /**
     * In this stub the write happens at once on the calling thread, whereas Firebase Storage
     * uploads in the background and completes the task later.
     */
    fun putBytes(bytes: ByteArray): Task<Void> {
        file.parentFile?.mkdirs()
        file.writeBytes(bytes)
        return Tasks.forResult(null)
    }

    fun getBytes(maxDownloadSizeBytes: Long): Task<ByteArray> = when {
        !file.isFile -> Tasks.forException(FileNotFoundException("Object does not exist at location: $path"))
        file.length() > maxDownloadSizeBytes -> Tasks.forException(IOException("Object at $path is larger than $maxDownloadSizeBytes bytes"))
        else -> Tasks.forResult(file.readBytes())
    }

    fun delete(): Task<Void> =
        if (file.delete()) Tasks.forResult<Void>(null)
        else Tasks.forException(FileNotFoundException("Object does not exist at location: $path"))
}
