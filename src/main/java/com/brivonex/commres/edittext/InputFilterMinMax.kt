package com.brivonex.commres.edittext

import android.text.InputFilter
import android.text.Spanned
import com.brivonex.toast.comm.ToastUtils

/**
 * Rejects an edit whose resulting text, read as a float, falls outside the two bounds; a value
 * below them is kept while a digit more may still bring it in. The bounds may be given in either
 * order.
 */
class InputFilterMinMax : InputFilter {
    private var mMin = 0f
    private var mMax = 0f
    private var mMinTip: String? = null
    private var mMaxTip: String? = null

    constructor(min: Float, max: Float) {
        mMin = min
        mMax = max
    }

    constructor(min: Float, max: Float, minTip: Float?, maxTip: Float?) {
        mMin = min
        mMax = max
        // A null tip becomes the string "null", which is not empty, so the toast shows "null"
        // rather than the numeric bound.
        mMinTip = minTip.toString()
        mMaxTip = maxTip.toString()
    }

    constructor(min: Float, max: Float, minTip: Int?, maxTip: Int?) {
        mMin = min
        mMax = max
        mMinTip = minTip.toString()
        mMaxTip = maxTip.toString()
    }

    constructor(min: String, max: String) {
        mMin = min.toFloat()
        mMax = max.toFloat()
    }

    override fun filter(
        source: CharSequence?, start: Int, end: Int, dest: Spanned?,
        dstart: Int, dend: Int
    ): CharSequence? {
        try {
            // Builds the text that results from replacing dest[dstart, dend) with the typed
            // characters, so "5" typed at the front of "12" checks 512.
            val input = ("" + dest?.replaceRange(dstart, dend, source?.subSequence(start, end) ?: "")).toFloat()
            // A value below the range is kept while a digit more may still bring it in, so "1" is
            // kept on the way to 15 when the minimum is 10. Null keeps the edit as typed.
            if (isInRange(mMin, mMax, input) || input >= 0 && input < minOf(mMin, mMax) && input * 10 <= maxOf(mMin, mMax)) {
                return null
            }
            if (input > mMax) {
                if (!mMaxTip.isNullOrEmpty()) ToastUtils.show("输入最大值为" + mMaxTip)
                else ToastUtils.show("输入最大值为$mMax")
            } else {
                if (!mMinTip.isNullOrEmpty()) ToastUtils.show("输入最小值为$mMinTip")
                else ToastUtils.show("输入最小值为$mMin")

            }
        } catch (nfe: NumberFormatException) {
            nfe.printStackTrace()
        }
        // An empty string drops the typed characters.
        return ""
    }

    private fun isInRange(a: Float, b: Float, c: Float): Boolean {
        // Inclusive at both ends, so a value equal to either bound is accepted.
        return if (b > a) c in a..b else c in b..a
    }

}
