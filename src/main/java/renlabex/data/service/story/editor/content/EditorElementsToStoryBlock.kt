/*
 * Turns the editor's ordered element list into one StoryBlock tree for saving. The root is a
 * vertical layout that carries the root element's id and background color, and its children follow
 * editor order: titles, non-empty texts, standalone media, and group blocks. Media elements that
 * share a group descriptor are gathered into one media-group or horizontal-layout block. That
 * block sits where its first member appeared, and later members are appended to it even when other
 * elements lie between them.
 */
package renlabex.data.service.story.editor.content

import renlabex.data.api.entity.HorizontalLayoutBlock
import renlabex.data.api.entity.MediaBlock
import renlabex.data.api.entity.MediaGroupBlock
import renlabex.data.api.entity.StoryBlock
import renlabex.data.api.entity.VerticalLayoutBlock
import renlabex.data.api.entity.VerticalLayoutBlockStyles
import renlabex.data.html.HtmlSerializer
import renlabex.data.service.story.editor.entity.StoriesEditorGroupElementDescriptor

/**
 * Normal media has no descriptor, so it is emitted as a standalone block rather than joining a
 * group.
 */
val StoriesEditorMediaElementSize.groupDescriptor: StoriesEditorGroupElementDescriptor?
    get() = when (this) {
        is StoriesEditorMediaElementSize.Grouped -> groupDescriptor
        is StoriesEditorMediaElementSize.Horizontal -> groupDescriptor
        StoriesEditorMediaElementSize.Normal -> null
    }

fun List<ConcreteStoriesEditorElement>.toStoryBlock(
    rootElement: ConcreteStoriesEditorRootElement,
    htmlSerializer: HtmlSerializer
): StoryBlock {

    /** we need to group based on groupId and also deal with duplicates (non adjacent elements that share same groupId) */
    val pairs = mutableListOf<StoryBlock>()
    // Maps each group descriptor to the index of its block in pairs, so a later member finds its
    // group by descriptor equality rather than by adjacency.
    val groupIndexToArrayIndex = mutableMapOf<StoriesEditorGroupElementDescriptor, Int>()
    forEach { element: ConcreteStoriesEditorElement ->
        when (element) {
            is ConcreteStoriesEditorElement.Media -> {
                val mediaBlockStoryBlock = StoryBlock(
                    id = element.editorElementDescriptor.id,
                    media = MediaBlock(
                        mediaItemKey = element.element.mediumDescriptor.getStringValue(),
                        styles = element.element.styles
                    )
                )
                val blockGroupDescriptor = element.element.size.groupDescriptor
                if (blockGroupDescriptor != null) {
                    val existingIndex =
                        groupIndexToArrayIndex[blockGroupDescriptor]
                    if (existingIndex != null) {
                        // Example: Grouped g1 A, Text T, Grouped g1 B first gives pairs [group g1
                        // {A}, T]; B then finds index 0, and pairs becomes [group g1 {A, B}, T].
                        val existingStoryBlock = pairs[existingIndex]
                        when (element.element.size) {
                            is StoriesEditorMediaElementSize.Grouped -> {
                                // The block is rebuilt as a new StoryBlock with the earlier
                                // members plus this one; orEmpty turns a null mediaGroup into an
                                // empty list before appending.
                                pairs[existingIndex] = StoryBlock(
                                    id = blockGroupDescriptor.id,
                                    mediaGroup = MediaGroupBlock(
                                        blocks = existingStoryBlock.mediaGroup?.blocks
                                            .orEmpty() + listOf(mediaBlockStoryBlock)
                                    )
                                )
                            }
                            is StoriesEditorMediaElementSize.Horizontal -> {
                                // Same rebuild as for Grouped, keeping the members in the order
                                // they appear in the editor list.
                                pairs[existingIndex] = StoryBlock(
                                    id = blockGroupDescriptor.id,
                                    horizontalLayout = HorizontalLayoutBlock(
                                        blocks = existingStoryBlock.horizontalLayout?.blocks
                                            .orEmpty() + listOf(mediaBlockStoryBlock)
                                    )
                                )
                            }
                            // A non-null descriptor comes only from Grouped or Horizontal, so this
                            // branch cannot match here; it throws rather than dropping the
                            // element.
                            StoriesEditorMediaElementSize.Normal -> throw UnsupportedOperationException("Unreachable size")
                        }
                    } else {
                        // The index is stored before the add, because pairs.size is exactly the
                        // slot the new group block will occupy.
                        groupIndexToArrayIndex[blockGroupDescriptor] = pairs.size
                        when (element.element.size) {
                            is StoriesEditorMediaElementSize.Grouped -> {
                                pairs.add(
                                    StoryBlock(
                                        id = blockGroupDescriptor.id,
                                        mediaGroup = MediaGroupBlock(
                                            blocks = listOf(mediaBlockStoryBlock)
                                        )
                                    )
                                )
                            }
                            is StoriesEditorMediaElementSize.Horizontal -> {
                                pairs.add(
                                    StoryBlock(
                                        id = blockGroupDescriptor.id,
                                        horizontalLayout = HorizontalLayoutBlock(
                                            blocks = listOf(mediaBlockStoryBlock)
                                        )
                                    )
                                )
                            }
                            StoriesEditorMediaElementSize.Normal -> throw UnsupportedOperationException("Unreachable size")
                        }
                    }
                } else {
                    // Ungrouped media keeps its own element id and its place in the list.
                    pairs.add(mediaBlockStoryBlock)
                }
            }
            is ConcreteStoriesEditorElement.Text -> {
                // A text with no characters produces no block, while titles below are always
                // written, even when empty.
                if (element.element.spannedText.isEmpty().not())
                    pairs.add(
                        StoryBlock(
                            id = element.editorElementDescriptor.id,
                            text = htmlSerializer.storySpannedTextToTextBlock(
                                spannedText = element.element.spannedText,
                                blockStyles = element.element.styles
                            )
                        )
                    )
            }
            is ConcreteStoriesEditorElement.Title -> {
                pairs.add(
                    StoryBlock(
                        id = element.editorElementDescriptor.id,
                        title = htmlSerializer.storySpannedTitleToTitleBlock(
                            spannedTitle = element.element.spannedTitle,
                            blockStyles = element.element.styles
                        )
                    )
                )
            }
        }
    }

    // Wraps every collected block in the root vertical layout, using the root's id and the hex
    // form of its background color.
    return StoryBlock(
        id = rootElement.editorElementDescriptor.id,
        verticalLayout = VerticalLayoutBlock(
            styles = VerticalLayoutBlockStyles(
                backgroundColor = rootElement.backgroundColor.hexValue
            ),
            blocks = pairs
        )
    )
}
