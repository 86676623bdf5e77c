/*
 * Wraps a descriptor in a pair with a null flag, and throws NullPointerException through !! when
 * the input is null.
 */
package com.renlabex.education.android.data.service.story.editor.save

import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor

private object DescriptorPairMapper : io.reactivex.rxjava3.functions.Function<
  DorroTiaDescriptor?, Pair<DorroTiaDescriptor, Boolean?>
  > {

  override fun apply(descriptor: DorroTiaDescriptor?) = Pair(descriptor!!, null)
}
