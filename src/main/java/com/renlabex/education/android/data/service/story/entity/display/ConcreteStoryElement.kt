/*
 * Converts a story's root block, which must be a vertical layout, into a flat list of StoryElement
 * values by mapping each child block to zero or more elements and concatenating them in block
 * order. Title and text blocks become spanned text through HtmlParser, and media blocks are
 * resolved against the supplied previews by descriptor id. Media groups produce several media
 * elements, and horizontal layouts produce one paired element. Every element shares one background
 * color read from the root layout's styles, with white dropped to null by
 * getFilteredBackgroundColor. Malformed blocks are logged with Timber and either skipped or, for
 * media with a missing or unknown key, replaced by an empty placeholder.
 */
package com.renlabex.education.android.data.service.story.entity.display

import android.content.Context
import com.renlabex.common.android.data.api.entity.MediaBlockStyles
import com.renlabex.common.android.data.api.entity.StoryBlock
import com.renlabex.common.android.data.api.entity.StoryBlockType
import com.renlabex.common.android.data.api.entity.TextBlockStyles
import com.renlabex.common.android.data.api.entity.TitleBlockStyles
import com.renlabex.common.android.data.service.media.EmptyMediumPreview
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.utility.extension.getIntColorFromHex
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.story.editor.content.getDisplayInfo
import timber.log.Timber
import java.util.UUID

/**
 * Previews in media that no block references are ignored, and the result is empty when the root
 * cannot be read as a vertical layout.
 */
internal fun StoryBlock.toElements(context: Context, htmlParser: HtmlParser, media: List<MediumPreview>): List<StoryElement> {
    val root = this

    // The when yields null both for non-vertical roots and for a VerticalLayout whose
    // verticalLayout child is null, so either case takes the early return.
    val rootMedia = when (root.type) {
        is StoryBlockType.VerticalLayout -> root.verticalLayout
        else -> null
    } ?: run {
        Timber.e("Root element not vertical layout (${root.type})")

        return emptyList<StoryElement>()
    }

    // Keyed by descriptor id so media blocks can find their preview by mediaItemKey; associateBy
    // keeps the last preview when two share an id.
    val mediaMap = media.associateBy { it.mediumDescriptor.id }

    // Numbered per emitted text element, not per block
    var textIndex = 0

    // Each block maps to a list so it can emit nothing, one element or several; flatten joins
    // these lists in block order.
    return rootMedia.blocks.map { block: StoryBlock ->
        val rawBackgroundColor = rootMedia.styles?.backgroundColor
        // Example: "#FFFFFF" or "#ffffff" becomes null, so no int color is derived, while
        // "#336699" is passed on to getIntColorFromHex.
        val hexBackgroundColor = rawBackgroundColor?.getFilteredBackgroundColor()
        val intBackgroundColor = hexBackgroundColor?.getIntColorFromHex()

        when (val blockType = block.type) {
            is StoryBlockType.Title -> {
                val textChild = block.title

                if (textChild != null) {
                    val text = textChild.text

                    if (text != null) {
                        // When styles is null, a default TitleBlockStyles is used as is, without
                        // forceBolding applied.
                        val styles = textChild.styles?.forceBolding ?: TitleBlockStyles()
                        val spannedText = htmlParser.storyTitleToSpanned(context, text, styles)
                        // Every title element gets this same fixed diffId, unlike text elements,
                        // which are numbered.
                        val id = "title"

                        listOf(
                            StoryElement.Text(
                                ConcreteTextElement(
                                    diffId = id,
                                    text = spannedText,
                                    backgroundColor = intBackgroundColor
                                )
                            )
                        )
                    } else {
                        Timber.e(
                            "Found title block with no html"
                        )

                        emptyList()
                    }
                } else {
                    Timber.e(
                        "Found block with type 'title' but no title child"
                    )

                    emptyList()
                }
            }

            StoryBlockType.Text -> {
                val textChild = block.text

                if (textChild != null) {
                    val text = textChild.html

                    if (text != null) {
                        val id = "text:$textIndex"
                        val styles = textChild.styles ?: TextBlockStyles()
                        val spannedText = htmlParser.storyHtmlToSpanned(context, text, styles)
                        // The id is read before this increment, and the increment runs only on
                        // this branch, so blocks skipped for missing html take no number: with
                        // blocks [no html, html, html] the ids are text:0 and text:1.
                        textIndex++

                        listOf(
                            StoryElement.Text(
                                ConcreteTextElement(
                                    diffId = id,
                                    text = spannedText,
                                    backgroundColor = intBackgroundColor
                                )
                            )
                        )
                    } else {
                        Timber.e(
                            "Found text block with no html"
                        )

                        emptyList()
                    }
                } else {
                    Timber.e(
                        "Found block with type 'text' but no text child"
                    )

                    emptyList()
                }
            }

            StoryBlockType.Media -> {
                val mediaChild = block.media

                // Builds one placeholder showing EmptyMediumPreview that still carries the block's
                // display info and background color, so a media block with a missing or unresolved
                // key keeps a slot in the list.
                fun loadingMediaListForMediaItemKey(mediaItemKey: String? = null): List<StoryElement.Media> {
                    // With a key the id is repeatable, e.g. "empty:abc"; without one a random UUID
                    // is used, so each conversion gives that placeholder a new diffId.
                    val diffId = "empty:${mediaItemKey ?: UUID.randomUUID()}"

                    return listOf(
                        StoryElement.Media(
                            ConcreteMediaElement(
                                diffId = diffId,
                                medium = EmptyMediumPreview,
                                backgroundColor = intBackgroundColor,
                                displayInfo = mediaChild?.styles?.let { getDisplayInfo(it) }
                            )
                        )
                    )
                }

                if (mediaChild != null) {
                    val mediaItemKey = mediaChild.mediaItemKey

                    if (mediaItemKey != null) {
                        val medium = mediaMap[mediaItemKey]

                        // A resolved medium uses its descriptor object itself as diffId.
                        if (medium != null) {
                            listOf(
                                StoryElement.Media(
                                    ConcreteMediaElement(
                                        diffId = medium.mediumDescriptor,
                                        medium = medium,
                                        backgroundColor = intBackgroundColor,
                                        displayInfo = mediaChild.styles?.let { getDisplayInfo(it) }
                                    )
                                )
                            )
                        } else {
                            Timber.e(
                                "Found media block but unable to lookup medium key: ($mediaItemKey)"
                            )

                            loadingMediaListForMediaItemKey(mediaItemKey)
                        }
                    } else {
                        Timber.e(
                            "Found media block with no key"
                        )

                        loadingMediaListForMediaItemKey()
                    }
                } else {
                    // Without a media child there is neither a key nor styles to use, so, unlike
                    // the missing-key cases, no placeholder is emitted.
                    Timber.e(
                        "Found block with type 'media' but no media child"
                    )

                    emptyList()
                }
            }

            StoryBlockType.MediaGroup -> {
                val mediaGroupChild = block.mediaGroup
                val blocks = mediaGroupChild?.blocks
                // Each child becomes a medium paired with its display info; children lacking a
                // media child, a key or a known key fall back to EmptyMediumPreview instead of
                // being dropped, and nothing is logged for them.
                val group: List<Pair<MediumPreview, MediaElementDisplayInfo?>>? = blocks?.map { groupBlock: StoryBlock ->
                    val mediaChild = groupBlock.media

                    val medium: MediumPreview = mediaChild?.mediaItemKey?.let { mediaItemKey: String ->
                        mediaMap[mediaItemKey]
                    } ?: EmptyMediumPreview

                    val displayInfo: MediaElementDisplayInfo? = mediaChild?.styles?.let { styles: MediaBlockStyles -> getDisplayInfo(styles) }

                    medium to displayInfo
                }

                // A null or empty child list produces nothing; otherwise every child, placeholders
                // included, becomes its own Media element in child order.
                if ((group != null) && group.isNotEmpty()) {
                    group.map { (medium, displayInfo) ->
                        StoryElement.Media(
                            ConcreteMediaElement(
                                diffId = medium.mediumDescriptor,
                                medium = medium,
                                backgroundColor = intBackgroundColor,
                                displayInfo = displayInfo
                            )
                        )
                    }
                } else {
                    Timber.e(
                        "Found block with type 'media_group' but no media child or children"
                    )

                    emptyList()
                }
            }

            StoryBlockType.HorizontalLayout -> {
                val horizontalLayoutChild = block.horizontalLayout

                // Children are resolved exactly as in the media group branch, including the
                // EmptyMediumPreview fallback.
                val group: List<Pair<MediumPreview, MediaElementDisplayInfo?>>? = horizontalLayoutChild?.blocks?.map { groupBlock: StoryBlock ->
                    val mediaChild = groupBlock.media

                    val medium: MediumPreview = mediaChild?.mediaItemKey?.let { mediaItemKey: String ->
                        mediaMap[mediaItemKey]
                    } ?: EmptyMediumPreview

                    val displayInfo: MediaElementDisplayInfo? = mediaChild?.styles?.let { styles: MediaBlockStyles -> getDisplayInfo(styles) }

                    medium to displayInfo
                }

                // Only the first two children are used: with three children one HorizontalMedia is
                // emitted and the third is ignored, and with one child or none nothing is emitted.
                if ((group != null) && (group.size >= 2)) {
                    val first = group[0]
                    val second = group[1]

                    // The same background color is set on both inner elements and on the pair
                    // itself.
                    listOf(
                        StoryElement.HorizontalMedia(
                            ConcreteHorizontalMediaElement(
                                ConcreteMediaElement(
                                    diffId = first.first.mediumDescriptor,
                                    medium = first.first,
                                    displayInfo = first.second,
                                    backgroundColor = intBackgroundColor
                                ),
                                ConcreteMediaElement(
                                    diffId = second.first.mediumDescriptor,
                                    medium = second.first,
                                    displayInfo = second.second,
                                    backgroundColor = intBackgroundColor
                                ),
                                backgroundColor = intBackgroundColor
                            )
                        )
                    )
                } else {
                    Timber.e(
                        "Found block with type 'horizontal_layout' but < 2 children"
                    )

                    emptyList()
                }
            }

            // Nested vertical layouts are not descended into, so their blocks produce no elements;
            // Unknown blocks on the next branch are dropped the same way.
            StoryBlockType.VerticalLayout -> emptyList()

            is StoryBlockType.Unknown -> emptyList()
        }
    }.flatten()
}

/**
 * Only a case-insensitive match of "#ffffff" is filtered; other spellings of white, such as "#fff"
 * or "white", pass through unchanged.
 */
private fun String.getFilteredBackgroundColor(): String? =
    if ("#ffffff" == lowercase()) {
        null
    } else {
        this
    }
