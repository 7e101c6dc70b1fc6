package com.brivonex.image.picture

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.luck.picture.lib.engine.CropFileEngine

/**
 * The picker's crop step, asked for at ratioX:ratioY. No crop screen comes with the app, so the
 * images are handed back uncropped: the picker hears at once that the step ended with no crop
 * output and keeps each item as it was picked.
 */
class UCropEngine(val ratioX: Float, val ratioY: Float) : CropFileEngine {

    override fun onStartCrop(
        fragment: Fragment,
        srcUri: Uri,
        destinationUri: Uri,
        dataSource: ArrayList<String>,
        requestCode: Int
    ) {
        // Answered at once with RESULT_OK and an empty Intent that holds no output uri, so the
        // picker keeps the items uncropped.
        fragment.onActivityResult(requestCode, Activity.RESULT_OK, Intent())
    }
}
