/*
 * Names the selector's flow, sharing or changing author, each with its story, and parcels it for
 * Bundles.
 */
package renlabex.ui.educatorselector

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import renlabex.data.service.feature.story.entity.StoryDescriptor

@Parcelize
sealed class SelectorType : Parcelable {
  data class ShareWithEducators(val storyDescriptor: StoryDescriptor): SelectorType()
  data class ChangeAuthor(val storyDescriptor: StoryDescriptor): SelectorType()
}
