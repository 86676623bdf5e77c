/*
 * Builds the navigation requests for four actions that start on the draft stories and profile
 * settings screens. One carries an Int count, and two carry an optional BaseErrorInformation under
 * the key "error". The change-password action has no arguments, so it uses ActionOnlyNavDirections
 * with just its id. Callers use the companion functions, where the error parameters default to
 * null. Each arguments getter builds a new Bundle on every read.
 */
package renlabex

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

class ProfileNavigationDirections private constructor() {
    private data class ActionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(
        val count: Int
    ) : NavDirections {
        override val actionId: Int = R.id.action_draftStoriesFragment_to_draftStoriesDeleteDialogFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The count is stored as given, with no range check, so zero or a negative value
                // reaches the dialog unchanged.
                result.putInt("count", this.count)
                return result
            }
    }

    private data class ActionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(
        val error: BaseErrorInformation? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_draftStoriesFragment_to_draftStoriesDeleteErrorDialogFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
                    // The cast is to a nullable type, so a null error is still written under
                    // "error" as a null value rather than left out.
                    result.putParcelable("error", this.error as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
                    result.putSerializable("error", this.error as Serializable?)
                }
                // If BaseErrorInformation implements neither interface, both branches are skipped
                // and an empty Bundle is returned without any exception.
                return result
            }
    }

    private data class ActionProfileSettingsFragmentToErrorDialogFragment(
        val error: BaseErrorInformation? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_profileSettingsFragment_to_errorDialogFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
                    result.putParcelable("error", this.error as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
                    result.putSerializable("error", this.error as Serializable?)
                }
                return result
            }
    }

    companion object {
        fun actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(
            count: Int
        ): NavDirections = ActionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(count)

        /**
         * With the default argument, a call with no error gives a Bundle holding "error" mapped to
         * null.
         */
        fun actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(
            error: BaseErrorInformation? = null
        ): NavDirections = ActionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(error)

        /**
         * ActionOnlyNavDirections supplies an empty Bundle, so the change-password dialog receives
         * no arguments.
         */
        fun actionProfileSettingsFragmentToChangePasswordDialogFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profileSettingsFragment_to_changePasswordDialogFragment)

        fun actionProfileSettingsFragmentToErrorDialogFragment(
            error: BaseErrorInformation? = null
        ): NavDirections = ActionProfileSettingsFragmentToErrorDialogFragment(error)
    }
}
