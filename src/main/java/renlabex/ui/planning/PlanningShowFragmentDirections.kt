/*
 * Builds the navigation actions that leave the planning show screen, each as a NavDirections that
 * pairs an action id with an argument Bundle. Callers can only use the companion functions,
 * because the class has a private constructor and both action classes are private. The two local
 * actions carry a ValvoLiaDescriptor to either a fragment destination or a dialog destination. The
 * three global actions are passed unchanged to PlannningShowNavigationDirections.
 */
package renlabex.ui.planning

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import renlabex.PlannningShowNavigationDirections
import renlabex.R
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import renlabex.ui.media.show.MediaShowType
import renlabex.ui.show.ShowType

public class PlanningShowFragmentDirections private constructor() {
  /**
   * Because this is a data class, two actions with equal descriptor and flag compare equal.
   */
  private data class ActionPlanningShowFragmentToValvoLiaShowFragment(
    public val valvoLiaDescriptor: ValvoLiaDescriptor,
    public val nestedInDialog: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_planningShowFragment_to_valvoLiaShowFragment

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
        // The flag is always written, so a destination reading "nestedInDialog" finds false when
        // the caller kept the default.
        result.putBoolean("nestedInDialog", this.nestedInDialog)
        return result
      }
  }

  /**
   * Carries only the descriptor. Unlike the fragment action, it writes no "nestedInDialog" entry.
   */
  private data class ActionPlanningShowFragmentToValvoLiaShowDialogFragment(
    public val valvoLiaDescriptor: ValvoLiaDescriptor
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_planningShowFragment_to_valvoLiaShowDialogFragment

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

  public companion object {
    /**
     * The default of false matches the data class default, so a call with one argument gives the
     * same action as passing false.
     */
    public fun actionPlanningShowFragmentToValvoLiaShowFragment(
      valvoLiaDescriptor: ValvoLiaDescriptor,
      nestedInDialog: Boolean = false
    ): NavDirections =
        ActionPlanningShowFragmentToValvoLiaShowFragment(valvoLiaDescriptor,
        nestedInDialog)

    public fun actionPlanningShowFragmentToValvoLiaShowDialogFragment(valvoLiaDescriptor:
        ValvoLiaDescriptor): NavDirections =
        ActionPlanningShowFragmentToValvoLiaShowDialogFragment(valvoLiaDescriptor)

    /**
     * Global actions are delegated unchanged, so their ids and argument keys come from
     * PlannningShowNavigationDirections.
     */
    public fun actionGlobalToShowActivity(showType: ShowType): NavDirections =
        PlannningShowNavigationDirections.actionGlobalToShowActivity(showType)

    public fun actionGlobalToPlanningShowActivity(lorbeTraDescriptor: LorbeTraDescriptor):
        NavDirections =
        PlannningShowNavigationDirections.actionGlobalToPlanningShowActivity(lorbeTraDescriptor)

    public fun actionGlobalToMediaShow(type: MediaShowType): NavDirections =
        PlannningShowNavigationDirections.actionGlobalToMediaShow(type)
  }
}
