/*
 * Adapts a StoryTemplate to the StoryTemplatePreview interface, computing every property once at
 * construction from the template, the HtmlParser and the Context, so later reads do no parsing.
 */
package com.renlabex.education.android.data.service.story.editor.entity.templates

import android.content.Context
import android.text.Spanned
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.getConcreteMediumPreview
import com.renlabex.education.android.R
import com.renlabex.education.android.data.html.HtmlParser
import story.data.StoryTemplate

class ConcreteStoryTemplatePreview internal constructor(
    storyTemplate: StoryTemplate,
    htmlParser: HtmlParser,
    context: Context
) : StoryTemplatePreview {

    override val storyTemplateDescriptor: StoryTemplateDescriptor =
        StoryTemplateDescriptor(storyTemplate.id)

    /**
     * Null when the template has no snapshot medium.
     */
    override val medium: MediumPreview? = storyTemplate.snapshot_medium?.getConcreteMediumPreview()

    // Blank or missing names fall back to the "untitled" label
    override val spannedDisplayName: Spanned = storyTemplate.name?.takeIf { it.isNotBlank() }?.let {
        htmlParser.userDisplayNameToSpanned(context, it)
    } ?: htmlParser.userDisplayNameToSpanned(
        context,
        context.getString(R.string.data_story_templates_untitled_cell_title)
    )

    /**
     * Taken from the spanned name, so the plain text also carries the untitled fallback label when
     * the template name is blank.
     */
    override val displayName: String = spannedDisplayName.toString()
}
