package renlabex.data.service.story.editor.save

import dorroTia.data.DorroTia
import java.text.SimpleDateFormat
import java.util.TimeZone
import renlabex.data.api.entity.HorizontalLayoutBlock
import renlabex.data.api.entity.MediaBlock
import renlabex.data.api.entity.MediaGroupBlock
import renlabex.data.api.entity.StoryBlock
import renlabex.data.api.entity.StoryBlockType
import renlabex.data.api.entity.StoryCreateRequestBody
import renlabex.data.api.entity.TextBlock
import renlabex.data.api.entity.TextBlockStyles
import renlabex.data.api.entity.TitleBlock
import renlabex.data.api.entity.TitleBlockStyles
import renlabex.data.api.entity.VerticalLayoutBlock
import renlabex.data.api.entity.VerticalLayoutBlockStyles
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.story.editor.entity.StoriesEditorMediumDescriptor
import renlabex.data.service.story.editor.entity.editorRootBlock
import renlabex.data.service.user.ChildDescriptor

/**
 * Collects the media item keys of a story block and all of its nested blocks.
 */
private fun getMediumIds(storyBlock: StoryBlock): List<String> {
  // Depth-first order; a media block with no key contributes nothing.
  return when (storyBlock.type) {
    StoryBlockType.Title, StoryBlockType.Text, is StoryBlockType.Unknown -> listOf()
    StoryBlockType.Media -> {
      listOfNotNull(
        storyBlock.media
          ?.mediaItemKey
      )
    }
    StoryBlockType.MediaGroup -> {
      storyBlock.mediaGroup
        ?.blocks
        ?.flatMap { storyBlock ->
          getMediumIds(storyBlock)
        }
        .orEmpty()
    }
    StoryBlockType.HorizontalLayout -> {
      storyBlock.horizontalLayout
        ?.blocks
        ?.flatMap { storyBlock ->
          getMediumIds(storyBlock)
        }
        .orEmpty()
    }
    StoryBlockType.VerticalLayout -> {
      storyBlock.verticalLayout
        ?.blocks
        ?.flatMap { storyBlock ->
          getMediumIds(storyBlock)
        }
        .orEmpty()
    }
  }
}

/**
 * Gets all pending media uploads in a story block and its nested blocks.
 */
internal fun getMediaUploads(storyBlock: StoryBlock): List<MediaUploadDescriptor> {
  // Keys of media that already exist are skipped; only pending uploads are returned.
  return getMediumIds(storyBlock).mapNotNull { key ->
    (StoriesEditorMediumDescriptor.from(key) as? StoriesEditorMediumDescriptor.Uploading)?.descriptor
  }
}

private fun convertToRequestFormatting(
  storyBlock: StoryBlock,
  localMedia: Map<MediaUploadDescriptor, String>,
): StoryBlock? {
  return when (storyBlock.type) {
    // Missing styles fall back to defaults so the request never carries null styles.
    StoryBlockType.VerticalLayout -> {
      StoryBlock(
        verticalLayout =
          VerticalLayoutBlock(
            styles = storyBlock.verticalLayout?.styles ?: VerticalLayoutBlockStyles(),
            blocks = storyBlock.verticalLayout?.blocks?.let {
              convertToRequestFormatting(it, localMedia)
            }.orEmpty(),
          ),
      )
    }

    StoryBlockType.HorizontalLayout -> {
      StoryBlock(
        horizontalLayout =
          HorizontalLayoutBlock(
            blocks = storyBlock.horizontalLayout?.blocks?.let {
              convertToRequestFormatting(it, localMedia)
            }.orEmpty(),
          ),
      )
    }

    StoryBlockType.MediaGroup -> {
      StoryBlock(
        mediaGroup =
          MediaGroupBlock(
            blocks = storyBlock.mediaGroup?.blocks?.let {
              convertToRequestFormatting(it, localMedia)
            }.orEmpty(),
          ),
      )
    }

    StoryBlockType.Media -> {
      (storyBlock.media?.mediaItemKey?.let { StoriesEditorMediumDescriptor.from(it) }).let { key ->
        when (key) {
          is StoriesEditorMediumDescriptor.Existing -> {
            StoryBlock(
              media = MediaBlock(
                mediaItemKey = key.key,
                styles = storyBlock.media?.styles,
              ),
            )
          }

          // Pending uploads are replaced by the key the upload produced
          is StoriesEditorMediumDescriptor.Uploading -> {
            // An upload missing from the map leaves the block with a null media key, and
            // getMediumIds then drops it from the key list.
            StoryBlock(
              media = MediaBlock(
                mediaItemKey = localMedia[key.descriptor],
                styles = storyBlock.media?.styles,
              ),
            )
          }

          // A media block with no key, or a key that does not parse, is removed from its parent
          // list.
          null -> {
            null
          }
        }
      }
    }

    StoryBlockType.Text -> {
      StoryBlock(
        text = TextBlock(
          html = storyBlock.text?.html,
          styles = storyBlock.text?.styles ?: TextBlockStyles(),
        ),
      )
    }

    StoryBlockType.Title -> {
      StoryBlock(
        title =
          TitleBlock(
            text = storyBlock.title?.text,
            styles = storyBlock.title?.styles ?: TitleBlockStyles(),
          ),
      )
    }

    is StoryBlockType.Unknown -> {
      null
    }
  }
}

private fun convertToRequestFormatting(
  storyBlocks: List<StoryBlock>,
  media: Map<MediaUploadDescriptor, String>,
): List<StoryBlock> {
  // Blocks that convert to null are dropped, so a list may come back shorter or empty.
  return storyBlocks.mapNotNull { storyBlock ->
    convertToRequestFormatting(storyBlock = storyBlock, localMedia = media)
  }
}

internal fun StoryCreateRequestBody.Companion.from(
  storyRow: DorroTia,
  children: List<ChildDescriptor>,
  learningTags: List<ValvoLiaDescriptor>,
  uploadedMedia: Map<MediaUploadDescriptor, String>,
): StoryCreateRequestBody {
  // A root that converts to null, such as an unknown block type, falls back to an empty editor
  // root so the request always has content.
  val root = convertToRequestFormatting(storyBlock = storyRow.content, localMedia = uploadedMedia)
    ?: StoryBlock.editorRootBlock

  // Only the calendar day is sent, formatted in the device's default time zone.
  val date = SimpleDateFormat("yyyy-MM-dd")
    .apply {
      timeZone = TimeZone.getDefault()
    }
    .format(storyRow.date)

  // Media keys are read from the converted root, so they hold server keys from the upload map
  // rather than pending-upload keys.
  return StoryCreateRequestBody(
    story = StoryCreateRequestBody.Inner(
      content = root,
      childIds = children.map(ChildDescriptor::id),
      valvoLiaIds = learningTags.map(ValvoLiaDescriptor::id),
      mediumIds = getMediumIds(root),
      date = date,
    ),
  )
}
