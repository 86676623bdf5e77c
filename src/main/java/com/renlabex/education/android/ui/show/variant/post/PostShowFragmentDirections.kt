/*
 * Builds the navigation requests for three actions that leave the post show screen. Each private
 * data class pairs a fixed action id with a Bundle that is rebuilt every time `arguments` is read.
 * The companion's factory functions are the only way to create these classes, and they return them
 * as plain NavDirections. Values go into the bundle under fixed keys, and the receiving
 * destination must read them under the same keys. Each argument's declared class is tested for
 * Parcelable, then for Serializable, and the getter throws if it is neither.
 */
package com.renlabex.education.android.ui.show.variant.post

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.messages.show.PostShowType
import java.io.Serializable

/**
 * The private constructor leaves this class as a namespace for the companion's factories and is
 * never instantiated itself.
 */
class PostShowFragmentDirections private constructor() {
  /**
   * Because this is a data class, two requests built from equal `type` values compare equal.
   */
  private data class ActionPostShowFragmentToShowDeleteDialogFragment(
    val type: PostShowType
  ) : NavDirections {
    override val actionId: Int = R.id.action_postShowFragment_to_showDeleteDialogFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a class that implements both is stored as
        // Parcelable; the test looks at the declared class, not at the runtime object.
        if (Parcelable::class.java.isAssignableFrom(PostShowType::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PostShowType::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        } else {
          // This failure surfaces only when `arguments` is read during navigation, not when the
          // factory builds the request.
          throw UnsupportedOperationException(PostShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionPostShowFragmentToPostShowResponseDeleteDialogFragment(
    val type: PostShowType,
    val postCommentDescriptor: PostCommentDescriptor
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_postShowFragment_to_postShowResponseDeleteDialogFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Both values share one bundle, so if writing `type` throws, `postCommentDescriptor` is
        // never written.
        if (Parcelable::class.java.isAssignableFrom(PostShowType::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PostShowType::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        } else {
          throw UnsupportedOperationException(PostShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // This is the same two-step test as for `type`, applied to the descriptor under its own
        // key.
        if (Parcelable::class.java.isAssignableFrom(PostCommentDescriptor::class.java)) {
          result.putParcelable("postCommentDescriptor",
                  this.postCommentDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PostCommentDescriptor::class.java)) {
          result.putSerializable("postCommentDescriptor",
                  this.postCommentDescriptor as Serializable)
        } else {
          throw UnsupportedOperationException(PostCommentDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class
      ActionPostShowFragmentToErrorDialogFragment(val error: BaseErrorInformation) : NavDirections {
    override val actionId: Int = R.id.action_postShowFragment_to_errorDialogFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
          result.putParcelable("error", this.error as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
          result.putSerializable("error", this.error as Serializable)
        } else {
          // The error dialog receives the error only under the key "error", so a missing or
          // renamed key on the dialog side loses it.
          throw UnsupportedOperationException(BaseErrorInformation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * Each factory passes its arguments straight through, and the caller sees only the
     * NavDirections interface.
     */
    fun actionPostShowFragmentToShowDeleteDialogFragment(type: PostShowType):
        NavDirections = ActionPostShowFragmentToShowDeleteDialogFragment(type)

    fun actionPostShowFragmentToPostShowResponseDeleteDialogFragment(type: PostShowType,
        postCommentDescriptor: PostCommentDescriptor): NavDirections =
        ActionPostShowFragmentToPostShowResponseDeleteDialogFragment(type,
        postCommentDescriptor)

    fun actionPostShowFragmentToErrorDialogFragment(error: BaseErrorInformation):
        NavDirections = ActionPostShowFragmentToErrorDialogFragment(error)
  }
}
