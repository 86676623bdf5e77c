/*
 * Converts styled editor text into a TextBlock holding HTML markup. storySpannedTextToTextBlock
 * walks the text run by run with enumerateSpans, maps each run's spans to Tag objects, and keeps
 * editorHtml as the list of tags currently open, outermost first. Between runs it closes the tags
 * reported as removed, reopening the ones nested inside them, and opens the added ones. It then
 * writes the encoded text, and at the end closes everything and passes the string through
 * simpleRecreateHtml.
 */
package renlabex.data.html

import android.content.Context
import android.text.Spanned
import kotlin.ranges.until
import renlabex.data.api.entity.TextBlock
import renlabex.data.api.entity.TextBlockStyles
import renlabex.data.api.entity.TitleBlock
import renlabex.data.api.entity.TitleBlockStyles
import renlabex.data.util.simpleDifference
import renlabex.utility.extension.htmlEncode

class HtmlSerializerImpl(
    private val context: Context,
    private val storyStyleProvider: StoryStyleProvider) :
    HtmlSerializer {

    override fun storySpannedTextToTextBlock(spannedText: Spanned, blockStyles: TextBlockStyles?): TextBlock {
        // Starts with the root paragraph, which every run's tag list also gets at index 0, so it
        // lines up with the first open tag.
        val editorHtml = ArrayList<Tag>()
            .apply {
                add(P(null))
            }
        val html = StringBuilder()
        val storyEditView = spannedText.toString()

        html.append(editorHtml[0].getOpeningTag())

        spannedText.enumerateSpans<Any> { startingTags, range ->
            val tags: MutableList<Tag> = startingTags.tags(context, storyStyleProvider)

            if (tags.size > 1) {
                tags.sortBy {
                    editorHtml.indexOf(it).takeIf { it != -1 } ?: Int.MAX_VALUE
                }
            }

            tags.add(0, editorHtml[0])

            val (addedTags, removedTags) = editorHtml.simpleDifference(tags)

            // Close and reopen tags for removed spans.
            removedTags
                .reversed()  // Start with spans inside the inner one.
                .forEach { tag ->
                    val tagIndex = editorHtml.indexOf(tag)
                    // Tags nested inside the removed one must be closed before it and reopened
                    // after it; tags that are also being removed are left out so they stay closed.
                    val tagsInside =
                        if (tagIndex != -1) {
                            editorHtml
                                .drop(tagIndex + 1)
                                .filter { it !in removedTags }
                        } else listOf()

                    tagsInside
                        .reversed()  // Start with inner-most span, but all have to be closed anyway to set `tag`.
                        .forEach { html.append(it.getClosingTag()) }
                    html.append(tag.getClosingTag())
                    tagsInside.forEach { html.append(it.getOpeningTag()) }
                }

            // Append opening tags for added spans.
            addedTags.forEach { html.append(it.getOpeningTag()) }

            // range is offset..newOffset, so until range.last takes exactly the characters of this
            // run.
            storyEditView.substring(range.first until range.last).htmlEncode.let {
                val lines = it
                if (lines.contains("\n")) {
                    val endTags = tags.reversed().joinToString("") { it.getClosingTag() }
                    val startTags = tags.joinToString("") { it.getOpeningTag() }
                    // For text "ab\ncd" under [P, B], each newline becomes the closing of B and P
                    // followed by the opening of P and B, so every line gets its own paragraph
                    // with the same styling.
                    val replaceNewlineFlushWithStartTags = endTags + startTags

                    if (lines == "\n") {
                        // Special case for a single newline.
                        html.append(replaceNewlineFlushWithStartTags)
                    } else {
                        // Text "a\n\nb" leaves startTags directly followed by endTags for the
                        // empty middle line, which the replacement below then catches.
                        val styledLines = lines
                            .split("\n")
                            .joinToString(replaceNewlineFlushWithStartTags)

                        // If we end up with empty paragraphs, replace them with ones containing
                        // just `<br>`.
                        html.append(
                            styledLines
                                .replace(startTags + endTags, "<p><br></p>")
                                .replace("<p></p>", "<p><br></p>")
                        )
                    }
                } else {
                    html.append(lines)
                }
            }

            // The tags just written become the open set that the next run is compared against.
            editorHtml.apply {
                clear()
                addAll(tags)
            }
        }

        // Close all open tags to finish HTML document.
        editorHtml
            .reversed()
            .forEach { html.append(it.getClosingTag()) }

        return html.toString().simpleRecreateHtml.let { TextBlock(it, blockStyles) }
    }

    override fun storySpannedTitleToTitleBlock(spannedTitle: Spanned, blockStyles: TitleBlockStyles?) : TitleBlock {
        // Titles keep only their plain characters; all span styling is dropped.
        return TitleBlock(spannedTitle.toString(), blockStyles)
    }

}
