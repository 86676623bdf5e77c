/*
 * Turns a story's root vertical-layout block into a flat list of StoryElement values for display.
 * Each child block is dispatched on its type: titles and text go through HtmlParser into spanned
 * text, media keys are resolved against the supplied previews by descriptor id, horizontal layouts
 * become one paired element, and media groups expand to one media element per child. Blocks
 * missing their payload or HTML are logged with Timber and dropped. Media that cannot be resolved
 * fall back to the EmptyMediumPreview placeholder instead. One background color, read from the
 * layout styles with plain white filtered out, is applied to every element produced.
 */
package renlabex.data.service.story.entity.display

import android.annotation.SuppressLint
import android.content.Context
import java.util.Locale
import java.util.UUID
import renlabex.data.api.entity.StoryBlock
import renlabex.data.api.entity.StoryBlockType.HorizontalLayout
import renlabex.data.api.entity.StoryBlockType.Media
import renlabex.data.api.entity.StoryBlockType.MediaGroup
import renlabex.data.api.entity.StoryBlockType.Text
import renlabex.data.api.entity.StoryBlockType.Title
import renlabex.data.api.entity.StoryBlockType.Unknown
import renlabex.data.api.entity.StoryBlockType.VerticalLayout
import renlabex.data.api.entity.TextBlockStyles
import renlabex.data.api.entity.TitleBlockStyles
import renlabex.data.html.HtmlParser
import renlabex.data.service.media.EmptyMediumPreview
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.story.editor.content.getDisplayInfo
import renlabex.utility.extension.getIntColorFromHex
import timber.log.Timber

/**
 * Flattens a root vertical layout block into display elements; any other root yields an empty list.
 */
@SuppressLint("TimberExceptionLogging")
fun StoryBlock.toElements(
        context: Context,
        htmlParser: HtmlParser,
        media: List<MediumPreview>
): List<StoryElement> {
    // Both the type and a non-null payload are required; otherwise the else branch logs and
    // returns an empty list.
    return if (type is VerticalLayout && verticalLayout != null) {
        // The null check in the condition above is what makes this unwrap hold.
        val layout = verticalLayout!!

        val blocks = layout.blocks
        // Previews are indexed by descriptor id for key lookup; with duplicate ids, associateBy
        // keeps the last preview.
        val mediaById = media.associateBy { it.mediumDescriptor.id }
        // Computed once for the whole layout, so every element shares it; "#ffffff" in any case
        // becomes null before hex conversion.
        val backgroundColor: Int? = layout.styles?.backgroundColor
                ?.getFilteredBackgroundColor()
                ?.getIntColorFromHex()

        // Numbers only text blocks that actually produce an element, giving diff ids "text:0",
        // "text:1" and so on in emitted order.
        var textBlockCounter = 0
        val elements = mutableListOf<StoryElement>()

        // Each block contributes zero or more elements, appended in block order, so output order
        // follows the layout.
        blocks.forEach { block ->
            elements += when (block.type) {
                // Every title element uses the fixed diff id "title".
                Title -> {
                    val titleBlock = block.title
                    if (titleBlock == null) {
                        Timber.e("Found block with type 'title' but no title child")
                        listOf()
                    } else {
                        val title = titleBlock.text
                        if (title == null) {
                            Timber.e("Found title block with no html")
                            listOf()
                        } else {
                            // When the title block has no styles, a default TitleBlockStyles() is
                            // passed to the parser.
                            val styles = titleBlock.styles?.forceBolding ?: TitleBlockStyles()
                            val spanned = htmlParser.storyTitleToSpanned(context, title, styles)
                            val titleElement = ConcreteTextElement(
                                diffId = "title",
                                spannedString = spanned,
                                backgroundColor = backgroundColor
                            )
                            listOf(StoryElement.Text(titleElement))
                        }
                    }
                }
                Text -> {
                    val textBlock = block.text
                    if (textBlock == null) {
                        Timber.e("Found block with type 'text' but no text child")
                        listOf()
                    } else {
                        val html = textBlock.html
                        if (html == null) {
                            Timber.e("Found text block with no html")
                            listOf()
                        } else {
                            val styles = textBlock.styles ?: TextBlockStyles()
                            val spanned = htmlParser.storyHtmlToSpanned(context, html, styles)
                            // The id is read before the increment, so the first emitted text block
                            // gets "text:0".
                            val id = "text:$textBlockCounter"
                            val textElement = ConcreteTextElement(
                                diffId = id,
                                spannedString = spanned,
                                backgroundColor = backgroundColor
                            )
                            // Skipped text blocks (no child or no html) never reach this line, so
                            // they leave no gaps in the numbering.
                            textBlockCounter += 1
                            listOf(StoryElement.Text(textElement))
                        }
                    }
                }
                Media -> {
                    val mediaBlock = block.media
                    if (mediaBlock == null) {
                        Timber.e("Found block with type 'media' but no media child")
                        listOf()
                    } else {
                        // Builds a placeholder element that still keeps the block's display info.
                        // With a key the id is "empty:<key>"; without one a random UUID is used,
                        // so keyless blocks never share an id.
                        fun emptyElement(key: String?) = listOf<StoryElement>(
                                StoryElement.Media(
                                        ConcreteMediaElement(
                                                diffId = "empty:${key ?: UUID.randomUUID()}",
                                                medium = EmptyMediumPreview,
                                                backgroundColor = backgroundColor,
                                                displayInfo = mediaBlock.styles?.getDisplayInfo())))
                        // Unlike title and text, a media block with a missing key or an unknown
                        // key still yields a placeholder rather than nothing.
                        val mediaKey = mediaBlock.mediaItemKey
                        if (mediaKey == null) {
                            Timber.e("Found media block with no key")
                            emptyElement(null)
                        } else {
                            val medium = mediaById[mediaKey]
                            if (medium == null) {
                                Timber.e("Found media block but unable to lookup medium key: ($mediaKey)")
                                emptyElement(mediaKey)
                            } else {
                                // Here the diff id is the medium's descriptor object itself rather
                                // than a string.
                                listOf(
                                        StoryElement.Media(
                                                ConcreteMediaElement(
                                                        diffId = medium.mediumDescriptor,
                                                        medium = medium,
                                                        backgroundColor = backgroundColor,
                                                        displayInfo = mediaBlock.styles?.getDisplayInfo())))
                            }
                        }
                    }
                }
                HorizontalLayout -> {
                    // Each child maps to a (preview, display info) pair; a missing media child,
                    // missing key or failed lookup all become EmptyMediumPreview, so the child
                    // still takes a slot.
                    val children = block.horizontalLayout?.blocks?.map {
                        val mediaChild = it.media
                        val key = mediaChild?.mediaItemKey
                        val medium = key?.let { mediaById[key] } ?: EmptyMediumPreview
                        val displayInfo = mediaChild?.styles?.getDisplayInfo()
                        medium to displayInfo
                    }
                    // A null list or one with fewer than two children yields nothing; only the
                    // first two children are used and any further ones are dropped.
                    if (children.isNullOrEmpty() || children.size < 2) {
                        Timber.e("Found block with type 'horizontal_layout' but < 2 children")
                        listOf()
                    } else {
                        val left = children[0]
                        val right = children[1]
                        val leftChild = ConcreteMediaElement(
                                diffId = left.first.mediumDescriptor,
                                medium = left.first,
                                backgroundColor = backgroundColor,
                                displayInfo = left.second)
                        val rightChild = ConcreteMediaElement(
                                diffId = right.first.mediumDescriptor,
                                medium = right.first,
                                backgroundColor = backgroundColor,
                                displayInfo = right.second)
                        // Both halves and the wrapper carry the same layout background color.
                        val horizontalLayout = ConcreteHorizontalMediaElement(
                                firstMedium = leftChild,
                                secondMedium = rightChild,
                                backgroundColor = backgroundColor)
                        listOf(StoryElement.HorizontalMedia(horizontalLayout))
                    }
                }
                MediaGroup -> {
                    // Children are resolved exactly as in the horizontal layout branch, including
                    // the EmptyMediumPreview fallback.
                    val children = block.mediaGroup?.blocks?.map {
                        val mediaChild = it.media
                        val key = mediaChild?.mediaItemKey
                        val medium = key?.let { mediaById[key] } ?: EmptyMediumPreview
                        val displayInfo = mediaChild?.styles?.getDisplayInfo()
                        medium to displayInfo
                    }
                    // Only a null or empty child list drops the group; a single child is enough.
                    if (children.isNullOrEmpty()) {
                        Timber.e("Found block with type 'media_group' but no media child or children")
                        listOf()
                    } else {
                        // Produces one standalone media element per child in order, placeholders
                        // included; the group itself leaves no wrapper element.
                        children.map {
                            StoryElement.Media(ConcreteMediaElement(
                                    diffId = it.first.mediumDescriptor,
                                    medium = it.first,
                                    backgroundColor = backgroundColor,
                                    displayInfo = it.second))
                        }
                    }
                }
                // Nested vertical layouts and unknown block types contribute nothing and are not
                // logged.
                VerticalLayout -> emptyList()
                is Unknown -> emptyList()
            }
        }

        elements
    } else {
        // Reached for any non-vertical root, and also for a vertical root whose layout payload is
        // null.
        Timber.e("Root element not vertical layout ($type)")
        listOf()
    }
}

/**
 * Maps white, compared case-insensitively with Locale.ROOT, to null and returns any other string
 * unchanged, so for example "#FFFFFF" yields null while "#fafafa" passes through.
 */
private fun String.getFilteredBackgroundColor(): String? {
    return when (lowercase(Locale.ROOT)) {
        "#ffffff" -> null
        else -> this
    }
}
