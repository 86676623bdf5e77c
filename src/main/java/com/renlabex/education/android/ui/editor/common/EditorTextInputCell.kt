package com.renlabex.education.android.ui.editor.common

import android.text.Spannable

/**
 * Uses the reified type; the Class argument does not affect which spans are removed.
 */
inline fun <reified T> Spannable.removeSpansOfType(type: Class<T>) {
    this.getSpans(0, this.length, T::class.java).forEach {
        removeSpan(it)
    }
}
