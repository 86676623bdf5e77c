/*
 * Builds navigation directions from the moment show screen to two destinations: a dialog for
 * deleting a comment response, and an error dialog. Each private data class stores its arguments
 * and a fixed action id. It packs the arguments into a Bundle only when `arguments` is read.
 * Callers can get these classes only through the companion factories, which return them typed as
 * NavDirections. Each argument goes in under a key equal to its parameter name, as a Parcelable if
 * its declared type implements Parcelable, otherwise as a Serializable, and otherwise an exception
 * is thrown.
 */
package com.renlabex.education.android.ui.show.variant.moment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.renlabex.common.android.data.service.feature.moment.entity.MomentCommentDescriptor
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.moment.MomentShowType
import java.io.Serializable

/**
 * The private constructor stops instantiation, so only the companion functions are used.
 */
class MomentShowFragmentDirections private constructor() {
  private data class ActionMomentShowFragmentToMomentShowResponseDeleteDialogFragment(
    val type: MomentShowType,
    val momentCommentDescriptor: MomentCommentDescriptor
  ) : NavDirections {
    /**
     * The destination this action leads to is resolved in the navigation graph by this id.
     */
    override val actionId: Int = R.id.action_momentShowFragment_to_momentShowResponseDeleteDialogFragment

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check uses the declared class, not the runtime value, so the branch is the same on
        // every call, and Parcelable wins if a type implements both.
        if (Parcelable::class.java.isAssignableFrom(MomentShowType::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MomentShowType::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        } else {
          // This is thrown when `arguments` is read, not when the directions object is built.
          throw UnsupportedOperationException(MomentShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(MomentCommentDescriptor::class.java)) {
          // The delete dialog in this package reads this key back as
          // `args.momentCommentDescriptor`.
          result.putParcelable("momentCommentDescriptor", this.momentCommentDescriptor as
              Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MomentCommentDescriptor::class.java)) {
          result.putSerializable("momentCommentDescriptor", this.momentCommentDescriptor as
              Serializable)
        } else {
          throw UnsupportedOperationException(MomentCommentDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Each read of `arguments` builds a new Bundle.
        return result
      }
  }

  private data class ActionMomentShowFragmentToErrorDialogFragment(
    val error: BaseErrorInformation
  ) : NavDirections {
    override val actionId: Int = R.id.action_momentShowFragment_to_errorDialogFragment

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The single error argument follows the same Parcelable-then-Serializable order under the
        // key "error".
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
    fun actionMomentShowFragmentToMomentShowResponseDeleteDialogFragment(
      type: MomentShowType,
      momentCommentDescriptor: MomentCommentDescriptor
    ): NavDirections =
        ActionMomentShowFragmentToMomentShowResponseDeleteDialogFragment(type, momentCommentDescriptor)

    /**
     * The factory returns a value object and performs no navigation; the caller passes it to a
     * NavController.
     */
    fun actionMomentShowFragmentToErrorDialogFragment(error: BaseErrorInformation): NavDirections =
        ActionMomentShowFragmentToErrorDialogFragment(error)
  }
}
