/*
 * Maps a child preview to its descriptor, which serves as that child's Diffable identity.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.utility.diff.Diffable

internal object ChildPreviewToDiffable : (ChildPreview) -> Diffable {

    override fun invoke(child: ChildPreview) = child.childDescriptor
}
