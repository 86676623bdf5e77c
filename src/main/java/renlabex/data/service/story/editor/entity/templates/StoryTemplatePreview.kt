/*
 * Describes what a story template preview offers: an optional medium, a styled name and the same
 * name as plain text.
 */
package renlabex.data.service.story.editor.entity.templates

import android.text.Spanned
import renlabex.data.service.media.MediumPreview

interface StoryTemplatePreview : StoryTemplateDescriptorConvertible {
    val medium: MediumPreview?
    val spannedDisplayName: Spanned
    val displayName: String
}
