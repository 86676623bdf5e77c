/*
 * Extends NotePreview with child previews, a NoteAbilities value, linked post previews and story
 * elements.
 */
package renlabex.data.service.preview

import renlabex.data.service.note.editor.linkedposts.LinkedPostPreview
import renlabex.data.service.story.entity.StoryElementsRepresentable
import renlabex.data.service.user.ChildPreview

public interface NoteDetail : NotePreview, StoryElementsRepresentable {
  public val children: List<ChildPreview>
  public val abilities: NoteAbilities
  public val linkedPosts: List<LinkedPostPreview>
}
