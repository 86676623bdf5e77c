/*
 * Converts previews into story elements for display. Supported media become media elements in
 * their original order, and a non-empty message is added after them as one text element. Both
 * converters follow the same steps; one takes a NotePreview and the other any ContentPreview.
 * Which medium types count as story blocks is decided only by supportedAsStoryBlock.
 */
package renlabex.data.service.preview

import android.content.Context
import android.text.Spanned

import renlabex.data.api.entity.TextBlockStyles
import renlabex.data.html.HtmlParser
import renlabex.data.service.media.MediumType
import renlabex.data.service.story.entity.display.ConcreteMediaElement
import renlabex.data.service.story.entity.display.ConcreteTextElement
import renlabex.data.service.story.entity.display.StoryElement
import renlabex.utility.extension.htmlEncode

fun NotePreview.noteToElements(context: Context, htmlParser: HtmlParser): List<StoryElement> {
    val mediaElements = media
            .filter { it.type.supportedAsStoryBlock }
            .map {
                // Each element carries the medium's descriptor and the medium itself, and passes
                // null for the two remaining arguments.
                StoryElement.Media(ConcreteMediaElement(it.mediumDescriptor, it, null, null))
            }

    // A null or empty message yields an empty list. For example, two images and no message give
    // exactly two media elements.
    val messageElement = message
            ?.takeIf { it.isNotEmpty() }
            ?.let { messageHtml ->
                val styles = TextBlockStyles()
                // The message goes through htmlEncode before parsing and is styled with default
                // TextBlockStyles.
                val spanned: Spanned = htmlParser.storyHtmlToSpanned(context, messageHtml.htmlEncode, styles)

                StoryElement.Text(ConcreteTextElement("message", spanned, null))
            }
            ?.let(::listOf).orEmpty()

    return mediaElements + messageElement
}

fun ContentPreview.momentToElements(context: Context, htmlParser: HtmlParser): List<StoryElement> {
    // Same steps as noteToElements, so a change to one converter usually belongs in both.
    val mediaElements = media
            .filter { it.type.supportedAsStoryBlock }
            .map {
                StoryElement.Media(ConcreteMediaElement(it.mediumDescriptor, it, null, null))
            }

    val messageElement = message
            ?.takeIf { it.isNotEmpty() }
            ?.let { messageHtml ->
                val styles = TextBlockStyles()
                val spanned: Spanned = htmlParser.storyHtmlToSpanned(context, messageHtml.htmlEncode, styles)

                StoryElement.Text(ConcreteTextElement("message", spanned, null))
            }
            ?.let(::listOf).orEmpty()

    return mediaElements + messageElement
}

/**
 * Image, Video and StoryPdf render as story blocks, while Document, Audio, Sticker and Unknown are
 * dropped by both converters. The when has no else branch, so a new MediumType must be classified
 * here before the code compiles.
 */
val MediumType.supportedAsStoryBlock: Boolean
    get() = when (this) {
        MediumType.Image -> true
        MediumType.Video -> true
        MediumType.StoryPdf -> true

        MediumType.Document -> false
        MediumType.Audio -> false
        MediumType.Sticker -> false
        MediumType.Unknown -> false
    }
