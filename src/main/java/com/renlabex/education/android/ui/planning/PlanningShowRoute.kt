/*
 * Lists the navigation destinations the planning screen can request: one of several feature
 * descriptors, a media gallery, an external document, or closing the screen. The hierarchy is
 * sealed, so a when over it can cover every case.
 */
package com.renlabex.education.android.ui.planning

import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.service.media.MediaShowItem
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor

sealed class PlanningShowRoute {
    data class LorbeTra(val lorbeTraDescriptor: LorbeTraDescriptor) : PlanningShowRoute()
    data class Note(val noteDescriptor: NoteDescriptor) : PlanningShowRoute()
    data class Story(val storyDescriptor: StoryDescriptor) : PlanningShowRoute()
    /**
     * startIndex picks which entry of media is shown first, and nothing here checks it against the
     * list bounds.
     */
    data class Media(val media: List<MediaShowItem>, val startIndex: Int) : PlanningShowRoute()
    data class ValvoLia(val valvoLiaDescriptor: ValvoLiaDescriptor) : PlanningShowRoute()
    /**
     * contentType and fileName are nullable, and the planning view model passes null for both.
     */
    data class ViewDocument(val url: String, val contentType: String?, val fileName: String?) : PlanningShowRoute()
    object Dismiss : PlanningShowRoute()
}
