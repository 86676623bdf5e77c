/*
 * Stateless function object that maps a ChildPreview to its childDescriptor, returned as a
 * Diffable.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.utility.diff.Diffable

object ChildDescriptorOf : (ChildPreview) -> Diffable {
  override fun invoke(it: ChildPreview) = it.childDescriptor
}
