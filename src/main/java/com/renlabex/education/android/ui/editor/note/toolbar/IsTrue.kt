/*
 * Predicate that passes true values of a Boolean stream and drops false ones.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import io.reactivex.rxjava3.functions.Predicate

internal object IsTrue : Predicate<Boolean> {
  override fun test(t: Boolean): Boolean = t
}
