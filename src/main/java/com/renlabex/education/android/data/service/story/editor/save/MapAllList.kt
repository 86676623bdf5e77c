/*
 * Maps each element of an emitted list to a descriptor with the given function, keeping the order;
 * an empty list stays empty.
 */
package com.renlabex.education.android.data.service.story.editor.save

import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor

private class MapAllList<T>(
  private val mapper: (T) -> DorroTiaDescriptor
) : io.reactivex.rxjava3.functions.Function<
  List<T>, List<DorroTiaDescriptor>
  > {

  override fun apply(values: List<T>) = values.map(mapper)
}
