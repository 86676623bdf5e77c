/*
 * Builds the navigation actions from the moment show screen to its delete-response dialog and its
 * error dialog. Each private data class pairs an action id with an arguments Bundle that is
 * rebuilt on every read, using the same Parcelable-then-Serializable choice for each value. The
 * companion factories are the only entry points and return the actions typed as plain
 * NavDirections. Equal argument values give equal actions.
 */
package renlabex.ui.show.variant.moment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import renlabex.R
import renlabex.data.service.feature.moment.MomentShowType
import renlabex.data.service.feature.moment.entity.MomentCommentDescriptor
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

/**
 * The private constructor blocks instances; callers use only the companion functions.
 */
class MomentShowFragmentDirections private constructor() {
  private data class ActionMomentShowFragmentToMomentShowResponseDeleteDialogFragment(
    val type: MomentShowType,
    val momentCommentDescriptor: MomentCommentDescriptor
  ) : NavDirections {
    override val actionId: Int = R.id.action_momentShowFragment_to_momentShowResponseDeleteDialogFragment

    /**
     * Because this is a getter with no backing field, each access builds a new Bundle from the
     * current values.
     */
    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(MomentShowType::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MomentShowType::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        } else {
          // The exception is thrown before the descriptor is written, so no partly filled Bundle
          // escapes.
          throw UnsupportedOperationException(MomentShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key must match the name the delete dialog reads through its navArgs,
        // args.momentCommentDescriptor.
        if (Parcelable::class.java.isAssignableFrom(MomentCommentDescriptor::class.java)) {
          result.putParcelable("momentCommentDescriptor", this.momentCommentDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MomentCommentDescriptor::class.java)) {
          result.putSerializable("momentCommentDescriptor", this.momentCommentDescriptor as Serializable)
        } else {
          throw UnsupportedOperationException(MomentCommentDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionMomentShowFragmentToErrorDialogFragment(
    val error: BaseErrorInformation
  ) : NavDirections {
    override val actionId: Int = R.id.action_momentShowFragment_to_errorDialogFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The value is stored under "error", which the error dialog must read under the same key.
        if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
          result.putParcelable("error", this.error as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
          result.putSerializable("error", this.error as Serializable)
        } else {
          throw UnsupportedOperationException(BaseErrorInformation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * Both values are required and non-null, so the dialog always receives a type and the comment
     * to delete.
     */
    fun actionMomentShowFragmentToMomentShowResponseDeleteDialogFragment(
      type: MomentShowType,
      momentCommentDescriptor: MomentCommentDescriptor
    ): NavDirections = ActionMomentShowFragmentToMomentShowResponseDeleteDialogFragment(type,
        momentCommentDescriptor)

    /**
     * This is used to show a failure, for example when a response deletion fails.
     */
    fun actionMomentShowFragmentToErrorDialogFragment(error: BaseErrorInformation): NavDirections =
        ActionMomentShowFragmentToErrorDialogFragment(error)
  }
}
