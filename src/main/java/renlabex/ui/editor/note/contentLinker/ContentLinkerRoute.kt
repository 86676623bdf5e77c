/*
 * Models the two ways the content linker can exit: Dismiss or Done.
 */
package renlabex.ui.editor.note.contentLinker

import renlabex.data.service.linker.ContentLinkerItemType
import renlabex.data.service.note.editor.linkedposts.LinkedPostPreview

sealed class ContentLinkerRoute {
    object Dismiss : ContentLinkerRoute()
    /**
     * Done keeps new linked-post previews apart from the item types already present.
     */
    data class Done(val new: List<LinkedPostPreview>, val existing: List<ContentLinkerItemType>) : ContentLinkerRoute()
}
