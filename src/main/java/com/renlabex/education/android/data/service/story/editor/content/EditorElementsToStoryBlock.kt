/*
 * Converts the ordered editor elements into one story block tree: a vertical layout root carrying
 * the root element's id and background colour, with children built element by element. Media that
 * have a group descriptor are merged into one media-group or horizontal-layout container, placed
 * where the group's first member appeared. Text becomes a text block unless it is empty, and
 * titles always become title blocks. The groupDescriptor extension decides which media are
 * grouped.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.common.android.data.api.entity.HorizontalLayoutBlock
import com.renlabex.common.android.data.api.entity.MediaBlock
import com.renlabex.common.android.data.api.entity.MediaGroupBlock
import com.renlabex.common.android.data.api.entity.StoryBlock
import com.renlabex.common.android.data.api.entity.VerticalLayoutBlock
import com.renlabex.common.android.data.api.entity.VerticalLayoutBlockStyles
import com.renlabex.education.android.data.html.HtmlSerializer
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorGroupElementDescriptor

internal fun List<ConcreteStoriesEditorElement>.toStoryBlock(
    rootElement: ConcreteStoriesEditorRootElement,
    htmlSerializer: HtmlSerializer
): StoryBlock {

    val childBlocks = mutableListOf<StoryBlock>()
    // Position in childBlocks of the block already created for each media group
    val groupIndices = mutableMapOf<StoriesEditorGroupElementDescriptor, Int>()

    forEach { editorElement ->

        when (editorElement) {
            is ConcreteStoriesEditorElement.Media -> {
                // Built for every media element; it is then either appended on its own or nested
                // inside its group's container.
                val editorElementBlock = StoryBlock(
                    id = editorElement.editorElementDescriptor.id,
                    storyBlockMedia = MediaBlock(
                        mediumDescriptor = editorElement.element.mediumDescriptor.stringValue,
                        styles = editorElement.element.styles
                    )
                )

                // Non-null only for Grouped and Horizontal sizes, so the Normal branches below
                // cannot be taken. Example: elements [A in g, text T, B in g] give children
                // [container g holding A and B, T], because B joins the container at A's slot
                // rather than its own position.
                val groupDescriptor = editorElement.element.size.groupDescriptor
                if (groupDescriptor != null) {
                    val currentIndex = groupIndices[groupDescriptor]
                    if (currentIndex != null) {
                        // The container is rebuilt with the same group id, holding the earlier
                        // member blocks plus this one, and written back to the same index.
                        val currentGroupBlock = childBlocks[currentIndex]
                        when (editorElement.element.size) {
                            is StoriesEditorMediaElementSize.Grouped -> {
                                childBlocks[currentIndex] = StoryBlock(
                                    id = groupDescriptor.id,
                                    mediaGroup = MediaGroupBlock(
                                        blocks = (currentGroupBlock.mediaGroup?.blocks.orEmpty() + listOf(editorElementBlock))
                                    )
                                )
                            }
                            is StoriesEditorMediaElementSize.Horizontal -> {
                                childBlocks[currentIndex] = StoryBlock(
                                    id = groupDescriptor.id,
                                    horizontalLayout = HorizontalLayoutBlock(
                                        blocks = (currentGroupBlock.horizontalLayout?.blocks.orEmpty() + listOf(editorElementBlock))
                                    )
                                )
                            }
                            StoriesEditorMediaElementSize.Normal -> throw UnsupportedOperationException("Unreachable size")
                        }
                    } else {
                        // The index is recorded before appending, so it points at the container
                        // added next.
                        groupIndices[groupDescriptor] = childBlocks.size
                        when (editorElement.element.size) {
                            is StoriesEditorMediaElementSize.Grouped -> {
                                childBlocks += StoryBlock(id = groupDescriptor.id, mediaGroup = MediaGroupBlock(listOf(editorElementBlock)))
                            }
                            is StoriesEditorMediaElementSize.Horizontal -> {
                                childBlocks += StoryBlock(id = groupDescriptor.id, horizontalLayout = HorizontalLayoutBlock(listOf(editorElementBlock)))
                            }
                            StoriesEditorMediaElementSize.Normal -> throw UnsupportedOperationException("Unreachable size")
                        }
                    }
                } else {
                    childBlocks += editorElementBlock
                }
            }

            is ConcreteStoriesEditorElement.Text -> {
                // Empty text elements produce no block, so their ids are absent from the result;
                // titles get no such check.
                if (editorElement.element.spannedText.isEmpty()) {
                    return@forEach
                }
                childBlocks += StoryBlock(
                    id = editorElement.editorElementDescriptor.id,
                    text = htmlSerializer.storySpannedTextToTextBlock(
                        editorElement.element.spannedText,
                        editorElement.element.styles
                    )
                )
            }

            is ConcreteStoriesEditorElement.Title -> {
                childBlocks += StoryBlock(
                    id = editorElement.editorElementDescriptor.id,
                    title = htmlSerializer.storySpannedTitleToTitleBlock(
                        editorElement.element.spannedTitle,
                        editorElement.element.styles
                    )
                )
            }
        }
    }

    // The root's background colour is stored in its hex string form.
    return StoryBlock(
        id = rootElement.editorElementDescriptor.id,
        storyBlockLayout = VerticalLayoutBlock(
            styles = VerticalLayoutBlockStyles(backgroundColor = rootElement.backgroundColor.hexValue),
            blocks = childBlocks
        )
    )
}

/**
 * Maps a media size to its group: Grouped and Horizontal carry one, while Normal yields null,
 * which toStoryBlock treats as a standalone media block.
 */
val StoriesEditorMediaElementSize.groupDescriptor: StoriesEditorGroupElementDescriptor?
    get() = when (this) {
        is StoriesEditorMediaElementSize.Grouped -> groupDescriptor
        is StoriesEditorMediaElementSize.Horizontal -> groupDescriptor
        StoriesEditorMediaElementSize.Normal -> null
    }
