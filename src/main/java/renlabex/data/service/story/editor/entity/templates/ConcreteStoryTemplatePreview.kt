/*
 * Builds a ready-to-show preview of a story template once, at construction. The template id
 * becomes the descriptor, and the optional snapshot medium becomes a medium preview. The name is
 * rendered to a Spanned through the HTML parser, and the plain display name is that Spanned's
 * text, so both forms always match.
 */
package renlabex.data.service.story.editor.entity.templates

import android.content.Context
import android.text.Spanned
import story.data.StoryTemplate
import renlabex.R
import renlabex.data.html.HtmlParser
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.concreteMediumPreview

class ConcreteStoryTemplatePreview(
        storyTemplate: StoryTemplate,
        htmlParser: HtmlParser,
        context: Context
) : StoryTemplatePreview {
    override val storyTemplateDescriptor: StoryTemplateDescriptor = StoryTemplateDescriptor(storyTemplate.id)

    override val medium: MediumPreview? = storyTemplate.snapshot_medium?.concreteMediumPreview

    override val spannedDisplayName: Spanned = run {
        // A null, empty or whitespace-only name counts as missing, so a name of "  " also shows
        // the untitled title.
        if (storyTemplate.name.isNullOrBlank().not()) {
            htmlParser.userDisplayNameToSpanned(context, storyTemplate.name)
        } else {
            // Templates without a name fall back to the localized "untitled" title
            htmlParser.userDisplayNameToSpanned(
                    context,
                    context.getString(R.string.data_story_templates_untitled_cell_title)
            )
        }
    }

    override val displayName: String = spannedDisplayName.toString()
}
