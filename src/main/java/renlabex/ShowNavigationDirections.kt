/*
 * Builds global navigation directions to the media show, editor and show screens, plus
 * argument-free actions to the user list graphs. Each typed action holds one non-null value. Every
 * read of arguments writes that value into a new Bundle, using Parcelable or Serializable storage
 * chosen from the value's declared class. A type that supports neither throws rather than
 * producing an empty Bundle.
 */
package renlabex

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import renlabex.ui.editor.EditorType
import renlabex.ui.media.show.MediaShowType
import renlabex.ui.show.ShowType

public class ShowNavigationDirections private constructor() {
  private data class ActionGlobalToMediaShow(
    public val type: MediaShowType
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_to_mediaShow

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Kotlin enums extend java.lang.Enum, which is Serializable. An enum MediaShowType that is
        // not Parcelable therefore falls to the second branch and is stored with putSerializable,
        // and only a type that is neither reaches the throw.
        if (Parcelable::class.java.isAssignableFrom(MediaShowType::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MediaShowType::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        } else {
          // The exception is raised when arguments is read, not when the factory builds the
          // object.
          throw UnsupportedOperationException(MediaShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionGlobalToEditorActivity(
    public val editorType: EditorType
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_to_editorActivity

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(EditorType::class.java)) {
          // The cast cannot fail, because the branch was chosen by the same class check.
          result.putParcelable("editorType", this.editorType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EditorType::class.java)) {
          result.putSerializable("editorType", this.editorType as Serializable)
        } else {
          throw UnsupportedOperationException(EditorType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionGlobalToShowActivity(
    public val showType: ShowType
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_to_showActivity

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ShowType::class.java)) {
          result.putParcelable("showType", this.showType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ShowType::class.java)) {
          result.putSerializable("showType", this.showType as Serializable)
        } else {
          throw UnsupportedOperationException(ShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionGlobalToMediaShow(type: MediaShowType): NavDirections =
        ActionGlobalToMediaShow(type)

    public fun actionGlobalToEditorActivity(editorType: EditorType): NavDirections =
        ActionGlobalToEditorActivity(editorType)

    /**
     * Internal, so only code in the same module can build this action.
     */
    internal fun actionGlobalToShowActivity(showType: ShowType): NavDirections =
        ActionGlobalToShowActivity(showType)

    /**
     * This action and the next one only pass an action id and carry no arguments.
     */
    public fun actionGlobalToUserListNavigation(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_to_user_list_navigation)

    public fun actionGlobalToUserListDialogNavigation(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_to_user_list_dialog_navigation)
  }
}
