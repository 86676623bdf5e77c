/*
 * Extends a note preview with the fuller data a detail view needs: children, linked posts, story
 * elements and abilities.
 */
package com.renlabex.education.android.data.service.preview

import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.education.android.data.service.note.editor.linkedposts.LinkedPostPreview
import com.renlabex.education.android.data.service.story.entity.StoryElementsRepresentable

interface NoteDetail: NotePreview, StoryElementsRepresentable {
    val children:     List<ChildPreview>
    /**
     * Nullable, so callers must handle a detail that has no abilities.
     */
    val abilities:    NoteAbilities?
    val linkedPosts:  List<LinkedPostPreview>
}
