/*
 * Models single-line or multi-line text input, and either kind can override the Android input-type
 * flags.
 */
package renlabex.ui.cell

import android.text.InputType as AndroidInputType

sealed class InputType {

    data class SingleLine(val overrideFlags: Int? = null) : InputType()

    data class MultiLine(val overrideFlags: Int? = null) : InputType()

    /**
     * A null override falls back to defaultTextFlags. For example, SingleLine() yields
     * defaultTextFlags, while SingleLine(emailTextFlags) yields the email flags.
     */
    val flags: Int
        get() = when (this) {
            is SingleLine -> overrideFlags
            is MultiLine -> overrideFlags
        } ?: defaultTextFlags

    companion object {
        const val defaultTextFlags: Int =
            AndroidInputType.TYPE_CLASS_TEXT or AndroidInputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        const val emailTextFlags: Int =
            AndroidInputType.TYPE_CLASS_TEXT or AndroidInputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
    }
}
