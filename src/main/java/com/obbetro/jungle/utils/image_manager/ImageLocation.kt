package com.obbetro.jungle.utils.image_manager

import com.obbetro.jungle.config.Config

data class ImageLocation(
    val folder: ImageFolder,
    val id: String,
    val imageName: String
) {
    /**
     * Users ids need at least 6 characters or substring throws. For example, "abcdef12" gives
     * Config.ENVIRONMENT/users/ab/cd/ef/abcdef12/imageName.
     */
    fun path(): String {
        var path = Config.ENVIRONMENT + "/" + folder.name + "/"
        // Folder structure only enforced within User's Images for faster access
        // and more manageable structure
        if (folder == ImageFolder.users){
            for (i in 0..2) {
                path += id.substring(i * 2, i * 2 + 2) + "/"
            }
        }
        return "$path$id/$imageName"
    }

    /**
     * Unlike path(), there is no environment prefix here. Ids under 6 characters throw for every
     * folder.
     */
    fun key(): String {
        var path = folder.name + "/"
        // Nest under the first three two-character chunks of the id, for every folder
        for (i in 0..2) {
            path += id.substring(i * 2, i * 2 + 2) + "/"
        }
        return "$path$id/$imageName"
    }
}
