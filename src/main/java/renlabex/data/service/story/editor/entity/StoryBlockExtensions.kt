/*
 * Builds and normalizes trees of StoryBlock values for the story editor, and reads text back out
 * of them. The companion getters create fresh blocks with new random ids on every read.
 * identifyAndPrepareContent rebuilds a tree top-down and fills in missing ids. titleAndExcerpt
 * walks the same kind of tree to gather title and body text.
 */
package renlabex.data.service.story.editor.entity

import java.util.UUID

import kotlin.Pair

import renlabex.data.api.entity.HorizontalLayoutBlock
import renlabex.data.api.entity.MediaBlock
import renlabex.data.api.entity.MediaGroupBlock
import renlabex.data.api.entity.StoryBlock
import renlabex.data.api.entity.StoryBlockType
import renlabex.data.api.entity.TextBlock
import renlabex.data.api.entity.TextBlockStyles
import renlabex.data.api.entity.TitleBlock
import renlabex.data.api.entity.TitleBlockStyles
import renlabex.data.api.entity.VerticalLayoutBlock
import renlabex.data.api.entity.VerticalLayoutBlockStyles

/**
 * Root for a new story: a vertical layout with an empty title and then an empty text block, the
 * same shape identifyAndPrepareContent enforces on roots.
 */
val StoryBlock.Companion.editorRootBlock: StoryBlock
    get() =
        StoryBlock(
            id = UUID.randomUUID().toString(),
            verticalLayout =
                VerticalLayoutBlock(
                    styles = VerticalLayoutBlockStyles(),
                    blocks = listOf(StoryBlock.emptyTitleBlock, StoryBlock.emptyTextBlock)
                )
        )

val StoryBlock.Companion.emptyTitleBlock: StoryBlock
    get() =
        StoryBlock(
            id = UUID.randomUUID().toString(),
            title =
                TitleBlock(
                    text = "",
                    styles = TitleBlockStyles()
                )
        )

val StoryBlock.Companion.emptyTextBlock: StoryBlock
    get() =
        StoryBlock(
            id = UUID.randomUUID().toString(),
            text =
                TextBlock(
                    html = "",
                    styles = TextBlockStyles()
                )
        )

/**
 * Returns a rebuilt copy in which each block keeps its id or gets a random one, and carries only
 * the payload field that matches its type, so other payload fields are dropped. Children are
 * always rebuilt with isRoot false, so only the top call adds blocks.
 */
fun StoryBlock.identifyAndPrepareContent(isRoot: Boolean = false): StoryBlock {
    val id = id ?: UUID.randomUUID().toString()
    return when (type) {
        StoryBlockType.HorizontalLayout ->
            StoryBlock(
                id = id,
                horizontalLayout =
                    HorizontalLayoutBlock(
                        blocks = horizontalLayout?.blocks?.map { it.identifyAndPrepareContent() } ?: emptyList()
                    )
            )

        StoryBlockType.Media ->
            StoryBlock(
                id = id,
                media =
                    MediaBlock(
                        mediaItemKey = media?.mediaItemKey,
                        styles = media?.styles
                    )
            )

        StoryBlockType.MediaGroup ->
            StoryBlock(
                id = id,
                mediaGroup =
                    MediaGroupBlock(
                        blocks = mediaGroup?.blocks?.map { it.identifyAndPrepareContent() } ?: emptyList()
                    )
            )

        StoryBlockType.Text ->
            StoryBlock(
                id = id,
                text =
                    TextBlock(
                        html = text?.html,
                        styles = text?.styles
                    )
            )

        StoryBlockType.Title ->
            StoryBlock(
                id = id,
                title =
                    TitleBlock(
                        text = title?.text,
                        styles = title?.styles
                    )
            )

        StoryBlockType.VerticalLayout -> {
            // Children are rebuilt first, then made mutable so the root fix-ups below can insert
            // into the list.
            val blocks =
                verticalLayout?.blocks?.map { it.identifyAndPrepareContent() }?.toMutableList() ?: mutableListOf()
            if (isRoot) {
                // A root must start with a title, so an empty list or a non-title first block gets
                // an empty title at index 0; for example, [text] becomes [title, text].
                if (blocks.isEmpty() || blocks.first().type != StoryBlockType.Title) {
                    blocks.add(index = 0, element = StoryBlock.emptyTitleBlock)
                }
                // A count of 1 here means only the title is present, as when an empty root became
                // [title]; appending gives [title, text].
                if (blocks.count() == 1) {
                    blocks.add(element = StoryBlock.emptyTextBlock)
                }
            }
            StoryBlock(
                id = id,
                verticalLayout =
                    VerticalLayoutBlock(
                        blocks = blocks,
                        styles = verticalLayout?.styles
                    )
            )
        }

        is StoryBlockType.Unknown -> {
            // With no known payload field to copy, only the id and the type are kept.
            StoryBlock(
                id = id,
                type = type
            )
        }
    }
}

/**
 * Recursively joins non-blank Title texts and Text html, in tree order, with single spaces, and
 * skips Media and Unknown blocks. For title "A", text "x", title "B", the result is ("A B", "x").
 * The html is used as stored, markup included.
 */
val StoryBlock.titleAndExcerpt: Pair<String, String>
    get() {
        var title = ""
        var excerpt = ""

        val addBlocks: (List<StoryBlock>?) -> Unit = { blocks ->
            blocks?.forEach { block ->
                val (blockTitle, blockExcerpt) = block.titleAndExcerpt

                if (blockTitle.isNotBlank()) {
                    title = if (title.isBlank()) blockTitle else "$title $blockTitle"
                }
                if (blockExcerpt.isNotBlank()) {
                    excerpt = if (excerpt.isBlank()) blockExcerpt else "$excerpt $blockExcerpt"
                }
            }
        }

        when (type) {
            StoryBlockType.HorizontalLayout -> addBlocks(horizontalLayout?.blocks)
            StoryBlockType.Media -> {}
            StoryBlockType.MediaGroup -> addBlocks(mediaGroup?.blocks)
            StoryBlockType.Text -> {
                text?.html?.takeIf { it.isNotBlank() }?.let {
                    excerpt = if (excerpt.isBlank()) it else "$excerpt $it"
                }
            }
            StoryBlockType.Title -> {
                // The label is needed because a bare title here refers to the local var, not to
                // the block's title payload.
                this@titleAndExcerpt.title?.text?.takeIf { it.isNotBlank() }?.let {
                    title = if (title.isBlank()) it else "$title $it"
                }
            }
            is StoryBlockType.Unknown -> {}
            StoryBlockType.VerticalLayout -> addBlocks(verticalLayout?.blocks)
        }

        return Pair(title, excerpt)
    }
