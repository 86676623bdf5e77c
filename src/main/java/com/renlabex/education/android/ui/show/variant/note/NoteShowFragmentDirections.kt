/*
 * Builds the navigation requests that the note show screen uses to open its delete-confirmation
 * dialogs and its error dialog. Each request pairs a destination action id with a Bundle of
 * arguments. Callers get a request only through the companion factory functions. The two delete
 * requests are private data classes whose arguments getter builds the Bundle anew on every read,
 * while the error request is delegated to the shared graph-level directions.
 */
package com.renlabex.education.android.ui.show.variant.note

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.education.android.NoteShowNavigationDirections
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.note.show.NoteShowType
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; only its companion factories are
 * used.
 */
class NoteShowFragmentDirections private constructor() {
  private data class ActionNoteShowFragmentToShowDeleteDialogFragment(
    val type: NoteShowType
  ) : NavDirections {
    override val actionId: Int = R.id.action_noteShowFragment_to_showDeleteDialogFragment

    override val arguments: Bundle
      get() {
        // A fresh Bundle is built on each read, so no state is shared between reads.
        val result = Bundle()
        // The check runs against the declared class, not the runtime value. Parcelable wins when
        // both interfaces apply, and an enum takes the Serializable branch because Java enums
        // implement it. If neither applies, every read throws, so navigation fails only when the
        // arguments are requested.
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
        // The key "noteCommentDescriptor" must match the name that
        // NoteShowResponseDeleteDialogFragmentArgs reads, or the dialog finds no descriptor.
        if (Parcelable::class.java.isAssignableFrom(NoteCommentDescriptor::class.java)) {
          result.putParcelable("noteCommentDescriptor", this.noteCommentDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NoteCommentDescriptor::class.java)) {
          result.putSerializable("noteCommentDescriptor", this.noteCommentDescriptor as
              Serializable)
        } else {
          throw UnsupportedOperationException(NoteCommentDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionNoteShowFragmentToShowDeleteDialogFragment(type: NoteShowType):
        NavDirections = ActionNoteShowFragmentToShowDeleteDialogFragment(type)

    fun actionNoteShowFragmentToNoteShowResponseDeleteDialogFragment(type: NoteShowType,
        noteCommentDescriptor: NoteCommentDescriptor): NavDirections =
        ActionNoteShowFragmentToNoteShowResponseDeleteDialogFragment(type, noteCommentDescriptor)

    /**
     * This request comes from the shared navigation directions, so the error action is defined at
     * graph level rather than in this class.
     */
    fun actionNoteShowFragmentToErrorDialogFragment(error: BaseErrorInformation): NavDirections =
        NoteShowNavigationDirections.actionNoteShowFragmentToErrorDialogFragment(error)
  }
}
