/*
 * Builds navigation directions for global dashboard actions. The companion factories return an
 * ActionOnlyNavDirections for actions without arguments, or a private data class that holds one
 * typed argument. Each data class reports a fixed action id. When getArguments is called, it packs
 * its argument into a new Bundle under a key named after the property. The argument type is
 * checked by reflection during that call, with Parcelable preferred over Serializable. An
 * UnsupportedOperationException is thrown if neither applies, so an unsuitable type fails only
 * when the arguments are read, not when the direction is created.
 */
package com.renlabex.education.android

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.education.android.ui.editor.EditorType
import com.renlabex.education.android.ui.educatorselector.SelectorType
import com.renlabex.education.android.ui.show.ShowType
import java.io.Serializable

/**
 * The private constructor prevents instances, so callers use only the companion functions, and the
 * class holds no state.
 */
public class DashboardNavigationDirections private constructor() {
  public companion object {
    public fun actionGlobalToCreateDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_to_createDialogFragment)

    /**
     * This only wraps the value; whether EditorType can go into a Bundle is checked later, in
     * getArguments.
     */
    public fun actionGlobalToEditorActivity(editorType: EditorType): NavDirections =
        ActionGlobalToEditorActivity(editorType)

    public fun actionGlobalToShowActivity(showType: ShowType): NavDirections =
        ActionGlobalToShowActivity(showType)

    public fun actionGlobalToPlanningShowActivity(lorbeTraDescriptor: LorbeTraDescriptor):
        NavDirections = ActionGlobalToPlanningShowActivity(lorbeTraDescriptor)

    public fun actionGlobalToNotificationRationaleDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_to_notificationRationaleDialog)

    public fun actionGlobalToStoryEducatorSelectorActivity(selectorType: SelectorType): NavDirections
        = ActionGlobalToStoryEducatorSelectorActivity(selectorType)

    public fun actionGlobalToStoryActivityShowActivity(storyDescriptor: StoryDescriptor):
        NavDirections = ActionGlobalToStoryActivityShowActivity(storyDescriptor)
  }

  /**
   * Data class equality makes two of these directions equal when their editorType values are
   * equal, because the action id is fixed.
   */
  private data class ActionGlobalToEditorActivity(
    public val editorType: EditorType
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_global_to_editorActivity

    /**
     * The suppressed cast warning covers the casts below, and each cast runs only after its
     * isAssignableFrom check on the declared class has passed.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
      val result = Bundle()
      // The check looks at the declared class EditorType, not the runtime object, so every
      // instance takes the same branch. An enum is Serializable through java.lang.Enum, so it
      // reaches the second branch unless it also implements Parcelable.
      if (Parcelable::class.java.isAssignableFrom(EditorType::class.java)) {
        result.putParcelable("editorType", this.editorType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(EditorType::class.java)) {
        result.putSerializable("editorType", this.editorType as Serializable)
      } else {
        // This is reached only for a type that implements neither interface, because every enum
        // takes the Serializable branch.
        throw UnsupportedOperationException(EditorType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // A new Bundle is built on each call, so changes a caller makes to it do not carry into
      // later calls.
      return result
    }
  }

  private data class ActionGlobalToShowActivity(
    public val showType: ShowType
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_global_to_showActivity

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
      val result = Bundle()
      // This uses the same order as above under key "showType": Parcelable is tried first, so a
      // type that implements both is stored with putParcelable.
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

  private data class ActionGlobalToPlanningShowActivity(
    public val lorbeTraDescriptor: LorbeTraDescriptor
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_global_to_planningShowActivity

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
      val result = Bundle()
      // The key "lorbeTraDescriptor" must match what the destination reads; Parcelable wins
      // when both interfaces apply.
      if (Parcelable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
        result.putParcelable("lorbeTraDescriptor", this.lorbeTraDescriptor as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
        result.putSerializable("lorbeTraDescriptor", this.lorbeTraDescriptor as
            Serializable)
      } else {
        // Thrown when getArguments runs if LorbeTraDescriptor implements neither interface.
        throw UnsupportedOperationException(LorbeTraDescriptor::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class ActionGlobalToStoryEducatorSelectorActivity(
    public val selectorType: SelectorType
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_global_to_storyEducatorSelectorActivity

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
      val result = Bundle()
      // The key "selectorType" must match the name under which the receiving destination reads the
      // argument.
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

  private data class ActionGlobalToStoryActivityShowActivity(
    public val storyDescriptor: StoryDescriptor
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_global_to_storyActivityShowActivity

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
      val result = Bundle()
      // This uses the same Parcelable-then-Serializable order as the other classes, with the
      // argument stored under "storyDescriptor".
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
