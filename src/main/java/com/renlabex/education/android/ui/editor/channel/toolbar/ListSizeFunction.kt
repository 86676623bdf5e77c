/*
 * Maps a list of strings to its size, for use in Rx map operators.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import io.reactivex.rxjava3.functions.Function

internal object ListSizeFunction : Function<List<String>, Int> {
  override fun apply(it: List<String>) = it.size
}
