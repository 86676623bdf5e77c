/*
 * Uses a linked post's descriptor as its diff identity.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.utility.diff.Diffable
import com.renlabex.education.android.data.service.note.editor.linkedposts.LinkedPostPreview

internal object LinkedPostDiffableMapper : ((LinkedPostPreview) -> Diffable) {
    override fun invoke(it: LinkedPostPreview): Diffable {
        // The cast throws ClassCastException when the descriptor is not Diffable.
        return it.linkedPostDescriptor as Diffable
    }
}
