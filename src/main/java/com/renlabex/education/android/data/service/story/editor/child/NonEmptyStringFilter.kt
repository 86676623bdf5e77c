/*
 * Maps a string to true when it holds at least one character.
 */
package com.renlabex.education.android.data.service.story.editor.child

import io.reactivex.rxjava3.functions.Function

internal object NonEmptyStringFilter : Function<String, Boolean> {
  override fun apply(it: String): Boolean = it.isNotEmpty()
}
