/*
 * Builds the navigation actions that leave the draft stories screen, each returned as a
 * NavDirections pairing an action id with an argument Bundle. The three private data classes hold
 * a StoryDescriptor and pack it into a Bundle under the key "storyDescriptor" whenever arguments
 * is read. The other four companion factories hand off to SettingsNavigationDirections. Because
 * the constructor is private, callers only reach these actions through the companion functions.
 * Being data classes, two directions built from equal descriptors compare equal.
 */
package com.renlabex.education.android.ui.settings.story.draft

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.education.android.R
import com.renlabex.education.android.SettingsNavigationDirections
import java.io.Serializable

/**
 * The instance carries no state; the companion object holds every factory.
 */
public class DraftStoriesFragmentDirections private constructor() {
  private
      data class ActionDraftStoriesFragmentToChangeAuthorEducatorSelectorDialogFragment(val storyDescriptor:
      StoryDescriptor) : NavDirections {
    override val actionId: Int = R.id.action_draftStoriesFragment_to_changeAuthorEducatorSelectorDialogFragment

    override val arguments: Bundle
      get() {
        // Each read of arguments builds a new Bundle, so changes a caller makes to one Bundle do
        // not carry into the next read.
        val result = Bundle()
        // The check runs on the StoryDescriptor class, not on the instance, so every call takes
        // the same branch. Parcelable is tested first, so a type that implements both interfaces
        // is stored with putParcelable.
        if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
          result.putParcelable("storyDescriptor", this.storyDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
          result.putSerializable("storyDescriptor", this.storyDescriptor as Serializable)
        } else {
          // This is thrown only when arguments is read, not when the direction is created, so a
          // bad descriptor type surfaces at navigation time.
          throw UnsupportedOperationException(StoryDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private
      /**
       * Packs its argument the same way as the change-author direction; only actionId differs.
       */
      data class ActionDraftStoriesFragmentToShareDraftEducatorSelectorDialogFragment(val storyDescriptor:
      StoryDescriptor) : NavDirections {
    override val actionId: Int = R.id.action_draftStoriesFragment_to_shareDraftEducatorSelectorDialogFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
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

  private
      /**
       * Packs its argument the same way as the other two directions, under the same key, with its
       * own actionId.
       */
      data class ActionDraftStoriesFragmentToStoryActivityShowDialogFragment(val storyDescriptor:
      StoryDescriptor) : NavDirections {
    override val actionId: Int = R.id.action_draftStoriesFragment_to_storyActivityShowDialogFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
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

  public companion object {
    public
        fun actionDraftStoriesFragmentToChangeAuthorEducatorSelectorDialogFragment(storyDescriptor: StoryDescriptor): NavDirections =
        ActionDraftStoriesFragmentToChangeAuthorEducatorSelectorDialogFragment(storyDescriptor)

    public
        fun actionDraftStoriesFragmentToShareDraftEducatorSelectorDialogFragment(storyDescriptor: StoryDescriptor):
        NavDirections = ActionDraftStoriesFragmentToShareDraftEducatorSelectorDialogFragment(storyDescriptor)

    public
        fun actionDraftStoriesFragmentToStoryActivityShowDialogFragment(storyDescriptor: StoryDescriptor):
        NavDirections = ActionDraftStoriesFragmentToStoryActivityShowDialogFragment(storyDescriptor)

    public
        /**
         * The count is passed on unchanged; no range is checked here.
         */
        fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count: Int): NavDirections =
        SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count)

    /**
     * Because error defaults to null, callers can navigate without an error object.
     */
    public fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error:
        BaseErrorInformation? = null): NavDirections =
        SettingsNavigationDirections.actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error)

    /**
     * Takes no arguments, so the target receives no storyDescriptor or error.
     */
    public fun actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections =
        SettingsNavigationDirections.actionProfileSettingsFragmentToChangePasswordDialogFragment()

    /**
     * Like the delete-error action, error may be left out and then defaults to null.
     */
    public fun actionProfileSettingsFragmentToErrorDialogFragment(error: BaseErrorInformation? =
        null): NavDirections =
        SettingsNavigationDirections.actionProfileSettingsFragmentToErrorDialogFragment(error)
  }
}
