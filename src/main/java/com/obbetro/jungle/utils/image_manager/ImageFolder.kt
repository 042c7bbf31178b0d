/*
 * Image folders whose names begin ImageLocation paths; users paths also nest by id.
 */
package com.obbetro.jungle.utils.image_manager

enum class ImageFolder {
    users,
    messages,
}
