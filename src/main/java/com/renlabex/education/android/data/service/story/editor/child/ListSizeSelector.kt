/*
 * Maps a list of child descriptors to its size, so an empty list yields 0.
 */
package com.renlabex.education.android.data.service.story.editor.child

import com.renlabex.common.android.data.service.user.ChildDescriptor
import io.reactivex.rxjava3.functions.Function

internal object ListSizeSelector : Function<List<ChildDescriptor>, Int> {
  override fun apply(it: List<ChildDescriptor>): Int = it.size
}
