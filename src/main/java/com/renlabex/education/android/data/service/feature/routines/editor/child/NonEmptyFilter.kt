/*
 * Maps a string to true when it has at least one character; for example, "a" gives true.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.functions.Function

internal object NonEmptyFilter : Function<String, Boolean> {
  override fun apply(it: String): Boolean = it.isNotEmpty()
}
