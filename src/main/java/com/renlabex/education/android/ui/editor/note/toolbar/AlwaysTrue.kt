/*
 * Maps any Boolean, true or false, to true, discarding it.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import io.reactivex.rxjava3.functions.Function

internal object AlwaysTrue : Function<Boolean, Boolean> {
  override fun apply(t: Boolean): Boolean = true
}
