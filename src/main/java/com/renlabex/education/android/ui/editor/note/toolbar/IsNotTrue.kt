/*
 * Predicate passing only false values; ToggleToolSource applies it to keyboard-shown hints.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import io.reactivex.rxjava3.functions.Predicate

internal object IsNotTrue : Predicate<Boolean> {
  override fun test(t: Boolean): Boolean = t.not()
}
