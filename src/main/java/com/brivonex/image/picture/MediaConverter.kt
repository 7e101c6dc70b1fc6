package com.brivonex.image.picture

import android.content.Context
import com.luck.picture.lib.engine.UriToFileTransformEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.utils.SandboxTransformUtils

/**
 * Copies a picked or taken item (often a content uri) into the app's own storage, so it can be read
 * as a plain file; the copy's path is handed back under the source path.
 */
class MediaConverter private constructor() : UriToFileTransformEngine {

    override fun onUriToFileAsyncTransform(
        context: Context,
        srcPath: String,
        mineType: String,
        call: OnKeyValueResultCallbackListener?
    ) {
        // If call is null, the safe call skips its arguments, so no copy is made. The source path
        // is the key that matches the copy to its item.
        call?.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType))
    }

    companion object {
        /**
         * Holds no state, so a new instance each time does no harm.
         */
        fun create(): MediaConverter = MediaConverter()
    }
}
