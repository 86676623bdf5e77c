/*
 * Lists the two outcomes the content linker can end with, sealed so a when over them can be
 * exhaustive.
 */
package com.renlabex.education.android.ui.editor.note.contentLinker

import com.renlabex.education.android.data.service.linker.ContentLinkerItemType
import com.renlabex.education.android.data.service.note.editor.linkedposts.LinkedPostPreview

sealed class ContentLinkerRoute {
    object Dismiss : ContentLinkerRoute()
    /**
     * Holds new entries as LinkedPostPreview and existing ones as ContentLinkerItemType in two
     * separate lists.
     */
    data class Done(val new: List<LinkedPostPreview>, val existing: List<ContentLinkerItemType>) : ContentLinkerRoute()
}
