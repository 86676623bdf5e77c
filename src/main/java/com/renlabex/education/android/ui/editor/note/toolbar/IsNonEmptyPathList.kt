/*
 * Passes a path list only when it holds at least one entry.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import io.reactivex.rxjava3.functions.Predicate

internal object IsNonEmptyPathList : Predicate<List<String>> {
  override fun test(paths: List<String>): Boolean = paths.isNotEmpty()
}
