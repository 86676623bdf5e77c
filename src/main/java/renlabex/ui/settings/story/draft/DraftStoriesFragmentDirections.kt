/*
 * Defines the navigation actions that leave the draft-stories screen, each pairing a navigation
 * action ID with an argument Bundle. Three private data classes carry a StoryDescriptor and pack
 * it under the key "storyDescriptor" whenever their arguments are read. The companion object is
 * the only way to get them, and it returns them typed as NavDirections. The other companion
 * functions forward to SettingsNavigationDirections, so their IDs and bundles come from that
 * shared object.
 */
package renlabex.ui.settings.story.draft

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import renlabex.R
import renlabex.SettingsNavigationDirections
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

/**
 * The private constructor keeps callers from creating instances; they use the companion functions
 * instead.
 */
class DraftStoriesFragmentDirections private constructor() {
  /**
   * As a data class it compares by storyDescriptor, so two directions built from equal descriptors
   * are equal.
   */
  private data class ActionDraftStoriesFragmentToStoryActivityShowDialogFragment(
    val storyDescriptor: StoryDescriptor
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_draftStoriesFragment_to_storyActivityShowDialogFragment

    /**
     * Builds a new Bundle on every read, so changing one returned Bundle does not affect later
     * reads.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      // The check uses the declared class StoryDescriptor, not the runtime object, so every call
      // takes the same branch. Parcelable is tried first: if StoryDescriptor implemented both
      // interfaces, putParcelable would be used.
      if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
        result.putParcelable("storyDescriptor", this.storyDescriptor as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
        result.putSerializable("storyDescriptor", this.storyDescriptor as Serializable)
      } else {
        // This is thrown only when arguments is read, not when the directions object is
        // constructed.
        throw UnsupportedOperationException(StoryDescriptor::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * Builds the same bundle shape as the class above; only actionId differs.
   */
  private data class ActionDraftStoriesFragmentToShareDraftEducatorSelectorDialogFragment(
    val storyDescriptor: StoryDescriptor
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_draftStoriesFragment_to_shareDraftEducatorSelectorDialogFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
        result.putParcelable("storyDescriptor", this.storyDescriptor as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
        result.putSerializable("storyDescriptor", this.storyDescriptor as Serializable)
      } else {
        throw UnsupportedOperationException(StoryDescriptor::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * Builds the same single-key bundle again, for the change-author selector action.
   */
  private data class ActionDraftStoriesFragmentToChangeAuthorEducatorSelectorDialogFragment(
    val storyDescriptor: StoryDescriptor
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_draftStoriesFragment_to_changeAuthorEducatorSelectorDialogFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
        result.putParcelable("storyDescriptor", this.storyDescriptor as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
        result.putSerializable("storyDescriptor", this.storyDescriptor as Serializable)
      } else {
        throw UnsupportedOperationException(StoryDescriptor::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * These functions are the public entry points. Each returns the NavDirections interface, so the
   * concrete private classes stay hidden.
   */
  companion object {
    fun actionDraftStoriesFragmentToStoryActivityShowDialogFragment(storyDescriptor: StoryDescriptor):
        NavDirections = ActionDraftStoriesFragmentToStoryActivityShowDialogFragment(storyDescriptor)

    fun actionDraftStoriesFragmentToShareDraftEducatorSelectorDialogFragment(storyDescriptor: StoryDescriptor):
        NavDirections = ActionDraftStoriesFragmentToShareDraftEducatorSelectorDialogFragment(storyDescriptor)

    fun actionDraftStoriesFragmentToChangeAuthorEducatorSelectorDialogFragment(storyDescriptor: StoryDescriptor):
        NavDirections =
            ActionDraftStoriesFragmentToChangeAuthorEducatorSelectorDialogFragment(storyDescriptor)

    /**
     * The count is handed unchanged to the shared graph's delete-dialog action.
     */
    fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count: Int):
        NavDirections =
            SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count)

    /**
     * error defaults to null, so callers without error information can omit the argument.
     */
    fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error: BaseErrorInformation? =
        null):
        NavDirections =
            SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error)

    /**
     * Actions named for the profile settings screen are also exposed here, delegating to
     * SettingsNavigationDirections.
     */
    fun actionProfileSettingsFragmentToErrorDialogFragment(error: BaseErrorInformation? = null):
        NavDirections =
            SettingsNavigationDirections.actionProfileSettingsFragmentToErrorDialogFragment(error)

    fun actionProfileSettingsFragmentToChangePasswordDialogFragment():
        NavDirections = SettingsNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()
  }
}
