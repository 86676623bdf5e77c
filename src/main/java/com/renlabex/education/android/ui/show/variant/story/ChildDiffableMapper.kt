/*
 * Maps each child preview to its childDescriptor, which becomes the Diffable that identifies that
 * child.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.utility.diff.Diffable

internal object ChildDiffableMapper : (ChildPreview) -> Diffable {

    override fun invoke(it: ChildPreview) = it.childDescriptor
}
