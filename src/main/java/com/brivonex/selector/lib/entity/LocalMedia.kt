package com.brivonex.selector.lib.entity

import com.luck.picture.lib.entity.LocalMedia as PickedMedia

/**
 * One picked or taken item. absolutePath is a file on disk that can be read directly: the compressed,
 * cropped or sandbox copy when the picker made one, else the item's real path.
 */
class LocalMedia(val absolutePath: String?) {
    companion object {
        fun from(media: PickedMedia): LocalMedia {
            // The order is the preference: compressed, then cropped, then sandbox, then real path.
            // The result is null when all four are null or empty.
            val file = listOf(media.compressPath, media.cutPath, media.sandboxPath, media.realPath)
                .firstOrNull { !it.isNullOrEmpty() }
            return LocalMedia(file)
        }
    }
}
