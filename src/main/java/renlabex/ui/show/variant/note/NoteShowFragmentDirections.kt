/*
 * Builds the NavDirections that the note show screen uses to open its delete dialogs and the error
 * dialog. Callers reach these only through the companion factories, because the constructor and
 * the action classes are private. Each action pairs a fixed action id with a Bundle that is
 * rebuilt on every read of arguments. The response delete action stores the note type under "type"
 * and the comment descriptor under "noteCommentDescriptor". The error action is handed on to
 * NoteShowNavigationDirections.
 */
package renlabex.ui.show.variant.note

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import renlabex.NoteShowNavigationDirections
import renlabex.R
import renlabex.data.service.feature.note.entity.NoteCommentDescriptor
import renlabex.data.service.note.show.NoteShowType
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

class NoteShowFragmentDirections private constructor() {
  private data class ActionNoteShowFragmentToShowDeleteDialogFragment(
    val type: NoteShowType
  ) : NavDirections {
    /**
     * The navigation controller resolves the destination dialog from this fixed action id.
     */
    override val actionId: Int = R.id.action_noteShowFragment_to_showDeleteDialogFragment

    /**
     * A new Bundle is built on each read, so every navigation gets its own copy of the "type"
     * entry.
     */
    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(NoteShowType::class.java)) {
        result.putParcelable("type", this.type as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(NoteShowType::class.java)) {
        result.putSerializable("type", this.type as Serializable)
      } else {
        throw UnsupportedOperationException(NoteShowType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class ActionNoteShowFragmentToNoteShowResponseDeleteDialogFragment(
    val type: NoteShowType,
    val noteCommentDescriptor: NoteCommentDescriptor
  ) : NavDirections {
    override val actionId: Int = R.id.action_noteShowFragment_to_noteShowResponseDeleteDialogFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(NoteShowType::class.java)) {
        result.putParcelable("type", this.type as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(NoteShowType::class.java)) {
        result.putSerializable("type", this.type as Serializable)
      } else {
        throw UnsupportedOperationException(NoteShowType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The descriptor goes through the same Parcelable-then-Serializable choice as the type. If
      // either class fits neither interface, reading arguments throws before the dialog opens.
      if (Parcelable::class.java.isAssignableFrom(NoteCommentDescriptor::class.java)) {
        result.putParcelable("noteCommentDescriptor", this.noteCommentDescriptor as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(NoteCommentDescriptor::class.java)) {
        result.putSerializable("noteCommentDescriptor", this.noteCommentDescriptor as Serializable)
      } else {
        throw UnsupportedOperationException(NoteCommentDescriptor::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionNoteShowFragmentToShowDeleteDialogFragment(type: NoteShowType): NavDirections =
        ActionNoteShowFragmentToShowDeleteDialogFragment(type)

    fun actionNoteShowFragmentToNoteShowResponseDeleteDialogFragment(type: NoteShowType,
        noteCommentDescriptor: NoteCommentDescriptor): NavDirections =
        ActionNoteShowFragmentToNoteShowResponseDeleteDialogFragment(type, noteCommentDescriptor)

    /**
     * This factory delegates to NoteShowNavigationDirections, so the action id and the Bundle
     * layout for the error argument are defined there, not in this class.
     */
    fun actionNoteShowFragmentToErrorDialogFragment(error: BaseErrorInformation):
        NavDirections = NoteShowNavigationDirections.actionNoteShowFragmentToErrorDialogFragment(error)
  }
}
