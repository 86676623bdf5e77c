/*
 * Builds the navigation directions that start from the draft stories and profile settings screens,
 * each pairing an action id with a Bundle of arguments. The outer constructor and the
 * argument-carrying classes are private, so callers get instances only from the companion
 * factories, typed as plain NavDirections. A new Bundle is built on every read of arguments, so no
 * state is shared between reads.
 */
package renlabex

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

public class SettingsNavigationDirections private constructor() {
  private data class ActionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(
    public val count: Int
  ) : NavDirections {
    public override val actionId: Int = R.id.action_draftStoriesFragment_to_draftStoriesDeleteDialogFragment

    public override val arguments: Bundle
      get() {
        // The count is stored as an int under the "count" key; for example, count 3 gives a Bundle
        // whose "count" entry is 3.
        val result = Bundle()
        result.putInt("count", this.count)
        return result
      }
  }

  private data class ActionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(
    public val error: BaseErrorInformation? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.action_draftStoriesFragment_to_draftStoriesDeleteErrorDialogFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check tests the declared class, not the value, so a null error takes the same branch
        // and is stored as a null entry. If BaseErrorInformation implements neither interface, no
        // branch runs and the Bundle comes back empty without an error.
        if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
          result.putParcelable("error", this.error as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
          result.putSerializable("error", this.error as Serializable?)
        }
        return result
      }
  }

  private data class ActionProfileSettingsFragmentToErrorDialogFragment(
    public val error: BaseErrorInformation? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.action_profileSettingsFragment_to_errorDialogFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tried first, so a type that implements both interfaces is written as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
          result.putParcelable("error", this.error as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
          result.putSerializable("error", this.error as Serializable?)
        }
        return result
      }
  }

  public companion object {
    public fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count: Int):
        NavDirections = ActionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count)

    public
        fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error: BaseErrorInformation?
        = null): NavDirections =
        ActionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error)

    /**
     * This action passes no arguments, so ActionOnlyNavDirections is enough.
     */
    public fun actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileSettingsFragment_to_changePasswordDialogFragment)

    public fun actionProfileSettingsFragmentToErrorDialogFragment(error: BaseErrorInformation?
        = null): NavDirections = ActionProfileSettingsFragmentToErrorDialogFragment(error)
  }
}
