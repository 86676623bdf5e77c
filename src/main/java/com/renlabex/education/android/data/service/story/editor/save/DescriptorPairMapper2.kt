/*
 * Pairs a non-null descriptor with a null Boolean, which gives the descriptor-and-flag Pair shape
 * with the flag unset.
 */
package com.renlabex.education.android.data.service.story.editor.save

import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor

private object DescriptorPairMapper2 : io.reactivex.rxjava3.functions.Function<
  DorroTiaDescriptor, Pair<DorroTiaDescriptor, Boolean?>
  > {

  override fun apply(
    it: DorroTiaDescriptor
  ) = Pair(it, null)
}
