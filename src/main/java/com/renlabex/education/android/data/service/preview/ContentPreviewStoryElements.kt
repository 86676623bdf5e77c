/*
 * Turns note and moment previews into ordered lists of StoryElement. Both functions keep only the
 * media whose type passes supportedAsStoryBlock and wrap each one in a media element. They then
 * append at most one text element, built by HTML-encoding the message and parsing it with
 * HtmlParser.
 */
package com.renlabex.education.android.data.service.preview

import android.content.Context
import com.renlabex.common.android.data.api.entity.TextBlockStyles
import com.renlabex.common.android.data.service.media.MediumType
import com.renlabex.common.android.data.util.getHtmlEncode
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.story.entity.display.ConcreteMediaElement
import com.renlabex.education.android.data.service.story.entity.display.ConcreteTextElement
import com.renlabex.education.android.data.service.story.entity.display.StoryElement

/**
 * The only types we currently support in StoryContent are [MediumType.Image], [MediumType.Video],
 * and [MediumType.StoryPdf].
 */
val MediumType.supportedAsStoryBlock: Boolean
    get() = when (this) {
        // The when has no else branch, so adding a MediumType fails compilation until the new type
        // is placed in one of the two groups.
        MediumType.Image,
        MediumType.Video,
        MediumType.StoryPdf -> true
        MediumType.Document,
        MediumType.Audio,
        MediumType.Sticker,
        MediumType.Unknown -> false
    }

fun NotePreview.noteToElements(
    context: Context,
    htmlParser: HtmlParser
): List<StoryElement> {

    // Unsupported media are dropped with no error. For example, an image, an audio file and a
    // video give two media elements.
    val supportedMedia = media
        .filter { it.type.supportedAsStoryBlock }

    val mediaElements = supportedMedia
        .map { mediumContext ->
            StoryElement.Media(
                ConcreteMediaElement(
                    mediumContext.mediumDescriptor,
                    mediumContext,
                    null,
                    null
                )
            )
        }

    // A null or empty message adds no text element, but a message of only spaces still adds one.
    val textElements = if (!message.isNullOrEmpty()) {
        listOf(
            StoryElement.Text(
                ConcreteTextElement(
                    "message",
                    htmlParser.storyHtmlToSpanned(
                        context = context,
                        html = message!!.getHtmlEncode(),
                        textStyles = TextBlockStyles()
                    ),
                    null
                )
            )
        )
    } else {
        emptyList()
    }

    // The result holds all media in source order, followed by the text element if there is one.
    return mediaElements.plus(textElements)
}

/**
 * Performs the same conversion as noteToElements, but for any ContentPreview. It reads only media
 * and message.
 */
fun ContentPreview.momentToElements(
    context: Context,
    htmlParser: HtmlParser
): List<StoryElement> {
    val supportedMedia = media
        .filter { it.type.supportedAsStoryBlock }

    val mediaElements = supportedMedia
        .map { mediumContext ->
            StoryElement.Media(
                ConcreteMediaElement(
                    mediumContext.mediumDescriptor,
                    mediumContext,
                    null,
                    null
                )
            )
        }

    val textElements = if (!message.isNullOrEmpty()) {
        listOf(
            StoryElement.Text(
                ConcreteTextElement(
                    "message",
                    htmlParser.storyHtmlToSpanned(
                        context = context,
                        html = message!!.getHtmlEncode(),
                        textStyles = TextBlockStyles()
                    ),
                    null
                )
            )
        )
    } else {
        emptyList()
    }

    return mediaElements.plus(textElements)
}
