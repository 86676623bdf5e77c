/*
 * Reduces a list of child descriptors to its size: three children give 3, and an empty list gives
 * 0.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import com.renlabex.common.android.data.service.user.ChildDescriptor
import io.reactivex.rxjava3.functions.Function

internal object ChildCount : Function<List<ChildDescriptor>, Int> {
  override fun apply(it: List<ChildDescriptor>): Int = it.count()
}
