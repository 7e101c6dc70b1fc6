package com.brivonex.selector.lib.entity

import com.luck.picture.lib.entity.LocalMedia as PickedMedia

/**
 * One picked or taken item. path is what the picker lists (a content uri on newer systems);
 * absolutePath is a file on disk that can be read directly: the compressed, cropped or sandbox copy
 * when the picker made one, else the item's real path.
 */
data class LocalMedia(
    val path: String?,
    val absolutePath: String?
) {
    companion object {
        @JvmStatic
        fun from(media: PickedMedia): LocalMedia {
            val file = listOf(media.compressPath, media.cutPath, media.sandboxPath, media.realPath)
                .firstOrNull { !it.isNullOrEmpty() }
            return LocalMedia(media.path, file)
        }
    }
}
