package com.lanvalio.comm.file

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.lanvalio.comm.BaseSingleton
import java.io.File

/**
 * content:// uris for the app's files, through the FileProvider the manifest declares as "<package>.fileProvider".
 */
class FileProviderUtil private constructor() {

    fun getUriForFile(context: Context, file: File): Uri {
        // The authority must match the provider's authorities in the manifest, and the file must
        // lie under a path the provider's paths xml declares. Otherwise FileProvider throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.packageName + ".fileProvider", file)
    }

    /**
     * Reached as FileProviderUtil.get(); the one instance is made on first use.
     */
    companion object : BaseSingleton<FileProviderUtil>() {
        override fun creator(): FileProviderUtil {
            return FileProviderUtil()
        }
    }
}
