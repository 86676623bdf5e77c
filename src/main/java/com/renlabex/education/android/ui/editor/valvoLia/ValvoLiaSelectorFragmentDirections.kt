/*
 * Builds the navigation directions for the three actions that leave the ValvoLia selector shown in
 * a dialog: reopening the selector itself, opening the show screen, and opening the search screen.
 * Each private data class pairs a fixed action id from R with an arguments getter. That getter
 * packs the class's fields into a new Bundle under string keys, which the target screen must read
 * with the same names. Callers get these objects only through the companion functions, which hand
 * them out typed as plain NavDirections.
 */
package com.renlabex.education.android.ui.editor.valvoLia

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInstanceToken
import java.io.Serializable

/**
 * The private constructor means no instance of the outer class is ever made, so the companion
 * functions are the only entry point.
 */
class ValvoLiaSelectorFragmentDirections private constructor() {
  /**
   * Sends both the descriptor and the editor token to a fresh copy of the same selector
   * destination. As a data class, two actions with equal fields compare equal.
   */
  private data class ActionValvoLiaSelectorFragmentInDialogToValvoLiaSelectorFragmentInDialog(
    val valvoLiaDescriptor: ValvoLiaDescriptor,
    val editorToken: StoriesEditorInstanceToken,
    val nestedInDialog: Boolean = false
  ) : NavDirections {
    /**
     * The id must match an action declared in the navigation graph resources.
     */
    override val actionId: Int =
        R.id.action_valvoLiaSelectorFragmentInDialog_to_valvoLiaSelectorFragmentInDialog

    override val arguments: Bundle
      /**
       * Silences the cast warning, since each cast runs only in the branch where the class check
       * has already passed.
       */
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a type implementing both is stored as
        // Parcelable. The test looks at the declared class, not the runtime object.
        if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
          result.putParcelable("valvoLiaDescriptor",
              this.valvoLiaDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
          result.putSerializable("valvoLiaDescriptor",
              this.valvoLiaDescriptor as Serializable)
        } else {
          // The exception is raised only when arguments is read, so an unsupported type shows up
          // at navigation time rather than at construction.
          throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
          result.putParcelable("editorToken", this.editorToken as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
          result.putSerializable("editorToken", this.editorToken as Serializable)
        } else {
          throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The flag is always written, even at its default false, so the receiver always finds the
        // key.
        result.putBoolean("nestedInDialog", this.nestedInDialog)
        return result
      }
  }

  /**
   * Leads to the show screen, passing only the descriptor and no editor token.
   */
  private data class ActionValvoLiaSelectorFragmentInDialogToValvoLiaShowFragmentInDialog(
    val valvoLiaDescriptor: ValvoLiaDescriptor,
    val nestedInDialog: Boolean = false
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_valvoLiaSelectorFragmentInDialog_to_valvoLiaShowFragmentInDialog

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
          result.putParcelable("valvoLiaDescriptor",
              this.valvoLiaDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
          result.putSerializable("valvoLiaDescriptor",
              this.valvoLiaDescriptor as Serializable)
        } else {
          throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("nestedInDialog", this.nestedInDialog)
        return result
      }
  }

  /**
   * Leads to the search screen, passing only the editor token and no descriptor.
   */
  private data class ActionValvoLiaSelectorFragmentInDialogToValvoLiaSearchFragmentInDialog(
    val editorToken: StoriesEditorInstanceToken,
    val nestedInDialog: Boolean = false
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_valvoLiaSelectorFragmentInDialog_to_valvoLiaSearchFragmentInDialog

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
          result.putParcelable("editorToken", this.editorToken as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
          result.putSerializable("editorToken", this.editorToken as Serializable)
        } else {
          throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("nestedInDialog", this.nestedInDialog)
        return result
      }
  }

  /**
   * The factories return the NavDirections interface, so the concrete private classes never leak
   * to callers.
   */
  companion object {
    /**
     * Parameters are passed through unchanged, and nestedInDialog defaults to false when omitted.
     */
    fun actionValvoLiaSelectorFragmentInDialogToValvoLiaSelectorFragmentInDialog(
      valvoLiaDescriptor: ValvoLiaDescriptor,
      editorToken: StoriesEditorInstanceToken,
      nestedInDialog: Boolean = false
    ): NavDirections =
        ActionValvoLiaSelectorFragmentInDialogToValvoLiaSelectorFragmentInDialog(
            valvoLiaDescriptor, editorToken, nestedInDialog)

    fun actionValvoLiaSelectorFragmentInDialogToValvoLiaShowFragmentInDialog(
      valvoLiaDescriptor: ValvoLiaDescriptor,
      nestedInDialog: Boolean = false
    ): NavDirections =
        ActionValvoLiaSelectorFragmentInDialogToValvoLiaShowFragmentInDialog(
            valvoLiaDescriptor, nestedInDialog)

    fun actionValvoLiaSelectorFragmentInDialogToValvoLiaSearchFragmentInDialog(
      editorToken: StoriesEditorInstanceToken,
      nestedInDialog: Boolean = false
    ): NavDirections =
        ActionValvoLiaSelectorFragmentInDialogToValvoLiaSearchFragmentInDialog(
            editorToken, nestedInDialog)
  }
}
