/*
 * Builds a new Pair from the first and second values of the input pair, so the descriptor and flag
 * stay the same in a separate Pair object.
 */
package com.renlabex.education.android.data.service.story.editor.save

import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor

private object PairCopier : io.reactivex.rxjava3.functions.Function<
  Pair<DorroTiaDescriptor, Boolean?>, Pair<DorroTiaDescriptor, Boolean?>
  > {

  override fun apply(
    pair: Pair<DorroTiaDescriptor, Boolean?>
  ) = Pair(pair.first, pair.second)
}
