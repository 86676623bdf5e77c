/*
 * A read-only display view of a story template: its identity, an optional preview medium, and its
 * name as styled and plain text.
 */
package com.renlabex.education.android.data.service.story.editor.entity.templates

import android.text.Spanned
import com.renlabex.common.android.data.service.media.MediumPreview

interface StoryTemplatePreview : StoryTemplateDescriptorConvertible {

    val medium: MediumPreview?

    val spannedDisplayName: Spanned

    val displayName: String
}
