/*
 * Builds navigation requests that leave the story show screen for seven destinations, each packing
 * its inputs into a Bundle under fixed string keys. The companion object's factory functions are
 * the only way in: each returns one private data class typed as NavDirections, so callers pass it
 * to navigation without seeing the concrete type. Each class pairs a fixed actionId with an
 * arguments getter that builds a fresh Bundle on every read. Each object argument is stored as
 * Parcelable or Serializable, chosen by checking its declared class at runtime, and the
 * destination must read it back under the same key.
 */
package com.renlabex.education.android.ui.show.variant.story

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import com.renlabex.education.android.data.service.story.show.StoryShowType
import java.io.Serializable

/**
 * The private constructor stops this class from being instantiated, so it only holds the companion
 * object's factory functions.
 */
public class StoryShowFragmentDirections private constructor() {
  /**
   * Request for the full-screen variant; as a data class, two requests with equal descriptor and
   * flag compare equal and share a hash code.
   */
  private data class ActionStoryShowFragmentToValvoLiaShowFragment(
    public val valvoLiaDescriptor: ValvoLiaDescriptor,
    public val nestedInDialog: Boolean = false
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_storyShowFragment_to_valvoLiaShowFragment

    /**
     * Computed on each access, so every read returns a new Bundle and changing one leaves the
     * request untouched.
     */
    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The check runs on the declared class, not the instance, so the same branch is taken on
        // every call; Parcelable wins when a type implements both.
        if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
          // The cast cannot fail because the value's class is a subtype of the declared class just
          // checked.
          result.putParcelable("valvoLiaDescriptor", this.valvoLiaDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
          result.putSerializable("valvoLiaDescriptor", this.valvoLiaDescriptor as
              Serializable)
        } else {
          // Reached only when the declared class implements neither interface; Kotlin enums are
          // Serializable, so an enum never lands here. The exception surfaces on the first read of
          // arguments, not when the request object is created.
          throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Always written, so the destination gets false for a request built without the flag
        // instead of a missing key.
        result.putBoolean("nestedInDialog", this.nestedInDialog)
        return result
      }
  }

  /**
   * Dialog variant of the ValvoLia destination: it carries only the descriptor and no
   * nestedInDialog entry, so its Bundle holds exactly one key.
   */
  private data class ActionStoryShowFragmentToValvoLiaShowDialogFragment(
    public val valvoLiaDescriptor: ValvoLiaDescriptor
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_storyShowFragment_to_valvoLiaShowDialogFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
          result.putParcelable("valvoLiaDescriptor", this.valvoLiaDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
          result.putSerializable("valvoLiaDescriptor", this.valvoLiaDescriptor as
              Serializable)
        } else {
          throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Opens the delete confirmation with the StoryShowType stored under the key "type".
   */
  private data class ActionStoryShowFragmentToShowDeleteDialogFragment(
    public val type: StoryShowType
  ) : NavDirections {
    public override val actionId: Int = R.id.action_storyShowFragment_to_showDeleteDialogFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(StoryShowType::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoryShowType::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        } else {
          throw UnsupportedOperationException(StoryShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Carries two arguments, each checked on its own, so the Bundle ends with the keys "type" and
   * "storyCommentDescriptor", or the getter throws on the first type that fails and returns
   * nothing.
   */
  private data class ActionStoryShowFragmentToStoryShowResponseDeleteDialogFragment(
    public val type: StoryShowType,
    public val storyCommentDescriptor: StoryCommentDescriptor
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_storyShowFragment_to_storyShowResponseDeleteDialogFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(StoryShowType::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoryShowType::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        } else {
          throw UnsupportedOperationException(StoryShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(StoryCommentDescriptor::class.java)) {
          result.putParcelable("storyCommentDescriptor", this.storyCommentDescriptor as
              Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoryCommentDescriptor::class.java)) {
          result.putSerializable("storyCommentDescriptor", this.storyCommentDescriptor as
              Serializable)
        } else {
          throw UnsupportedOperationException(StoryCommentDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Opens the error dialog with the BaseErrorInformation stored under the key "error".
   */
  private data class ActionStoryShowFragmentToErrorDialogFragment(
    public val error: BaseErrorInformation
  ) : NavDirections {
    public override val actionId: Int = R.id.action_storyShowFragment_to_errorDialogFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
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

  private data class ActionStoryShowFragmentToStoryActivityShowFragment(
    public val storyDescriptor: StoryDescriptor,
    public val nestedInDialog: Boolean = false
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_storyShowFragment_to_storyActivityShowFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // Written before the descriptor check, unlike the ValvoLia fragment request; Bundle keys
        // are independent, so the order changes nothing, and a throw below discards the partly
        // filled Bundle.
        result.putBoolean("nestedInDialog", this.nestedInDialog)
        if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
          result.putParcelable("storyDescriptor", this.storyDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
          result.putSerializable("storyDescriptor", this.storyDescriptor as Serializable)
        } else {
          throw UnsupportedOperationException(StoryDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Dialog counterpart of the request above, with one entry and no flag.
   */
  private data class ActionStoryShowFragmentToStoryActivityShowDialogFragment(
    public val storyDescriptor: StoryDescriptor
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_storyShowFragment_to_storyActivityShowDialogFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
          result.putParcelable("storyDescriptor", this.storyDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
          result.putSerializable("storyDescriptor", this.storyDescriptor as Serializable)
        } else {
          throw UnsupportedOperationException(StoryDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * One factory per request class; parameters and defaults mirror the data class constructors.
   */
  public companion object {
    /**
     * Example: calling with only a descriptor yields nestedInDialog = false, and the Bundle holds
     * two entries.
     */
    public fun actionStoryShowFragmentToValvoLiaShowFragment(valvoLiaDescriptor:
        ValvoLiaDescriptor, nestedInDialog: Boolean = false): NavDirections =
        ActionStoryShowFragmentToValvoLiaShowFragment(valvoLiaDescriptor, nestedInDialog)

    public fun
        actionStoryShowFragmentToValvoLiaShowDialogFragment(valvoLiaDescriptor:
        ValvoLiaDescriptor): NavDirections =
        ActionStoryShowFragmentToValvoLiaShowDialogFragment(valvoLiaDescriptor)

    public fun actionStoryShowFragmentToShowDeleteDialogFragment(type: StoryShowType):
        NavDirections = ActionStoryShowFragmentToShowDeleteDialogFragment(type)

    /**
     * Both values are required and have no defaults, so their order matters only for positional
     * calls.
     */
    public fun
        actionStoryShowFragmentToStoryShowResponseDeleteDialogFragment(type: StoryShowType,
        storyCommentDescriptor: StoryCommentDescriptor): NavDirections =
        ActionStoryShowFragmentToStoryShowResponseDeleteDialogFragment(type, storyCommentDescriptor)

    public fun actionStoryShowFragmentToErrorDialogFragment(error: BaseErrorInformation):
        NavDirections = ActionStoryShowFragmentToErrorDialogFragment(error)

    /**
     * Same default as the ValvoLia fragment factory: leaving out the flag stores false.
     */
    public fun actionStoryShowFragmentToStoryActivityShowFragment(storyDescriptor: StoryDescriptor,
        nestedInDialog: Boolean = false): NavDirections =
        ActionStoryShowFragmentToStoryActivityShowFragment(storyDescriptor, nestedInDialog)

    public fun actionStoryShowFragmentToStoryActivityShowDialogFragment(storyDescriptor:
        StoryDescriptor): NavDirections =
        ActionStoryShowFragmentToStoryActivityShowDialogFragment(storyDescriptor)
  }
}
