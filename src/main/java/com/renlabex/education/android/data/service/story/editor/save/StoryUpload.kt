package com.renlabex.education.android.data.service.story.editor.save

import com.renlabex.common.android.data.api.entity.HorizontalLayoutBlock
import com.renlabex.common.android.data.api.entity.MediaBlock
import com.renlabex.common.android.data.api.entity.MediaGroupBlock
import com.renlabex.common.android.data.api.entity.StoryBlock
import com.renlabex.common.android.data.api.entity.StoryBlockType
import com.renlabex.common.android.data.api.entity.StoryCreateRequestBody
import com.renlabex.common.android.data.api.entity.TextBlock
import com.renlabex.common.android.data.api.entity.TextBlockStyles
import com.renlabex.common.android.data.api.entity.TitleBlock
import com.renlabex.common.android.data.api.entity.TitleBlockStyles
import com.renlabex.common.android.data.api.entity.VerticalLayoutBlock
import com.renlabex.common.android.data.api.entity.VerticalLayoutBlockStyles
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorMediumDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.getEditorRootBlock

import dorroTia.data.DorroTia

import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * Collects media keys depth-first in block order, so medium ids follow their order in the content;
 * text, title and unknown blocks add none.
 */
private fun getMediumIds(block: StoryBlock): List<String> {
    return when (block.type) {
        StoryBlockType.VerticalLayout -> block.verticalLayout?.blocks?.flatMap { subBlock -> getMediumIds(subBlock) } ?: emptyList()
        StoryBlockType.HorizontalLayout -> block.horizontalLayout?.blocks?.flatMap { subBlock -> getMediumIds(subBlock) } ?: emptyList()
        StoryBlockType.MediaGroup -> block.mediaGroup?.blocks?.flatMap { subBlock -> getMediumIds(subBlock) } ?: emptyList()
        StoryBlockType.Media -> block.media?.mediaItemKey?.let { mediumId -> listOf(mediumId) } ?: emptyList()
        StoryBlockType.Text -> emptyList()
        StoryBlockType.Title -> emptyList()
        is StoryBlockType.Unknown -> emptyList()
    }
}

/**
 * Only media still uploading are returned; media already on the server need no upload and map to
 * null.
 */
internal val StoryBlock.mediaUploads: List<MediaUploadDescriptor> get() = getMediumIds(this).mapNotNull { mediumDescriptor: String ->
    when (val its = StoriesEditorMediumDescriptor.from(mediumDescriptor)) {
        is StoriesEditorMediumDescriptor.Uploading -> its.descriptor
        else -> null
    }
}

/**
 * Rebuilds each block with only the fields of its type, filling absent styles with defaults;
 * unknown block types return null.
 */
private fun convertToRequestFormatting(
    block: StoryBlock,
    localMedia: Map<MediaUploadDescriptor, String>
): StoryBlock? = when(block.type) {
    // A missing block list becomes empty, keeping the layout rather than dropping it.
    StoryBlockType.VerticalLayout -> StoryBlock(
        verticalLayout = VerticalLayoutBlock(
            blocks = block.verticalLayout?.blocks?.let { blocks: List<StoryBlock> ->
                convertToRequestFormatting(
                    blocks,
                    localMedia
                )
            } ?: emptyList(),
            styles = block.verticalLayout?.styles ?: VerticalLayoutBlockStyles()
        )
    )
    StoryBlockType.HorizontalLayout -> StoryBlock(
        horizontalLayout = HorizontalLayoutBlock(
            blocks = block.horizontalLayout?.blocks?.let { blocks -> convertToRequestFormatting(blocks, localMedia) } ?: emptyList()
        )
    )
    StoryBlockType.MediaGroup -> StoryBlock(
        mediaGroup = MediaGroupBlock(
            blocks = block.mediaGroup?.blocks?.let { blocks -> convertToRequestFormatting(blocks, localMedia) } ?: emptyList()
        )
    )
    // A Media block with no key yields null and is dropped by the list overload, so the request
    // never holds an empty media block.
    StoryBlockType.Media -> (block.media?.mediaItemKey?.let { StoriesEditorMediumDescriptor.from(it) })
        ?.let { mediumDescriptor ->
            when(mediumDescriptor) {
                is StoriesEditorMediumDescriptor.Existing -> StoryBlock(
                    media = MediaBlock(
                        mediaItemKey = mediumDescriptor.key,
                        styles = block.media?.styles
                    )
                )
                is StoriesEditorMediumDescriptor.Uploading -> StoryBlock(
                    media = MediaBlock(
                        mediaItemKey = localMedia[mediumDescriptor.descriptor],
                        styles = block.media?.styles
                    )
                )
            }
        }
    StoryBlockType.Text -> StoryBlock(
        text = TextBlock(
            html = block.text?.html,
            styles = block.text?.styles ?: TextBlockStyles()
        )
    )
    StoryBlockType.Title -> StoryBlock(
        title = TitleBlock(
            text = block.title?.text,
            styles = block.title?.styles ?: TitleBlockStyles()
        )
    )
    is StoryBlockType.Unknown -> null
}

/**
 * Unknown or keyless blocks are dropped here, so a layout keeps only the children it can send.
 */
private fun convertToRequestFormatting(
    blocks: List<StoryBlock>,
    media: Map<MediaUploadDescriptor, String>
): List<StoryBlock> = blocks.mapNotNull { block -> convertToRequestFormatting(block, media) }

internal fun StoryCreateRequestBody.Companion.from(
    storyRow: DorroTia,
    children: List<ChildDescriptor>,
    learningTags: List<ValvoLiaDescriptor>,
    uploadedMedia: Map<MediaUploadDescriptor, String>
): StoryCreateRequestBody {
    // Medium ids are taken from the converted content, so uploaded media carry their server keys
    val content = convertToRequestFormatting(storyRow.content, uploadedMedia) ?: StoryBlock.getEditorRootBlock()
    return StoryCreateRequestBody(
        data = StoryCreateRequestBody.Inner(
            content = content,
            childIds = children.map { it.id },
            valvoLiaIds = learningTags.map { it.id },
            mediumIds = getMediumIds(content),
            displayDate = SimpleDateFormat("yyyy-MM-dd").apply {
                timeZone = TimeZone.getDefault()
            }.format(storyRow.date)
        )
    )
}
