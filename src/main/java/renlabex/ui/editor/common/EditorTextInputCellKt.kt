/*
 * Removes every span of the reified type T across the whole text; the Class argument is never
 * read.
 */
@file:JvmName("EditorTextInputCellKt")

package renlabex.ui.editor.common

import android.text.Spannable

inline fun <reified T> Spannable.removeSpansOfType(type: Class<T>) {
    for (span in this.getSpans(0, length, T::class.java)) {
        removeSpan(span)
    }
}
