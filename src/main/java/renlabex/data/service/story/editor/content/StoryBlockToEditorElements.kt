/*
 * Turns a story block tree from the API into a flat, ordered list of editor elements. The root
 * must be a vertical layout, and each of its child blocks is mapped by type to a text, title or
 * media element. Media groups and horizontal layouts expand into one media element per inner
 * block, and each of those carries a size that holds the outer block's id. Blocks that lack an id
 * or their required content are logged and dropped, and the rest still convert. The result is then
 * made to start with a title, with an empty one added in front if needed.
 */
package renlabex.data.service.story.editor.content

import android.content.Context

import renlabex.data.api.entity.StoryBlock
import renlabex.data.api.entity.StoryBlockType
import renlabex.data.api.entity.TextBlockStyles
import renlabex.data.api.entity.TitleBlockStyles
import renlabex.data.html.HtmlParser
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.data.service.story.editor.entity.StoriesEditorGroupElementDescriptor
import renlabex.data.service.story.editor.entity.StoriesEditorMediumDescriptor
import renlabex.data.service.story.editor.media.StoriesEditorMediaServiceInternal

import timber.log.Timber

/**
 * The receiver is the root block. Output keeps the order of verticalLayout.blocks, with
 * multi-element groups flattened in place. An empty list is returned only when the root check
 * fails; otherwise at least the leading title is present. For example, a root holding [media,
 * title] yields [empty title, media, title].
 */
internal fun StoryBlock.toEditorElements(
    context: Context,
    mediaService: StoriesEditorMediaServiceInternal,
    htmlParser: HtmlParser
): List<ConcreteStoriesEditorElement> {
    // Copied into a local so that the null check below narrows it for the rest of the function.
    val verticalLayout = verticalLayout

    // Both the type tag and the payload must be present; a VerticalLayout tag with a null payload
    // is rejected like any other type.
    if (type !is StoryBlockType.VerticalLayout || verticalLayout == null) {
        Timber.e("Root element not vertical layout ($type)")
        return emptyList()
    }

    // flatMap lets each child contribute zero, one or many elements, so returning emptyList drops
    // only that block without stopping the others.
    val results = verticalLayout.blocks.flatMap { block ->
        val id = block.id
        if (id == null) {
            Timber.e("Found block with no id")
            return@flatMap emptyList()
        }

        // For text, title and media blocks this becomes the element's own descriptor. For groups
        // it only supplies the parent id, and each inner element gets a descriptor from its inner
        // id.
        val descriptor = StoriesEditorElementDescriptor(id)

        return@flatMap when (block.type) {
            StoryBlockType.Text -> {
                val child = block.text
                // html is null whenever child is null, so the child check below is the one that
                // logs in that case.
                val html = child?.html
                if (child == null) {
                    Timber.e("Found block with type 'text' but no text child")
                    return@flatMap emptyList()
                }
                if (html == null) {
                    Timber.e("Found text block with no html")
                    return@flatMap emptyList()
                }

                val element = ConcreteStoriesEditorTextElement(
                    editorElementDescriptor = descriptor,
                    context = context,
                    text = html,
                    styles = child.styles ?: TextBlockStyles(),
                    htmlParser = htmlParser,
                )

                listOf(ConcreteStoriesEditorElement.Text(element))
            }

            StoryBlockType.Title -> {
                val child = block.title
                val html = child?.text

                if (child == null) {
                    Timber.e("Found block with type 'title' but no title child")
                    return@flatMap emptyList()
                }
                if (html == null) {
                    Timber.e("Found title block with no html")
                    return@flatMap emptyList()
                }

                val element = ConcreteStoriesEditorTitleElement(
                    editorElementDescriptor = descriptor,
                    context = context,
                    text = html,
                    styles = child.styles ?: TitleBlockStyles(),
                    htmlParser = htmlParser,
                )

                listOf(ConcreteStoriesEditorElement.Title(element))
            }

            StoryBlockType.Media -> {
                val child = block.media
                val key = child?.mediaItemKey

                if (child == null) {
                    Timber.e("Found block with type 'media' but no media child")
                    return@flatMap emptyList()
                }
                if (key == null) {
                    Timber.e("Found media block but no medium key: ($child)")
                    return@flatMap emptyList()
                }

                val mediumDescriptor = StoriesEditorMediumDescriptor.from(key)
                // Standalone media always get Normal size; Grouped and Horizontal sizes are
                // assigned only in the group branches below.
                val size = StoriesEditorMediaElementSize.Normal

                val element = ConcreteStoriesEditorMediaElement(
                    editorElementDescriptor = descriptor,
                    mediaService = mediaService,
                    mediumDescriptor = mediumDescriptor,
                    size = size,
                    styles = child.styles,
                )

                // Equivalent to a single-element list holding Media(element).
                return@flatMap listOf(element).map(ConcreteStoriesEditorElement::Media)
            }

            StoryBlockType.MediaGroup -> {
                val mediaGroup = block.mediaGroup

                // An absent mediaGroup or block list gives an empty list through the elvis. Inner
                // blocks without an id or medium key are skipped and the rest kept. For example, a
                // group of three with one keyless block yields two Media elements.
                mediaGroup?.blocks?.mapNotNull { groupBlock ->
                    val groupDescriptor = StoriesEditorGroupElementDescriptor(descriptor.id)
                    val groupId = groupBlock.id
                    if (groupId == null) {
                        Timber.e("Found media group block but no id")
                        return@mapNotNull null
                    }

                    val groupMediaDescriptor = StoriesEditorElementDescriptor(groupId)
                    // The inner block's type is not checked; only its media payload and key decide
                    // whether it is kept.
                    val groupMedia = groupBlock.media
                    val groupMediaKey = groupMedia?.mediaItemKey
                    if (groupMediaKey == null) {
                        Timber.e("Found media group block but no medium key")
                        return@mapNotNull null
                    }

                    val groupMediumDescriptor = StoriesEditorMediumDescriptor.from(groupMediaKey)
                    val groupSize = StoriesEditorMediaElementSize.Grouped(groupDescriptor)
                    val element = ConcreteStoriesEditorMediaElement(
                        editorElementDescriptor = groupMediaDescriptor,
                        mediaService = mediaService,
                        mediumDescriptor = groupMediumDescriptor,
                        size = groupSize,
                        styles = groupBlock.media?.styles,
                    )

                    return@mapNotNull ConcreteStoriesEditorElement.Media(element)
                } ?: emptyList()
            }

            StoryBlockType.HorizontalLayout -> {
                val horizontalLayout = block.horizontalLayout

                // Same handling as the media group branch, except that sizes are Horizontal rather
                // than Grouped.
                horizontalLayout?.blocks?.mapNotNull { horizontalBlock ->
                    val groupDescriptor = StoriesEditorGroupElementDescriptor(descriptor.id)
                    val groupId = horizontalBlock.id
                    if (groupId == null) {
                        Timber.e("Found media group block but no id")
                        return@mapNotNull null
                    }

                    val groupMediaDescriptor = StoriesEditorElementDescriptor(groupId)
                    val groupMedia = horizontalBlock.media
                    val groupMediaKey = groupMedia?.mediaItemKey
                    if (groupMediaKey == null) {
                        Timber.e("Found media group block but no medium key")
                        return@mapNotNull null
                    }

                    val groupMediumDescriptor = StoriesEditorMediumDescriptor.from(groupMediaKey)
                    val groupSize = StoriesEditorMediaElementSize.Horizontal(groupDescriptor)

                    val element = ConcreteStoriesEditorMediaElement(
                        editorElementDescriptor = groupMediaDescriptor,
                        mediaService = mediaService,
                        mediumDescriptor = groupMediumDescriptor,
                        size = groupSize,
                        styles = horizontalBlock.media?.styles,
                    )

                    return@mapNotNull ConcreteStoriesEditorElement.Media(element)
                } ?: emptyList()
            }

            // Nested vertical layouts and unknown types contribute nothing, and their children are
            // not visited.
            StoryBlockType.VerticalLayout,
            is StoryBlockType.Unknown,
            -> {
                emptyList()
            }
        }
    }

    // Only the first element is inspected, so a title appearing later in the list does not prevent
    // the insertion.
    return when (results.firstOrNull()) {
        is ConcreteStoriesEditorElement.Title -> {
            results
        }
        else -> {
            // Make sure the story always starts with a title element
            buildList {
                // The inserted title has empty text and default title styles.
                add(
                    ConcreteStoriesEditorElement.Title(
                        ConcreteStoriesEditorTitleElement(
                            editorElementDescriptor = StoriesEditorElementDescriptor.new,
                            context = context,
                            text = "",
                            styles = TitleBlockStyles(),
                            htmlParser = htmlParser,
                        )
                    )
                )
                // The converted elements follow the inserted title in their original order.
                addAll(results)
            }
        }
    }
}
