/*
 * Builds the navigation requests that leave the story show screen: each private data class pairs
 * one action id with the arguments that action carries. Callers get instances only through the
 * companion's factory functions, which return them as plain NavDirections. When the navigation
 * library reads arguments, the getter packs a new Bundle. For each argument it decides, from the
 * declared class, whether to store it as Parcelable or Serializable, and it throws if the class is
 * neither. As data classes, two requests with equal arguments compare equal, and the classes share
 * no state.
 */
package renlabex.ui.show.variant.story

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import renlabex.R
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.story.show.StoryShowType
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

/**
 * The private constructor means the outer class is never instantiated; it only groups the action
 * types and their factories.
 */
class StoryShowFragmentDirections private constructor() {
    /**
     * Request for the full-screen ValvoLia destination. nestedInDialog defaults to false, so
     * callers on a plain screen can leave it out.
     */
    private data class ActionStoryShowFragmentToValvoLiaShowFragment(
        val valvoLiaDescriptor: ValvoLiaDescriptor,
        val nestedInDialog: Boolean = false
    ) : NavDirections {
        /**
         * The navigation graph must define an action with this id that can be taken from the story
         * show destination; otherwise navigating with this request fails.
         */
        override val actionId: Int = R.id.action_storyShowFragment_to_valvoLiaShowFragment

        /**
         * The getter builds a new Bundle on every read, so editing one returned Bundle does not
         * change what later reads return.
         */
        override val arguments: Bundle
            /**
             * The suppression covers the casts below, which the compiler cannot prove possible; at
             * runtime each cast runs only in the branch whose assignability check passed.
             */
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // The check is made on the declared class, not the runtime object, so every
                // instance takes the same branch. If the class implemented both interfaces,
                // Parcelable would win because it is tested first.
                if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
                    // The key "valvoLiaDescriptor" must match the argument name the destination
                    // reads; renaming it here alone leaves the destination without its argument.
                    result.putParcelable("valvoLiaDescriptor", this.valvoLiaDescriptor as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
                    result.putSerializable("valvoLiaDescriptor", this.valvoLiaDescriptor as Serializable)
                } else {
                    // Reached only when the class implements neither interface. The exception
                    // appears when arguments are read, not when the factory creates the request. A
                    // Kotlin enum never gets here, because java.lang.Enum implements Serializable
                    // and enums take the branch above.
                    throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The flag is always written, even when false, so the destination finds the key
                // either way.
                result.putBoolean("nestedInDialog", this.nestedInDialog)
                return result
            }
    }

    /**
     * Dialog form of the ValvoLia destination; it carries only the descriptor and no
     * nestedInDialog flag.
     */
    private data class ActionStoryShowFragmentToValvoLiaShowDialogFragment(
        val valvoLiaDescriptor: ValvoLiaDescriptor
    ) : NavDirections {
        override val actionId: Int = R.id.action_storyShowFragment_to_valvoLiaShowDialogFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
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
                return result
            }
    }

    /**
     * Opens a delete confirmation dialog that receives nothing but the StoryShowType, under the
     * key "type".
     */
    private data class ActionStoryShowFragmentToShowDeleteDialogFragment(
        val type: StoryShowType
    ) : NavDirections {
        override val actionId: Int = R.id.action_storyShowFragment_to_showDeleteDialogFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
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
     * Delete dialog for a comment response; the type and the comment descriptor travel under
     * separate keys.
     */
    private data class ActionStoryShowFragmentToStoryShowResponseDeleteDialogFragment(
        val type: StoryShowType,
        val storyCommentDescriptor: StoryCommentDescriptor
    ) : NavDirections {
        override val actionId: Int = R.id.action_storyShowFragment_to_storyShowResponseDeleteDialogFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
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
                // Each argument has its own check, so the two keys may be stored in different
                // ways. If this check throws, the Bundle that already holds "type" is discarded,
                // because it is never returned.
                if (Parcelable::class.java.isAssignableFrom(StoryCommentDescriptor::class.java)) {
                    result.putParcelable("storyCommentDescriptor", this.storyCommentDescriptor as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(StoryCommentDescriptor::class.java)) {
                    result.putSerializable("storyCommentDescriptor", this.storyCommentDescriptor as Serializable)
                } else {
                    throw UnsupportedOperationException(StoryCommentDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Error dialog request; the error information is the only argument, under the key "error".
     */
    private data class ActionStoryShowFragmentToErrorDialogFragment(
        val error: BaseErrorInformation
    ) : NavDirections {
        override val actionId: Int = R.id.action_storyShowFragment_to_errorDialogFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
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

    /**
     * Full-screen story activity request. It has the same shape as the ValvoLia screen request,
     * with nestedInDialog defaulting to false.
     */
    private data class ActionStoryShowFragmentToStoryActivityShowFragment(
        val storyDescriptor: StoryDescriptor,
        val nestedInDialog: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_storyShowFragment_to_storyActivityShowFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // Here the flag is written before the descriptor. Order does not matter, because
                // Bundle values are looked up by key.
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
     * Dialog form of the story activity destination; it carries only the descriptor.
     */
    private data class ActionStoryShowFragmentToStoryActivityShowDialogFragment(
        val storyDescriptor: StoryDescriptor
    ) : NavDirections {
        override val actionId: Int = R.id.action_storyShowFragment_to_storyActivityShowDialogFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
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
     * The factories are the only construction points, since the action classes are private. Their
     * NavDirections return type hides which class was chosen.
     */
    companion object {
        /**
         * Example: calling this with descriptor d and no flag yields a request whose arguments
         * Bundle maps "valvoLiaDescriptor" to d and "nestedInDialog" to false.
         */
        fun actionStoryShowFragmentToValvoLiaShowFragment(
            valvoLiaDescriptor: ValvoLiaDescriptor,
            nestedInDialog: Boolean = false
        ): NavDirections = ActionStoryShowFragmentToValvoLiaShowFragment(
                valvoLiaDescriptor,
                nestedInDialog
            )

        fun actionStoryShowFragmentToValvoLiaShowDialogFragment(
            valvoLiaDescriptor: ValvoLiaDescriptor
        ): NavDirections = ActionStoryShowFragmentToValvoLiaShowDialogFragment(valvoLiaDescriptor)

        fun actionStoryShowFragmentToShowDeleteDialogFragment(type: StoryShowType): NavDirections =
                ActionStoryShowFragmentToShowDeleteDialogFragment(type)

        /**
         * Both arguments are required; neither has a default.
         */
        fun actionStoryShowFragmentToStoryShowResponseDeleteDialogFragment(
            type: StoryShowType,
            storyCommentDescriptor: StoryCommentDescriptor
        ): NavDirections = ActionStoryShowFragmentToStoryShowResponseDeleteDialogFragment(type,
                storyCommentDescriptor)

        /**
         * Error dialog factory; the same error value always gives an equal request, because the
         * class is a data class.
         */
        fun actionStoryShowFragmentToErrorDialogFragment(error: BaseErrorInformation): NavDirections =
                ActionStoryShowFragmentToErrorDialogFragment(error)

        /**
         * The default flag mirrors the data class default, so omitting it here gives false in the
         * Bundle.
         */
        fun actionStoryShowFragmentToStoryActivityShowFragment(
            storyDescriptor: StoryDescriptor,
            nestedInDialog: Boolean = false
        ): NavDirections = ActionStoryShowFragmentToStoryActivityShowFragment(storyDescriptor,
                nestedInDialog)

        /**
         * Dialog factory for the story activity destination; the request it returns always leaves
         * nestedInDialog out of the Bundle.
         */
        fun actionStoryShowFragmentToStoryActivityShowDialogFragment(
            storyDescriptor: StoryDescriptor
        ): NavDirections =
                ActionStoryShowFragmentToStoryActivityShowDialogFragment(storyDescriptor)
    }
}
