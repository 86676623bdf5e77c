package renlabex.data.service.story.show

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.ui.StoryShowDestinationPoint

/**
 * Holds data about how a story should be presented when showing. Such as whether it should be
 * editable or read only.
 */
@Parcelize
data class StoryShowType(
    val storyDescriptor: StoryDescriptor,
    val destination: StoryShowDestinationPoint? = null,
    val displayType: StoryShowDisplayType = StoryShowDisplayType.Normal,
) : Parcelable
