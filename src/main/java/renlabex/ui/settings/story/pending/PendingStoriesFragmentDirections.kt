/*
 * Builds NavDirections for actions leaving the pending-stories screen. One action, opening a story
 * with its StoryDescriptor, is built locally and packs the descriptor into a fresh Bundle whenever
 * its arguments are read. The other factories pass their arguments to
 * SettingsNavigationDirections, so they share the settings graph's actions.
 */
package renlabex.ui.settings.story.pending

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import java.io.Serializable

import renlabex.R
import renlabex.SettingsNavigationDirections
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

class PendingStoriesFragmentDirections private constructor() {
  /**
   * Equality and hashing come from the data class and depend only on the descriptor.
   */
  private data class ActionDraftStoriesFragmentToStoryActivityShowDialogFragment(
    val storyDescriptor: StoryDescriptor
  ) : NavDirections {
    override val actionId: Int = R.id.action_draftStoriesFragment_to_storyActivityShowDialogFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Parcelable is tested first, so a descriptor type that implements both Parcelable and
        // Serializable is stored as a Parcelable under the key "storyDescriptor".
        if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
          result.putParcelable("storyDescriptor", this.storyDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
          result.putSerializable("storyDescriptor", this.storyDescriptor as Serializable)
        } else {
          // The type is checked when the arguments are read, not when the object is built, so this
          // exception only appears when navigation reads the bundle.
          throw UnsupportedOperationException(StoryDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * Callers get the NavDirections interface, not the private class.
     */
    fun actionDraftStoriesFragmentToStoryActivityShowDialogFragment(storyDescriptor: StoryDescriptor):
        NavDirections = ActionDraftStoriesFragmentToStoryActivityShowDialogFragment(storyDescriptor)

    fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error: BaseErrorInformation?
        = null): NavDirections =
        SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error)

    fun actionProfileSettingsFragmentToErrorDialogFragment(error: BaseErrorInformation? = null): NavDirections =
        SettingsNavigationDirections.actionProfileSettingsFragmentToErrorDialogFragment(error)

    fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count: Int): NavDirections =
        SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count)

    fun
        actionProfileSettingsFragmentToChangePasswordDialogFragment():
        NavDirections = SettingsNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()
  }
}
