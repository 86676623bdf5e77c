/*
 * Combines two Booleans into their AND, true only when both are.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import io.reactivex.rxjava3.functions.BiFunction

internal object BothTrue : BiFunction<Boolean, Boolean, Boolean> {
  override fun apply(t1: Boolean, t2: Boolean): Boolean = t1 && t2
}
