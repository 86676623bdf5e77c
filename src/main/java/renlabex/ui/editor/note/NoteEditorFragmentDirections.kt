/*
 * Builds the navigation directions for each action that leaves the note editor screen, pairing an
 * action id with a Bundle of arguments. Callers only use the companion's factory functions, which
 * return plain NavDirections and hide the three private data classes holding typed arguments.
 * Those classes pack their fields into a new Bundle each time the navigation library reads
 * arguments. Each object argument's declared type is checked for Parcelable first, then
 * Serializable, and a type that is neither makes the getter throw UnsupportedOperationException.
 * Actions with no arguments use ActionOnlyNavDirections with just the action id.
 */
package renlabex.ui.editor.note

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import renlabex.R
import renlabex.data.api.entity.CategoryDescriptor
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.note.editor.NotesEditorInstanceToken

/**
 * The private constructor prevents instances, so the companion functions are the only way in.
 */
public class NoteEditorFragmentDirections private constructor() {
  /**
   * As a data class, two directions with equal arguments compare equal. The destination must read
   * the same string keys that the getter below writes.
   */
  private data class ActionNoteEditorFragmentToNoteEditorCategorySelectorDialogFragment(
    public val editorToken: NotesEditorInstanceToken,
    public val
        selectedDescriptor: CategoryDescriptor?,
    public val centreDescriptor: CentreDescriptor,
    public val nestedInDialog: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_noteEditorFragment_to_noteEditorCategorySelectorDialogFragment

    /**
     * The getter runs on every read and returns a fresh Bundle, so changes made to one returned
     * Bundle do not show up in later reads.
     */
    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The check uses the declared class rather than the runtime instance, so every call takes
        // the same branch. Because Parcelable is tried first, a type implementing both interfaces
        // is stored with putParcelable.
        if (Parcelable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
          result.putParcelable("editorToken", this.editorToken as Parcelable)
        } else if(Serializable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
          result.putSerializable("editorToken", this.editorToken as Serializable)
        } else {
          throw UnsupportedOperationException(NotesEditorInstanceToken::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(CategoryDescriptor::class.java)) {
          // The nullable cast lets a null selectedDescriptor through. The key is still written
          // with a null value, so the destination finds the key present but empty.
          result.putParcelable("selectedDescriptor", this.selectedDescriptor as Parcelable?)
        } else if(Serializable::class.java.isAssignableFrom(CategoryDescriptor::class.java)) {
          result.putSerializable("selectedDescriptor", this.selectedDescriptor as Serializable?)
        } else {
          throw UnsupportedOperationException(CategoryDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
          result.putParcelable("centreDescriptor", this.centreDescriptor as Parcelable)
        } else if(Serializable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
          result.putSerializable("centreDescriptor", this.centreDescriptor as Serializable)
        } else {
          throw UnsupportedOperationException(CentreDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The flag is always written, and it is false when the caller left the default in place.
        result.putBoolean("nestedInDialog", this.nestedInDialog)
        return result
      }
  }

  /**
   * This class has the same fields and packing as the dialog variant above. Only actionId differs,
   * so both destinations receive identical keys.
   */
  private data class ActionNoteEditorFragmentToNoteEditorCategorySelectorFragment(
    public val editorToken: NotesEditorInstanceToken,
    public val
        selectedDescriptor: CategoryDescriptor?,
    public val centreDescriptor: CentreDescriptor,
    public val nestedInDialog: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_noteEditorFragment_to_noteEditorCategorySelectorFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
          result.putParcelable("editorToken", this.editorToken as Parcelable)
        } else if(Serializable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
          result.putSerializable("editorToken", this.editorToken as Serializable)
        } else {
          throw UnsupportedOperationException(NotesEditorInstanceToken::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(CategoryDescriptor::class.java)) {
          result.putParcelable("selectedDescriptor", this.selectedDescriptor as Parcelable?)
        } else if(Serializable::class.java.isAssignableFrom(CategoryDescriptor::class.java)) {
          result.putSerializable("selectedDescriptor", this.selectedDescriptor as Serializable?)
        } else {
          throw UnsupportedOperationException(CategoryDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
          result.putParcelable("centreDescriptor", this.centreDescriptor as Parcelable)
        } else if(Serializable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
          result.putSerializable("centreDescriptor", this.centreDescriptor as Serializable)
        } else {
          throw UnsupportedOperationException(CentreDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("nestedInDialog", this.nestedInDialog)
        return result
      }
  }

  /**
   * This action carries only the editor token and two flags, and it has no category or centre
   * descriptors.
   */
  private data class ActionNoteEditorFragmentToNoteEditorChildSelectorFragment(
    public val editorToken: NotesEditorInstanceToken,
    public val nestedInDialog: Boolean = false,
    public val initialSelection: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_noteEditorFragment_to_noteEditorChildSelectorFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // Writing the flags before the token does not matter, because Bundle keys are unordered.
        result.putBoolean("nestedInDialog", this.nestedInDialog)
        result.putBoolean("initialSelection", this.initialSelection)
        // If the token type fails both checks, the getter throws after the flags were already put,
        // and the partly filled Bundle is never returned.
        if (Parcelable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
          result.putParcelable("editorToken", this.editorToken as Parcelable)
        } else if(Serializable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
          result.putSerializable("editorToken", this.editorToken as Serializable)
        } else {
          throw UnsupportedOperationException(NotesEditorInstanceToken::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * The factory defaults match the data class defaults, so omitting a flag passes false.
   */
  public companion object {
    public fun actionNoteEditorFragmentToNoteEditorChildSelectorFragment(
      editorToken: NotesEditorInstanceToken,
      nestedInDialog: Boolean = false,
      initialSelection: Boolean = false,
    ): NavDirections =
        ActionNoteEditorFragmentToNoteEditorChildSelectorFragment(editorToken, nestedInDialog,
        initialSelection)

    public
        /**
         * ActionOnlyNavDirections carries only the action id, so the destination receives no
         * arguments from this action.
         */
        fun actionNoteEditorFragmentToNoteEditorChildSelectorDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_noteEditorFragment_to_noteEditorChildSelectorDialogFragment)

    public fun actionNoteEditorFragmentToNoteEditorDiscardDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_noteEditorFragment_to_noteEditorDiscardDialogFragment)

    public
        fun actionNoteEditorFragmentToNoteEditorStripLinksWarningDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_noteEditorFragment_to_noteEditorStripLinksWarningDialogFragment)

    /**
     * This function returns the full-screen category selector action. The caller must pass
     * selectedDescriptor explicitly, even when it is null, because it has no default.
     */
    public fun actionNoteEditorFragmentToNoteEditorCategorySelectorFragment(
      editorToken: NotesEditorInstanceToken,
      selectedDescriptor: CategoryDescriptor?,
      centreDescriptor: CentreDescriptor,
      nestedInDialog: Boolean = false,
    ): NavDirections =
        ActionNoteEditorFragmentToNoteEditorCategorySelectorFragment(editorToken, selectedDescriptor,
        centreDescriptor, nestedInDialog)

    /**
     * This function takes the same arguments as the fragment variant above but targets the dialog
     * destination id.
     */
    public fun actionNoteEditorFragmentToNoteEditorCategorySelectorDialogFragment(
      editorToken: NotesEditorInstanceToken,
      selectedDescriptor: CategoryDescriptor?,
      centreDescriptor: CentreDescriptor,
      nestedInDialog: Boolean = false,
    ): NavDirections =
        ActionNoteEditorFragmentToNoteEditorCategorySelectorDialogFragment(editorToken,
        selectedDescriptor, centreDescriptor, nestedInDialog)

    /**
     * This action points to the content linker navigation target and passes no arguments.
     */
    public fun actionNoteEditorFragmentToContentLinkerNavigation(): NavDirections =
        ActionOnlyNavDirections(R.id.action_noteEditorFragment_to_content_linker_navigation)
  }
}
