package com.brivonex.selector.lib.config

import com.luck.picture.lib.config.SelectMimeType

/**
 * Which kind of media the gallery lists or the camera takes; value is the picker library's own type.
 */
enum class MediaType(val value: Int) {
    /**
     * value is passed unchanged to openGallery or openCamera.
     */
    IMAGE(SelectMimeType.ofImage()),
    VIDEO(SelectMimeType.ofVideo())
}
