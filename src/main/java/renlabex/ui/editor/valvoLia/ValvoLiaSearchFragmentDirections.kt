/*
 * Offers the two navigation actions that leave the search destination, each as a NavDirections
 * object pairing an action id with an argument Bundle. Callers reach them only through the
 * companion factory functions, because the action classes and the outer constructor are private.
 * The show action carries a descriptor and the nestedInDialog flag. The selector action also
 * carries the editor token under "editorToken", the same key the arguments class reads. Each
 * arguments getter tries Parcelable before Serializable for every argument type and throws
 * UnsupportedOperationException when a type implements neither.
 */
package renlabex.ui.editor.valvoLia

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import renlabex.R
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.data.service.story.editor.StoriesEditorInstanceToken

class ValvoLiaSearchFragmentDirections private constructor() {
  companion object {
    /**
     * nestedInDialog defaults to false, so callers that are not inside a dialog can omit it.
     */
    fun actionValvoLiaSearchFragmentToValvoLiaShowFragment(valvoLiaDescriptor:
        ValvoLiaDescriptor, nestedInDialog: Boolean = false): NavDirections =
        ActionValvoLiaSearchFragmentToValvoLiaShowFragment(valvoLiaDescriptor,
        nestedInDialog)

    /**
     * The token passed here becomes the "editorToken" entry of the selector action's argument
     * Bundle.
     */
    fun actionValvoLiaSearchFragmentToValvoLiaSelectorFragment(valvoLiaDescriptor:
        ValvoLiaDescriptor, editorToken: StoriesEditorInstanceToken, nestedInDialog: Boolean =
        false): NavDirections = ActionValvoLiaSearchFragmentToValvoLiaSelectorFragment(valvoLiaDescriptor,
        editorToken, nestedInDialog)
  }

  private data class ActionValvoLiaSearchFragmentToValvoLiaShowFragment(
    val valvoLiaDescriptor: ValvoLiaDescriptor,
    val nestedInDialog: Boolean = false
  ) : NavDirections {
    /**
     * This is a getter, not a stored value. Every read builds a new Bundle from the current
     * fields, so two reads return separate Bundle objects.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
        result.putParcelable("valvoLiaDescriptor", this.valvoLiaDescriptor as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
        result.putSerializable("valvoLiaDescriptor", this.valvoLiaDescriptor as Serializable)
      } else {
        throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putBoolean("nestedInDialog", this.nestedInDialog)
      return result
    }

    /**
     * The destination is resolved from this fixed id, not from the class, so the id must name the
     * show action.
     */
    override val actionId: Int = R.id.action_valvoLiaSearchFragment_to_valvoLiaShowFragment
  }

  private data class ActionValvoLiaSearchFragmentToValvoLiaSelectorFragment(
    val valvoLiaDescriptor: ValvoLiaDescriptor,
    val editorToken: StoriesEditorInstanceToken,
    val nestedInDialog: Boolean = false
  ) : NavDirections {
    /**
     * The descriptor is written first. If its type implements neither interface, the getter throws
     * before the token's type is checked.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
        result.putParcelable("valvoLiaDescriptor", this.valvoLiaDescriptor as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
        result.putSerializable("valvoLiaDescriptor", this.valvoLiaDescriptor as Serializable)
      } else {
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
      // The flag is always written, including false, so the receiving side finds the key.
      result.putBoolean("nestedInDialog", this.nestedInDialog)
      return result
    }

    /**
     * This fixed id selects the selector action, whatever the argument values are.
     */
    override val actionId: Int = R.id.action_valvoLiaSearchFragment_to_valvoLiaSelectorFragment
  }
}
