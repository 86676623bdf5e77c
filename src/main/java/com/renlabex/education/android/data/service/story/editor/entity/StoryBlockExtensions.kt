/*
 * Builds and normalizes story-editor block trees. The companion getters make fresh empty blocks
 * with new random ids on every read. identifyAndPrepareContent rebuilds a tree so that each node
 * has an id and carries only the payload that matches its type. It pads the top-level layout with
 * the empty title and text getters. getTitleAndExcerpt walks a tree and joins its title and text
 * contents with spaces.
 */
package com.renlabex.education.android.data.service.story.editor.entity

import com.renlabex.common.android.data.api.entity.HorizontalLayoutBlock
import com.renlabex.common.android.data.api.entity.MediaBlock
import com.renlabex.common.android.data.api.entity.MediaGroupBlock
import com.renlabex.common.android.data.api.entity.StoryBlock
import com.renlabex.common.android.data.api.entity.StoryBlockType
import com.renlabex.common.android.data.api.entity.TextBlock
import com.renlabex.common.android.data.api.entity.TitleBlock
import com.renlabex.common.android.data.api.entity.VerticalLayoutBlock
import com.renlabex.common.android.data.api.entity.VerticalLayoutBlockStyles
import com.renlabex.common.android.data.api.entity.TitleBlockStyles
import com.renlabex.common.android.data.api.entity.TextBlockStyles
import java.util.UUID

/**
 * Each read builds a new root whose layout and both children get new ids, with the title before
 * the text. So two reads never share an id.
 */
val StoryBlock.Companion.editorRootBlock: StoryBlock
    get() = StoryBlock(
        UUID.randomUUID().toString(),
        VerticalLayoutBlock(
            styles = VerticalLayoutBlockStyles(),
            blocks = listOf(
                emptyTitleBlock,
                emptyTextBlock
            )
        )
    )

val StoryBlock.Companion.emptyTitleBlock: StoryBlock
    get() = StoryBlock(
        UUID.randomUUID().toString(),
        TitleBlock(
            text = "",
            styles = TitleBlockStyles()
        )
    )

val StoryBlock.Companion.emptyTextBlock: StoryBlock
    get() = StoryBlock(
        UUID.randomUUID().toString(),
        TextBlock(
            html = "",
            styles = TextBlockStyles()
        )
    )

/**
 * Recursively copies the tree, keeping an existing id or assigning a random one. For each node it
 * copies only the sub-entity that matches type, and null child lists become empty lists. Children
 * are always prepared with isRoot false, so only the top-level call can pad the layout.
 */
fun StoryBlock.identifyAndPrepareContent(isRoot: Boolean = false): StoryBlock {
    val blockId = id ?: UUID.randomUUID().toString()
    return when (type) {
        StoryBlockType.Text -> {
            StoryBlock(
                blockId,
                TextBlock(
                    html = text?.html,
                    styles = text?.styles
                )
            )
        }
        StoryBlockType.Title -> {
            StoryBlock(
                blockId,
                TitleBlock(
                    text = title?.text,
                    styles = title?.styles
                )
            )
        }
        StoryBlockType.Media -> {
            StoryBlock(
                blockId,
                MediaBlock(
                    mediaItemKey = media?.mediaItemKey,
                    styles = media?.styles
                )
            )
        }
        StoryBlockType.MediaGroup -> {
            StoryBlock(
                blockId,
                MediaGroupBlock(
                    blocks = mediaGroup?.blocks?.map { it.identifyAndPrepareContent() } ?: listOf()
                )
            )
        }
        StoryBlockType.VerticalLayout -> {
            val blocks = verticalLayout?.blocks?.map { it.identifyAndPrepareContent() } ?: listOf()
            // ensure new stories are correctly structured
            val safeBlocks = blocks.toMutableList()
            // Example: a root with [Text] gets a title at index 0 and becomes [Title, Text], which
            // has size 2, so no text is added. A root with [] becomes [Title] and then [Title,
            // Text]. A root with [Media] becomes [Title, Media] and gets no text block, because
            // only size 1 triggers the append.
            if (isRoot) {
                if (safeBlocks.isEmpty() || safeBlocks.first().type != StoryBlockType.Title) {
                    safeBlocks.add(0, StoryBlock.emptyTitleBlock)
                }
                if (safeBlocks.size == 1) {
                    safeBlocks.add(StoryBlock.emptyTextBlock)
                }
            }
            StoryBlock(
                blockId,
                VerticalLayoutBlock(
                    styles = verticalLayout?.styles,
                    blocks = safeBlocks
                )
            )
        }
        StoryBlockType.HorizontalLayout -> {
            StoryBlock(
                blockId,
                HorizontalLayoutBlock(
                    blocks = horizontalLayout?.blocks?.map { it.identifyAndPrepareContent() }
                        ?: listOf()
                )
            )
        }
        is StoryBlockType.Unknown -> {
            // Unknown types keep their type and id but get no payload.
            StoryBlock(blockId, type)
        }
    }
}

/**
 *  Recursively collects the title and excerpt text of the block and its children.
 */
fun StoryBlock.getTitleAndExcerpt(): Pair<String, String> {
    val (title, excerpt) = run {
        // Joins the children's non-blank results with single spaces, in list order, skipping blank
        // ones. Example: children giving ("A",""), ("","x") and ("B","y") produce ("A B", "x y").
        // Nested layouts are flattened the same way through recursion.
        fun handleBlocks(blocks: List<StoryBlock>?): Pair<String, String> {
            if (blocks == null) return "" to ""
            var title = ""
            var excerpt = ""
            blocks.forEach {
                val result = it.getTitleAndExcerpt()
                if (result.first.isNotBlank()) {
                    title = if (title.isNotBlank()) {
                        title + " " + result.first
                    } else {
                        result.first
                    }
                }
                if (result.second.isNotBlank()) {
                    excerpt = if (excerpt.isNotBlank()) {
                        excerpt + " " + result.second
                    } else {
                        result.second
                    }
                }
            }
            return title to excerpt
        }
        when (type) {
            StoryBlockType.Text -> {
                // Since excerpt starts empty, a non-blank html string is returned exactly as
                // stored, with no stripping. A null or blank value yields "".
                var excerpt = ""
                val textExcerpt = text?.html
                if (textExcerpt != null && textExcerpt.isNotBlank()) {
                    excerpt = if (excerpt.isNotBlank()) {
                        excerpt + " " + textExcerpt
                    } else {
                        textExcerpt
                    }
                }
                return@run "" to excerpt
            }
            StoryBlockType.Title -> {
                // As with text, a non-blank title text is returned unchanged. Title blocks add
                // only to the title part, and text blocks add only to the excerpt.
                var title = ""
                val titleText = this.title?.text
                if (titleText != null && titleText.isNotBlank()) {
                    title = if (title.isNotBlank()) {
                        title + " " + titleText
                    } else {
                        titleText
                    }
                }
                return@run title to ""
            }
            // Media and unknown blocks add nothing to either part.
            StoryBlockType.Media -> return@run "" to ""
            StoryBlockType.VerticalLayout -> {
                return@run handleBlocks(verticalLayout?.blocks)
            }
            StoryBlockType.HorizontalLayout -> {
                return@run handleBlocks(horizontalLayout?.blocks)
            }
            StoryBlockType.MediaGroup -> {
                return@run handleBlocks(mediaGroup?.blocks)
            }
            is StoryBlockType.Unknown -> return@run "" to ""
        }
    }
    return title to excerpt
}
