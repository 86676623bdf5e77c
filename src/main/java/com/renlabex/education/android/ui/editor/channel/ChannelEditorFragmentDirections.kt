/*
 * Builds the navigation directions that lead from the channel editor screen to its classroom and
 * recipient selectors, notification settings, discard dialog and user list. Each companion factory
 * returns either a plain ActionOnlyNavDirections, for actions with no arguments, or one of three
 * private data classes that hold their arguments and pack them into a Bundle when arguments is
 * read. The Bundle keys "nestedInDialog", "initialSelection" and "existingSelection" must match
 * the argument names the destinations read. Callers hand the returned NavDirections to a
 * navigation controller.
 */
package com.renlabex.education.android.ui.editor.channel

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only way to get directions.
 */
class ChannelEditorFragmentDirections private constructor() {
    companion object {
        /**
         * The Boolean flags default to false, so a call with only the selection, such as a null
         * classroom, yields a Bundle with both flags false and a null existingSelection.
         */
        fun actionChannelEditorFragmentToChannelEditorClassroomSelectorFragment(existingSelection: ClassroomDescriptor?, nestedInDialog: Boolean = false, initialSelection: Boolean = false): NavDirections = ActionChannelEditorFragmentToChannelEditorClassroomSelectorFragment(existingSelection, nestedInDialog, initialSelection)

        /**
         * The dialog variant of each destination carries no arguments, unlike the fragment variant
         * above it.
         */
        fun actionChannelEditorFragmentToChannelEditorClassroomSelectorDialogFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_channelEditorFragment_to_channelEditorClassroomSelectorDialogFragment)

        fun actionChannelEditorFragmentToChannelEditorRecipientSelector(existingSelection: Array<UserDescriptor>, nestedInDialog: Boolean = false, initialSelection: Boolean = false): NavDirections = ActionChannelEditorFragmentToChannelEditorRecipientSelector(existingSelection, nestedInDialog, initialSelection)

        fun actionChannelEditorFragmentToChannelEditorRecipientDialogSelector(): NavDirections = ActionOnlyNavDirections(R.id.action_channelEditorFragment_to_channelEditorRecipientDialogSelector)

        fun actionChannelEditorFragmentToChannelEditorNotificationSettingsFragment(nestedInDialog: Boolean = false): NavDirections = ActionChannelEditorFragmentToChannelEditorNotificationSettingsFragment(nestedInDialog)

        fun actionChannelEditorFragmentToChannelEditorNotificationSettingsDialogFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_channelEditorFragment_to_channelEditorNotificationSettingsDialogFragment)

        fun actionChannelEditorFragmentToChannelEditorDiscardDialogFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_channelEditorFragment_to_channelEditorDiscardDialogFragment)

        fun actionChannelEditorFragmentToUserListNavigation(): NavDirections = ActionOnlyNavDirections(R.id.action_channelEditorFragment_to_user_list_navigation)

        fun actionChannelEditorFragmentToUserListDialogNavigation(): NavDirections = ActionOnlyNavDirections(R.id.action_channelEditorFragment_to_user_list_dialog_navigation)
    }

    private data class ActionChannelEditorFragmentToChannelEditorClassroomSelectorFragment(
        val existingSelection: ClassroomDescriptor?,
        val nestedInDialog: Boolean = false,
        val initialSelection: Boolean = false,
    ) : NavDirections {
        /**
         * Identifies which navigation action is performed; the controller resolves it to the
         * destination.
         */
        override val actionId: Int = R.id.action_channelEditorFragment_to_channelEditorClassroomSelectorFragment

        override val arguments: Bundle
            get() {
                // A fresh Bundle is built on every read of arguments, so later changes to a Bundle
                // do not affect this object.
                val result = Bundle()
                result.putBoolean("nestedInDialog", this.nestedInDialog)
                result.putBoolean("initialSelection", this.initialSelection)
                // The check is made at run time on the declared class, so every call takes the
                // same branch. A null existingSelection passes through either cast and is stored
                // as null.
                if (Parcelable::class.java.isAssignableFrom(ClassroomDescriptor::class.java)) {
                    result.putParcelable("existingSelection", this.existingSelection as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ClassroomDescriptor::class.java)) {
                    result.putSerializable("existingSelection", this.existingSelection as Serializable?)
                } else {
                    // Reached only if ClassroomDescriptor is neither Parcelable nor Serializable,
                    // and then reading arguments throws.
                    throw UnsupportedOperationException(ClassroomDescriptor::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }
    }

    /**
     * Because existingSelection is an Array, the generated equals and hashCode compare it by
     * reference, so two instances with equal contents in different arrays are not equal.
     */
    private data class ActionChannelEditorFragmentToChannelEditorRecipientSelector(
        val existingSelection: Array<UserDescriptor>,
        val nestedInDialog: Boolean = false,
        val initialSelection: Boolean = false,
    ) : NavDirections {
        override val actionId: Int = R.id.action_channelEditorFragment_to_channelEditorRecipientSelector

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("nestedInDialog", this.nestedInDialog)
                result.putBoolean("initialSelection", this.initialSelection)
                // The array is stored as given, and an empty array stays empty. This call compiles
                // only because UserDescriptor is Parcelable.
                result.putParcelableArray("existingSelection", this.existingSelection)
                return result
            }
    }

    private data class ActionChannelEditorFragmentToChannelEditorNotificationSettingsFragment(val nestedInDialog: Boolean = false) : NavDirections {
        override val actionId: Int = R.id.action_channelEditorFragment_to_channelEditorNotificationSettingsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("nestedInDialog", this.nestedInDialog)
                return result
            }
    }
}
