/*
 * Builds the navigation actions that can start from the planning show screen. Two private
 * NavDirections classes each pair a fixed action id with a Bundle that holds a ValvoLiaDescriptor
 * under "valvoLiaDescriptor", and one of them also adds a nestedInDialog flag. The outer class and
 * both action classes are private, so the companion object's factory functions are the only way to
 * obtain these directions. The three global actions are forwarded unchanged to
 * PlannningShowNavigationDirections, so code on this screen reaches every destination through one
 * object.
 */
package com.renlabex.education.android.ui.planning

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import com.renlabex.education.android.PlannningShowNavigationDirections
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import com.renlabex.education.android.ui.media.show.MediaShowType
import com.renlabex.education.android.ui.show.ShowType
import java.io.Serializable

/**
 * The constructor is private because only the companion object is meant to be used.
 */
class PlanningShowFragmentDirections private constructor() {
    /**
     * As a data class, two directions with an equal descriptor and an equal flag compare equal.
     */
    private data class ActionPlanningShowFragmentToValvoLiaShowFragment(
        val valvoLiaDescriptor: ValvoLiaDescriptor,
        val nestedInDialog: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int {
          // This id selects which navigation action runs, and the Bundle from getArguments travels
          // with it.
          return R.id.action_planningShowFragment_to_valvoLiaShowFragment
        }

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The descriptor is written as Parcelable when the type allows it and as Serializable
            // otherwise; the receiving side reads the "valvoLiaDescriptor" key either way.
            if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
                result.putParcelable("valvoLiaDescriptor",
                        this.valvoLiaDescriptor as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
                result.putSerializable("valvoLiaDescriptor",
                        this.valvoLiaDescriptor as Serializable)
            } else {
                throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The flag is always written, so the receiving side always finds the key; it holds
            // false when the caller left the default.
            result.putBoolean("nestedInDialog", this.nestedInDialog)
            return result
        }
    }

    /**
     * This dialog action carries no nestedInDialog flag, so its Bundle holds only the descriptor
     * key.
     */
    private data class ActionPlanningShowFragmentToValvoLiaShowDialogFragment(
        val valvoLiaDescriptor: ValvoLiaDescriptor
    ) : NavDirections {
        override fun getActionId(): Int {
          return R.id.action_planningShowFragment_to_valvoLiaShowDialogFragment
        }

        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
                result.putParcelable("valvoLiaDescriptor",
                        this.valvoLiaDescriptor as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
                result.putSerializable("valvoLiaDescriptor",
                        this.valvoLiaDescriptor as Serializable)
            } else {
                // The exception surfaces when getArguments is called, not when the direction
                // object is created.
                throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {
        /**
         * The default of false matches the data class default, so passing only a descriptor puts
         * nestedInDialog = false in the Bundle.
         */
        fun actionPlanningShowFragmentToValvoLiaShowFragment(
            valvoLiaDescriptor: ValvoLiaDescriptor,
            nestedInDialog: Boolean = false
        ): NavDirections =
                ActionPlanningShowFragmentToValvoLiaShowFragment(valvoLiaDescriptor,
                nestedInDialog)

        fun actionPlanningShowFragmentToValvoLiaShowDialogFragment(
            valvoLiaDescriptor: ValvoLiaDescriptor
        ): NavDirections =
                ActionPlanningShowFragmentToValvoLiaShowDialogFragment(valvoLiaDescriptor)

        /**
         * Global actions keep the ids and argument handling of PlannningShowNavigationDirections;
         * this is only a pass-through.
         */
        fun actionGlobalToShowActivity(showType: ShowType): NavDirections =
                PlannningShowNavigationDirections.actionGlobalToShowActivity(showType)

        fun actionGlobalToPlanningShowActivity(
            lorbeTraDescriptor: LorbeTraDescriptor
        ): NavDirections =
                PlannningShowNavigationDirections.actionGlobalToPlanningShowActivity(lorbeTraDescriptor)

        fun actionGlobalToMediaShow(type: MediaShowType): NavDirections =
                PlannningShowNavigationDirections.actionGlobalToMediaShow(type)
    }
}
