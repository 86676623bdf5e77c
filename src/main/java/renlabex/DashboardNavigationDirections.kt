/*
 * Builds NavDirections for the global actions of the dashboard navigation graph, pairing each
 * action id from R.id with the argument it needs, if any. Actions without arguments reuse
 * ActionOnlyNavDirections. Each action with one argument gets a private data class whose arguments
 * getter packs that value into a Bundle under a fixed key. Callers only see the NavDirections
 * interface, so a NavController reads actionId and arguments when navigating.
 */
package renlabex

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.ui.editor.EditorType
import renlabex.ui.educatorselector.SelectorType
import renlabex.ui.show.ShowType

/**
 * The private constructor leaves the companion factories as the only entry point; the outer class
 * holds no state.
 */
class DashboardNavigationDirections private constructor() {
  companion object {
    /**
     * ActionOnlyNavDirections supplies an empty argument Bundle, since this action carries no
     * values.
     */
    fun actionGlobalToCreateDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_to_createDialogFragment)

    fun actionGlobalToEditorActivity(editorType: EditorType): NavDirections =
        ActionGlobalToEditorActivity(editorType)

    /**
     * Internal, so only code in the same module can build directions to the show activity.
     */
    internal fun actionGlobalToShowActivity(showType: ShowType): NavDirections =
        ActionGlobalToShowActivity(showType)

    fun actionGlobalToPlanningShowActivity(lorbeTraDescriptor: LorbeTraDescriptor):
        NavDirections = ActionGlobalToPlanningShowActivity(lorbeTraDescriptor)

    fun actionGlobalToNotificationRationaleDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_to_notificationRationaleDialog)

    fun actionGlobalToStoryEducatorSelectorActivity(selectorType: SelectorType): NavDirections =
        ActionGlobalToStoryEducatorSelectorActivity(selectorType)

    fun actionGlobalToStoryActivityShowActivity(storyDescriptor: StoryDescriptor): NavDirections =
        ActionGlobalToStoryActivityShowActivity(storyDescriptor)
  }

  /**
   * As a data class, two instances holding equal editorType values compare equal, so directions
   * can be compared by value.
   */
  private data class ActionGlobalToEditorActivity(
    val editorType: EditorType
  ) : NavDirections {
    override val actionId = R.id.action_global_to_editorActivity

    /**
     * The getter runs on every read, so each access builds a new Bundle rather than sharing one.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check uses the declared class, not the runtime value, so the branch is fixed for
        // EditorType. Parcelable is tried first, so a type implementing both interfaces is stored
        // with putParcelable. A Kotlin enum falls into the Serializable branch, because
        // java.lang.Enum implements Serializable.
        if (Parcelable::class.java.isAssignableFrom(EditorType::class.java)) {
          result.putParcelable("editorType", this.editorType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EditorType::class.java)) {
          result.putSerializable("editorType", this.editorType as Serializable)
        } else {
          // Reached only when EditorType implements neither interface; the error appears when
          // arguments is read, not when the directions are created.
          throw UnsupportedOperationException(EditorType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Uses the same packing order as the editor action, under the key showType.
   */
  private data class ActionGlobalToShowActivity(
    val showType: ShowType
  ) : NavDirections {
    override val actionId = R.id.action_global_to_showActivity

    override val arguments: Bundle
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

  /**
   * Holds the descriptor that the planning show destination receives as its single argument.
   */
  private data class ActionGlobalToPlanningShowActivity(
    val lorbeTraDescriptor: LorbeTraDescriptor
  ) : NavDirections {
    override val actionId = R.id.action_global_to_planningShowActivity

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key "lorbeTraDescriptor" must stay identical to the destination's argument
        // name.
        if (Parcelable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
          result.putParcelable("lorbeTraDescriptor", this.lorbeTraDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
          result.putSerializable("lorbeTraDescriptor", this.lorbeTraDescriptor as Serializable)
        } else {
          throw UnsupportedOperationException(LorbeTraDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Carries the selector type for the story educator selector destination, packed under the key
   * selectorType.
   */
  private data class ActionGlobalToStoryEducatorSelectorActivity(
    val selectorType: SelectorType
  ) : NavDirections {
    override val actionId = R.id.action_global_to_storyEducatorSelectorActivity

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SelectorType::class.java)) {
          result.putParcelable("selectorType", this.selectorType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SelectorType::class.java)) {
          result.putSerializable("selectorType", this.selectorType as Serializable)
        } else {
          throw UnsupportedOperationException(SelectorType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Carries a StoryDescriptor to the story show destination as its only argument.
   */
  private data class ActionGlobalToStoryActivityShowActivity(
    val storyDescriptor: StoryDescriptor
  ) : NavDirections {
    override val actionId = R.id.action_global_to_storyActivityShowActivity

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // If StoryDescriptor implements neither interface, reading arguments throws, so navigation
        // to this destination fails at that point.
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
}
