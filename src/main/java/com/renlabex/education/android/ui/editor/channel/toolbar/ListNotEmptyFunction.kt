/*
 * Reports whether a list of strings has any entries; an empty list yields false.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import io.reactivex.rxjava3.functions.Function

internal object ListNotEmptyFunction : Function<List<String>, Boolean> {
  override fun apply(it: List<String>) = it.isNotEmpty()
}
