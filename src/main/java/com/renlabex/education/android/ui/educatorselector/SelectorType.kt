/*
 * A Parcelable sealed type that tells the two selector modes apart. Each mode carries the story
 * descriptor it applies to.
 */
package com.renlabex.education.android.ui.educatorselector

import android.os.Parcelable
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import kotlinx.parcelize.Parcelize

sealed class SelectorType : Parcelable {
    @Parcelize
    data class ShareWithEducators(val storyDescriptor: StoryDescriptor) : SelectorType()

    @Parcelize
    data class ChangeAuthor(val storyDescriptor: StoryDescriptor) : SelectorType()
}
