/*
 * Describes a text field's input mode as single-line or multi-line, each with optional override
 * flags.
 */
package com.renlabex.common.android.ui.cell

import android.text.InputType as AndroidInputType

sealed class InputType {

    data class SingleLine @JvmOverloads constructor(
        val overrideFlags: Int? = null
    ) : InputType()

    data class MultiLine @JvmOverloads constructor(
        val overrideFlags: Int? = null
    ) : InputType()

    /**
     * Falls back to text with sentence capitalisation when no override is given; e.g. SingleLine()
     * yields defaultTextFlags, while SingleLine(emailTextFlags) yields the email flags.
     */
    val flags: Int
        get() = when (this) {
            is SingleLine -> overrideFlags
            is MultiLine -> overrideFlags
        } ?: defaultTextFlags

    companion object {
        const val defaultTextFlags = AndroidInputType.TYPE_CLASS_TEXT or
                AndroidInputType.TYPE_TEXT_FLAG_CAP_SENTENCES

        const val emailTextFlags = AndroidInputType.TYPE_CLASS_TEXT or
                AndroidInputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
    }
}
