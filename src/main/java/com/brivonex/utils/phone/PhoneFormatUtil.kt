/*
 * Formats 11-digit phone numbers for display and input. Typed text is reduced to at most 11 digits
 * and regrouped as 3-4-4 with spaces. A stored number can be split the same way into a field,
 * spaces are removed again when the number is read back, and the middle digits can be masked.
 * onTextChanged344 and getTextChanged344 share the same cleanup: the first writes the result into
 * the EditText, while the second only returns it. Callers reach the one instance through the
 * companion's BaseSingleton.
 */
package com.brivonex.utils.phone

import android.text.TextUtils
import android.widget.EditText
import com.lanvalio.comm.BaseSingleton
import java.util.regex.Pattern

class PhoneFormatUtil private constructor() {
    private val PHONE_REGEX = "^1(3[0-9]|4[57]|5[0-35-9]|7[0135678]|8[0-9])\\d{8}$"

    /**
     * creator() is the only place the private constructor is called, so every instance comes
     * through the companion.
     */
    companion object : BaseSingleton<PhoneFormatUtil>() {
        override fun creator(): PhoneFormatUtil = PhoneFormatUtil()
    }

    /**
     * @title: 手机号格式344 实时配置
     * @method onTextChanged344
     */
    fun onTextChanged344(editText: EditText?, content: String?) {
        if (editText == null || content == null || content.isEmpty()) {
            return
        }
        val contentBuilder = StringBuilder()
        val length = content.length
        // Keeps digit characters one at a time, dropping spaces and anything else, and stops
        // reading once 11 are kept; e.g. "138-0013 8000" yields 13800138000.
        for (i in 0 until length) {
            val matcher = Pattern
                .compile("^[0-9]*$").matcher(content[i].toString())
            if (contentBuilder.length < 11) {
                if (content[i] != ' ' && matcher.matches()) {
                    contentBuilder.append(content[i])
                }

            } else {
                break
            }
        }

        // The space at index 3 goes in first, so the second lands at index 8 (3 digits, a space, 4
        // digits); 13800138000 becomes "138 0013 8000", 13800 becomes "138 00", and exactly 3
        // digits stay without a space.
        if (contentBuilder.length > 3) {
            contentBuilder.insert(3, ' ')

        }
        if (contentBuilder.length > 8) {
            contentBuilder.insert(8, ' ')
        }
        // The text is rewritten only when it differs, so running again over already formatted text
        // changes nothing; after a rewrite the cursor is moved to the end.
        if (contentBuilder.toString() != content) {
            editText.setText(contentBuilder.toString())
            editText.setSelection(contentBuilder.length)

        }
    }

    /**
     * @title: 手机号格式344 实时配置 先返回编辑框内容
     * @method getTextChanged344
     */
    fun getTextChanged344(content: String?): String {
        if (content == null || content.isEmpty()) {
            return ""
        }
        // Same digit filtering, 11-digit cap and 3-4-4 spacing as onTextChanged344, but the result
        // is returned instead of being written to a field.
        val contentBuilder = StringBuilder()
        val length = content.length
        for (i in 0 until length) {
            val matcher = Pattern
                .compile("^[0-9]*$").matcher(content[i].toString())
            if (contentBuilder.length < 11) {
                if (content[i] != ' ' && matcher.matches()) {
                    contentBuilder.append(content[i])
                }
            } else {
                break
            }
        }

        if (contentBuilder.length > 3) {
            contentBuilder.insert(3, ' ')

        }
        if (contentBuilder.length > 8) {
            contentBuilder.insert(8, ' ')
        }
        val realText = contentBuilder.toString()
        return realText
    }

    /**
     * @title: 手机号分割
     * @method setPhoneNumber433
     */
    fun setPhoneNumber433(editText: EditText?, number: String) {
        if (editText == null) return
        var number = number
        if (TextUtils.isEmpty(number)) return
        // Only an 11-character value is regrouped; any other length is written to the field
        // unchanged.
        if (number.length == 11) {
            val length = number.length
            var phoneOne: String? = null
            var phoneTwo: String? = null
            var phoneThree: String? = null
            // phoneOne is set when i reaches 2 and phoneTwo when i reaches 7, while phoneThree is
            // recomputed on every pass; for 13800138000 the parts are 138, 0013 and 8000, giving
            // "138 0013 8000".
            for (i in 0 until length) {
                if (i == 2) {
                    phoneOne = number.substring(0, 3)
                }

                if (i == 7) {
                    phoneTwo = number.substring(3, 7)
                }
                phoneThree = number.substring(7, number.length)
            }
            number = "$phoneOne $phoneTwo $phoneThree"
        }
        editText.setText(number)
    }

    /**
     * @title: 获取手机号344
     * @method getPhoneNumber
     */
    fun getPhoneNumber(editText: EditText?): String {
        // Removes every space and keeps all other characters, so "138 0013 8000" reads back as
        // 13800138000.
        if (editText == null || editText.text == null) return ""
        val content = editText.text.toString()
        val contentBuilder = StringBuilder()
        val length = content.length
        for (i in 0 until length) {
            if (content[i] != ' ') {
                contentBuilder.append(content[i])
            }
        }
        return contentBuilder.toString()
    }

    /**
     * @title: 加密手机号
     * @method phoneEncrypt
     */
    fun phoneEncrypt(phone: String?): String {
        if (phone == null || phone.isEmpty()) return ""
        var phoneValue = phone
        // Only 11-character values are masked: the first three and last four characters are kept,
        // so 13800138000 becomes 138****8000. Any other length is returned as given.
        if (phoneValue.length == 11) {
            val phoneOne = phoneValue.substring(0, 3)
            val phoneTwo = phoneValue.substring(phoneValue.length - 4, phoneValue.length)
            phoneValue = "$phoneOne****$phoneTwo"
        }
        return phoneValue
    }

    /**
     * @title: 校验手机号
     * @method checkPhone
     */
    private fun checkPhone(phone: String): Boolean {
        if (TextUtils.isEmpty(phone)) {
            return false
        }
        val regex = Regex(PHONE_REGEX)
        return regex.matches(phone)
    }

}
