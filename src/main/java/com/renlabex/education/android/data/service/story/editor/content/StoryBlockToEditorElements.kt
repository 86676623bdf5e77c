/*
 * Converts a story block tree into the flat, ordered list of editor elements the story editor
 * works with. The root must be a vertical layout. Each child maps to zero or more title, text or
 * media elements, and malformed children are dropped, most with a log line, without failing the
 * whole conversion. Media inside media groups and horizontal layouts are flattened into the list
 * but keep a group descriptor built from their parent block's id. The result always starts with a
 * title element.
 */
package com.renlabex.education.android.data.service.story.editor.content

import android.content.Context
import com.renlabex.common.android.data.api.entity.StoryBlock
import com.renlabex.common.android.data.api.entity.StoryBlockType
import com.renlabex.common.android.data.api.entity.TextBlockStyles
import com.renlabex.common.android.data.api.entity.TitleBlockStyles
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorGroupElementDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorMediumDescriptor
import com.renlabex.education.android.data.service.story.editor.media.StoriesEditorMediaServiceInternal
import timber.log.Timber

internal fun StoryBlock.toEditorElements(
  context: Context,
  mediaService: StoriesEditorMediaServiceInternal,
  htmlParser: HtmlParser
): List<ConcreteStoriesEditorElement> {
  // Copied to a local so the null check below can smart-cast it for the rest of the function.
  val verticalLayout = this.verticalLayout

  // The type and the payload must agree: a vertical-layout type without its payload, or a payload
  // under another type, yields no elements at all.
  if (type !is StoryBlockType.VerticalLayout || verticalLayout == null) {
    Timber.e("Root element not vertical layout ($type)")

    return emptyList()
  }

  // flatMap lets each child contribute zero, one or several elements while keeping source order,
  // and the blocks@ label lets a branch abandon just the current child.
  val blocks = verticalLayout.blocks.flatMap blocks@ { block ->
    val blockId = block.id

    // Every element descriptor is keyed by the block id, so a block without one cannot be
    // represented.
    if (blockId == null) {
      Timber.e("Found block with no id")
      return@blocks emptyList()
    }

    val elementDescriptor = StoriesEditorElementDescriptor(blockId)

    when (val type = block.type) {
      StoryBlockType.Title -> {
        val title = block.title

        if (title == null) {
          Timber.e("Found block with type 'title' but no title child")
          emptyList()
        } else {
          val html = title.text

          if (html == null) {
            Timber.e("Found title block with no html")
            emptyList()
          } else {
            // Missing styles fall back to defaults, so only a missing title child or missing html
            // drops the block.
            val element = ConcreteStoriesEditorTitleElement(
              descriptor = elementDescriptor,
              context = context,
              html = html,
              styles = title.styles ?: TitleBlockStyles(),
              htmlParser = htmlParser
            )
            listOf(ConcreteStoriesEditorElement.Title(element))
          }
        }
      }
      StoryBlockType.Text -> {
        val text = block.text

        if (text == null) {
          Timber.e("Found block with type 'text' but no text child")
          emptyList()
        } else {
          val html = text.html

          if (html == null) {
            Timber.e("Found text block with no html")
            emptyList()
          } else {
            val element = ConcreteStoriesEditorTextElement(
              descriptor = elementDescriptor,
              context = context,
              html = html,
              styles = text.styles ?: TextBlockStyles(),
              htmlParser = htmlParser
            )
            listOf(ConcreteStoriesEditorElement.Text(element))
          }
        }
      }
      StoryBlockType.Media -> {
        val media = block.media

        if (media == null) {
          Timber.e("Found block with type 'media' but no media child")
          emptyList()
        } else {
          val mediumKey = media.mediaItemKey

          // Without a key no medium descriptor can be built, so the whole media block is skipped.
          val mediumDescriptor = if (mediumKey != null) {
            StoriesEditorMediumDescriptor.from(mediumKey)
          } else {
            Timber.e("Found media block but no medium key: ($media)")
            return@blocks emptyList()
          }

          // Top-level media use the Normal size, which carries no parent reference.
          val element = ConcreteStoriesEditorMediaElement(
            descriptor = elementDescriptor,
            mediaService = mediaService,
            mediumDescriptor = mediumDescriptor,
            size = StoriesEditorMediaElementSize.Normal,
            styles = media.styles
          )
          listOf(ConcreteStoriesEditorElement.Media(element))
        }
      }
      StoryBlockType.MediaGroup -> {
        val mediaGroup = block.mediaGroup

        // Unlike the title, text and media branches, a missing media group payload is dropped
        // without logging.
        if (mediaGroup == null) {
          return@blocks emptyList()
        }

        // The group descriptor reuses the parent block's id and is handed to every child through
        // Grouped, so children of one group share one parent.
        val groupDescriptor = StoriesEditorGroupElementDescriptor(elementDescriptor.id)

        // Children are checked one by one: a child missing its id or medium key is dropped while
        // its siblings are kept, and a null child list yields no elements.
        val groupMediaElements = mediaGroup.blocks?.flatMap { mediaGroupMediaBlock ->
          val progressBarMediaBlockId = mediaGroupMediaBlock.id

          if (progressBarMediaBlockId == null) {
            Timber.e("Found media group block but no id")
            return@flatMap emptyList()
          }

          val mediumKey = mediaGroupMediaBlock.media?.mediaItemKey

          val mediumDescriptor = if (mediumKey != null) {
            StoriesEditorMediumDescriptor.from(mediumKey)
          } else {
            Timber.e("Found media group block but no medium key")
            return@flatMap emptyList()
          }

          // Each grouped element is keyed by the child's own id, not the group's.
          val element = ConcreteStoriesEditorMediaElement(
            descriptor = StoriesEditorElementDescriptor(progressBarMediaBlockId),
            mediaService = mediaService,
            mediumDescriptor = mediumDescriptor,
            size = StoriesEditorMediaElementSize.Grouped(parentDescriptor = groupDescriptor),
            styles = mediaGroupMediaBlock.media?.styles
          )
          listOf(ConcreteStoriesEditorElement.Media(element))
        }

        groupMediaElements ?: emptyList()
      }
      StoryBlockType.HorizontalLayout -> {
        val horizontalLayout = block.horizontalLayout

        if (horizontalLayout == null) {
          return@blocks emptyList()
        } else {
          val horizontalLayoutMedia = horizontalLayout.blocks

          if (horizontalLayoutMedia == null) {
            return@blocks emptyList()
          }

          // Built the same way as for media groups, but children get the Horizontal size instead
          // of Grouped.
          val groupDescriptor = StoriesEditorGroupElementDescriptor(elementDescriptor.id)

          // This lambda reuses the label blocks, so return@blocks inside it resolves to the
          // innermost lambda and skips only the current child, while the returns above leave the
          // whole horizontal layout.
          horizontalLayoutMedia.flatMap blocks@ { horizontalLayoutBlock ->
            val mediaId = horizontalLayoutBlock.id

            if (mediaId == null) {
              Timber.e("Found media group block but no id")
              return@blocks emptyList()
            }

            val mediumKey = horizontalLayoutBlock.media?.mediaItemKey

            val mediumDescriptor = if (mediumKey != null) {
              StoriesEditorMediumDescriptor.from(mediumKey)
            } else {
              Timber.e("Found media group block but no medium key")
              return@blocks emptyList()
            }

            val element = ConcreteStoriesEditorMediaElement(
              descriptor = StoriesEditorElementDescriptor(mediaId),
              mediaService = mediaService,
              mediumDescriptor = mediumDescriptor,
              size = StoriesEditorMediaElementSize.Horizontal(parentDescriptor = groupDescriptor),
              styles = horizontalLayoutBlock.media?.styles
            )
            listOf(ConcreteStoriesEditorElement.Media(element))
          }
        }
      }
      StoryBlockType.VerticalLayout -> {
        // Nested vertical layouts are not supported.
        emptyList()
      }
      is StoryBlockType.Unknown -> {
        // Unknown block types are filtered out.
        emptyList()
      }
    }
  }

  // Guarantees a leading title. When the first element is not a title, including when the list is
  // empty, an empty title with StoriesEditorElementDescriptor.new and default styles is prepended.
  // For example, [text, media] becomes [title, text, media] and an empty list becomes [title].
  return when (blocks.firstOrNull()) {
    is ConcreteStoriesEditorElement.Title -> {
      blocks
    }
    else -> {
      mutableListOf<ConcreteStoriesEditorElement>().apply {
        add(
          ConcreteStoriesEditorTitleElement(
            descriptor = StoriesEditorElementDescriptor.new,
            context = context,
            html = "",
            styles = TitleBlockStyles(),
            htmlParser = htmlParser
          ).let { ConcreteStoriesEditorElement.Title(it) }
        )
        addAll(blocks)
      }
    }
  }
}
