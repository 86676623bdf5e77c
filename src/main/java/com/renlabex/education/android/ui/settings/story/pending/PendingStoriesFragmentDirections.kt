/*
 * Builds navigation actions for the pending stories screen. A private data class carries a
 * StoryDescriptor and packs it into a Bundle when the navigator reads its arguments. The other
 * companion functions add nothing of their own and pass straight through to
 * SettingsNavigationDirections. The private constructor means callers use only the companion
 * functions.
 */
package com.renlabex.education.android.ui.settings.story.pending

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.education.android.R
import com.renlabex.education.android.SettingsNavigationDirections

import java.io.Serializable

/**
 * The private constructor blocks instantiation, so all use goes through the static-style companion
 * functions.
 */
class PendingStoriesFragmentDirections private constructor() {
  private data class ActionDraftStoriesFragmentToStoryActivityShowDialogFragment(
    val storyDescriptor: StoryDescriptor
  ) : NavDirections {
    override val actionId: Int = R.id.action_draftStoriesFragment_to_storyActivityShowDialogFragment

    override val arguments: Bundle
      get() {
        // Each read of arguments builds a fresh Bundle, so callers never share one instance.
        val result = Bundle()
        // The type checks run when arguments is read, not when the action is created. If
        // StoryDescriptor implements neither interface, reading arguments throws
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
          result.putParcelable("storyDescriptor", this.storyDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
          result.putSerializable("storyDescriptor", this.storyDescriptor as Serializable)
        } else {
          throw UnsupportedOperationException(StoryDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionDraftStoriesFragmentToStoryActivityShowDialogFragment(storyDescriptor: StoryDescriptor):
        NavDirections = ActionDraftStoriesFragmentToStoryActivityShowDialogFragment(storyDescriptor)

    fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count: Int):
        NavDirections =
        SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count)

    /**
     * The error defaults to null, so callers with no error details can omit it.
     */
    fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error:
        BaseErrorInformation? = null): NavDirections =
        SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error)

    fun actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections =
        SettingsNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()

    fun actionProfileSettingsFragmentToErrorDialogFragment(error:
        BaseErrorInformation? = null): NavDirections =
        SettingsNavigationDirections.actionProfileSettingsFragmentToErrorDialogFragment(error)
  }
}
