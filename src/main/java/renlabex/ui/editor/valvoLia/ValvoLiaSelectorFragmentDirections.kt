/*
 * Builds navigation requests that leave the selector screen for a show screen, a search screen, or
 * another selector screen. Callers use only the companion factory functions, which return private
 * data classes as NavDirections. Each class holds an action id and turns its fields into a Bundle
 * when its arguments are read. Objects and tokens are stored as Parcelable or Serializable,
 * whichever their type implements, and the nestedInDialog flag is always stored as a boolean.
 */
package renlabex.ui.editor.valvoLia

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import renlabex.R
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.data.service.story.editor.StoriesEditorInstanceToken

/**
 * The private constructor means this class is never created; it only groups the nested action
 * classes and the companion factories.
 */
class ValvoLiaSelectorFragmentDirections private constructor() {
  private data class ActionValvoLiaSelectorFragmentToValvoLiaShowFragment(
    val valvoLiaDescriptor: ValvoLiaDescriptor,
    val nestedInDialog: Boolean = false
  ) : NavDirections {
    /**
     * This resource id picks the navigation action, and the Bundle below supplies that action's
     * arguments.
     */
    override val actionId: Int = R.id.action_valvoLiaSelectorFragment_to_valvoLiaShowFragment

    /**
     * Each read builds a new Bundle from the immutable fields, so repeated reads give equal
     * contents.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is on the declared class, not on the runtime object, so every call takes the
        // same branch; Parcelable is tested first and wins when a type implements both.
        if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
          result.putParcelable("valvoLiaDescriptor", this.valvoLiaDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
          result.putSerializable("valvoLiaDescriptor", this.valvoLiaDescriptor as Serializable)
        } else {
          // This is thrown only when arguments are read, not when the factory creates the object.
          throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The flag is written in every case, so false is stored even when the caller leaves the
        // default.
        result.putBoolean("nestedInDialog", this.nestedInDialog)
        return result
      }
  }

  private data class ActionValvoLiaSelectorFragmentToValvoLiaSearchFragment(
    val editorToken: StoriesEditorInstanceToken,
    val nestedInDialog: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_valvoLiaSelectorFragment_to_valvoLiaSearchFragment

    override val arguments: Bundle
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
   * This action goes from the selector to another selector and carries both the descriptor and the
   * editor token.
   */
  private data class ActionValvoLiaSelectorFragmentToValvoLiaSelectorFragment(
    val valvoLiaDescriptor: ValvoLiaDescriptor,
    val editorToken: StoriesEditorInstanceToken,
    val nestedInDialog: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_valvoLiaSelectorFragment_to_valvoLiaSelectorFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
          result.putParcelable("valvoLiaDescriptor", this.valvoLiaDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
          result.putSerializable("valvoLiaDescriptor", this.valvoLiaDescriptor as Serializable)
        } else {
          throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The token is stored after the descriptor, so if the descriptor branch throws, no token
        // is written.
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

  companion object {
    /**
     * Returning NavDirections keeps the concrete class private, so callers get only the action id
     * and arguments.
     */
    fun actionValvoLiaSelectorFragmentToValvoLiaShowFragment(valvoLiaDescriptor:
        ValvoLiaDescriptor, nestedInDialog: Boolean = false): NavDirections =
        ActionValvoLiaSelectorFragmentToValvoLiaShowFragment(valvoLiaDescriptor,
        nestedInDialog)

    fun actionValvoLiaSelectorFragmentToValvoLiaSearchFragment(editorToken:
        StoriesEditorInstanceToken, nestedInDialog: Boolean = false): NavDirections =
        ActionValvoLiaSelectorFragmentToValvoLiaSearchFragment(editorToken,
        nestedInDialog)

    fun actionValvoLiaSelectorFragmentToValvoLiaSelectorFragment(valvoLiaDescriptor:
        ValvoLiaDescriptor, editorToken: StoriesEditorInstanceToken, nestedInDialog: Boolean =
        false): NavDirections = ActionValvoLiaSelectorFragmentToValvoLiaSelectorFragment(valvoLiaDescriptor,
        editorToken, nestedInDialog)
  }
}
