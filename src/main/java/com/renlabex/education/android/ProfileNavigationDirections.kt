/*
 * Provides the actions out of the profile settings and draft stories screens: an error dialog from
 * each, a change-password dialog and a delete dialog that receives a count. The change-password
 * action has no arguments, so it is a plain ActionOnlyNavDirections holding only the action id.
 * The other actions are private data classes built by the companion factories, and each read of
 * their arguments packs the values into a new Bundle.
 */
package com.renlabex.education.android

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation

class ProfileNavigationDirections private constructor() {
  companion object {
    /**
     * error defaults to null, so the dialog can be opened without any error details.
     */
    fun actionProfileSettingsFragmentToErrorDialogFragment(error: BaseErrorInformation? = null):
        NavDirections = ActionProfileSettingsFragmentToErrorDialogFragment(error)

    fun actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileSettingsFragment_to_changePasswordDialogFragment)

    fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error:
        BaseErrorInformation? = null): NavDirections =
        ActionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error)

    fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count: Int): NavDirections =
        ActionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count)
  }

  private data class ActionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(
    val error: BaseErrorInformation? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_draftStoriesFragment_to_draftStoriesDeleteErrorDialogFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Unlike the non-null error actions, there is no else branch here: if BaseErrorInformation
        // implements neither interface, arguments returns an empty Bundle and does not throw.
        if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
          // The nullable cast lets a null error through, so the Bundle still holds the "error"
          // key, with a null value.
          result.putParcelable("error", this.error as Parcelable?)
        } else if (java.io.Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
          result.putSerializable("error", this.error as java.io.Serializable?)
        }
        return result
      }
  }

  private data class ActionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(
    val count: Int,
  ) : NavDirections {
    override val actionId: Int = R.id.action_draftStoriesFragment_to_draftStoriesDeleteDialogFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The count is stored as a plain Int with no type check, so any value, including zero or a
        // negative number, is passed on unchanged.
        result.putInt("count", this.count)
        return result
      }
  }

  private data class ActionProfileSettingsFragmentToErrorDialogFragment(
    val error: BaseErrorInformation? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_profileSettingsFragment_to_errorDialogFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // This follows the same rules as the draft stories error action: a null error is stored as
        // null, and the Bundle is empty when neither interface matches.
        if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
          result.putParcelable("error", this.error as Parcelable?)
        } else if (java.io.Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
          result.putSerializable("error", this.error as java.io.Serializable?)
        }
        return result
      }
  }
}
