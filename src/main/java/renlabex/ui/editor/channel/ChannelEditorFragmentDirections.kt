/*
 * Builds the NavDirections used to leave the channel editor for its classroom selector, recipient
 * selector, notification settings, discard dialog and user list destinations. Instances come only
 * from the companion functions, because the outer constructor and the argument-carrying data
 * classes are private. Three destinations take arguments: their data classes pack the values into
 * a fresh Bundle under fixed string keys each time `arguments` is read, and the receiving screens
 * must read those same keys. The rest are plain ActionOnlyNavDirections that carry an action id
 * and no arguments.
 */
package renlabex.ui.editor.channel

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import renlabex.R
import renlabex.data.UserDescriptor
import renlabex.data.service.feature.classroom.ClassroomDescriptor

public class ChannelEditorFragmentDirections private constructor() {
  /**
   * Carries the current classroom choice, which may be null, plus two flags that both default to
   * false.
   */
  private data class ActionChannelEditorFragmentToChannelEditorClassroomSelectorFragment(
    public val existingSelection: ClassroomDescriptor?,
    public val nestedInDialog: Boolean = false,
    public val initialSelection: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_channelEditorFragment_to_channelEditorClassroomSelectorFragment

    /**
     * Each read builds a new Bundle, so changing the returned Bundle does not affect later reads.
     */
    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putBoolean("nestedInDialog", this.nestedInDialog)
        result.putBoolean("initialSelection", this.initialSelection)
        // The branch is picked from the declared class ClassroomDescriptor, not from the value. A
        // null existingSelection therefore takes the same branch and is stored as a null entry
        // under "existingSelection".
        if (Parcelable::class.java.isAssignableFrom(ClassroomDescriptor::class.java)) {
          result.putParcelable("existingSelection", this.existingSelection as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ClassroomDescriptor::class.java)) {
          result.putSerializable("existingSelection", this.existingSelection as Serializable?)
        } else {
          // This is thrown only when `arguments` is read, not when the object is created through
          // the companion function.
          throw UnsupportedOperationException(ClassroomDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Because putParcelableArray accepts this array as it is, UserDescriptor has to be Parcelable
   * for this code to compile.
   */
  private data class ActionChannelEditorFragmentToChannelEditorRecipientSelector(
    public val existingSelection: Array<UserDescriptor>,
    public val nestedInDialog: Boolean = false,
    public val initialSelection: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_channelEditorFragment_to_channelEditorRecipientSelector

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putBoolean("nestedInDialog", this.nestedInDialog)
        result.putBoolean("initialSelection", this.initialSelection)
        result.putParcelableArray("existingSelection", this.existingSelection)
        return result
      }
  }

  /**
   * Only the nestedInDialog flag is passed to the full-screen notification settings destination.
   */
  private data class ActionChannelEditorFragmentToChannelEditorNotificationSettingsFragment(
    public val nestedInDialog: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_channelEditorFragment_to_channelEditorNotificationSettingsFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putBoolean("nestedInDialog", this.nestedInDialog)
        return result
      }
  }

  public companion object {
    /**
     * Callers that omit the flags get false for both nestedInDialog and initialSelection.
     */
    public fun actionChannelEditorFragmentToChannelEditorClassroomSelectorFragment(
      existingSelection: ClassroomDescriptor?,
      nestedInDialog: Boolean = false,
      initialSelection: Boolean = false,
    ): NavDirections =
        ActionChannelEditorFragmentToChannelEditorClassroomSelectorFragment(existingSelection,
        nestedInDialog, initialSelection)

    /**
     * The dialog variants of each destination pass no arguments, unlike their full-screen
     * counterparts.
     */
    public fun actionChannelEditorFragmentToChannelEditorClassroomSelectorDialogFragment():
        NavDirections =
        ActionOnlyNavDirections(R.id.action_channelEditorFragment_to_channelEditorClassroomSelectorDialogFragment)

    public fun actionChannelEditorFragmentToChannelEditorRecipientSelector(
      existingSelection: Array<UserDescriptor>,
      nestedInDialog: Boolean = false,
      initialSelection: Boolean = false,
    ): NavDirections =
        ActionChannelEditorFragmentToChannelEditorRecipientSelector(existingSelection, nestedInDialog,
        initialSelection)

    public fun actionChannelEditorFragmentToChannelEditorRecipientDialogSelector(): NavDirections =
        ActionOnlyNavDirections(R.id.action_channelEditorFragment_to_channelEditorRecipientDialogSelector)

    public fun actionChannelEditorFragmentToChannelEditorNotificationSettingsFragment(nestedInDialog:
        Boolean = false): NavDirections =
        ActionChannelEditorFragmentToChannelEditorNotificationSettingsFragment(nestedInDialog)

    public fun actionChannelEditorFragmentToChannelEditorNotificationSettingsDialogFragment():
        NavDirections =
        ActionOnlyNavDirections(R.id.action_channelEditorFragment_to_channelEditorNotificationSettingsDialogFragment)

    public fun actionChannelEditorFragmentToChannelEditorDiscardDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_channelEditorFragment_to_channelEditorDiscardDialogFragment)

    public fun actionChannelEditorFragmentToUserListNavigation(): NavDirections =
        ActionOnlyNavDirections(R.id.action_channelEditorFragment_to_user_list_navigation)

    public fun actionChannelEditorFragmentToUserListDialogNavigation(): NavDirections =
        ActionOnlyNavDirections(R.id.action_channelEditorFragment_to_user_list_dialog_navigation)
  }
}
