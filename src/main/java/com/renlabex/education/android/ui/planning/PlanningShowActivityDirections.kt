/*
 * Supplies the planning show screen's navigation actions by passing each argument straight to the
 * same-named function of PlannningShowNavigationDirections and returning its NavDirections
 * unchanged; no state is held, so calls may come in any order.
 */
package com.renlabex.education.android.ui.planning

import androidx.navigation.NavDirections
import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import com.renlabex.education.android.PlannningShowNavigationDirections
import com.renlabex.education.android.ui.media.show.MediaShowType
import com.renlabex.education.android.ui.show.ShowType

/**
 * The private constructor blocks instances, so the companion functions are the only way in.
 */
class PlanningShowActivityDirections private constructor() {
    companion object {
        fun actionGlobalToShowActivity(showType: ShowType): NavDirections {
            return PlannningShowNavigationDirections.actionGlobalToShowActivity(showType)
        }

        fun actionGlobalToPlanningShowActivity(lorbeTraDescriptor: LorbeTraDescriptor): NavDirections {
            return PlannningShowNavigationDirections.actionGlobalToPlanningShowActivity(lorbeTraDescriptor)
        }

        fun actionGlobalToMediaShow(type : MediaShowType): NavDirections {
            return PlannningShowNavigationDirections.actionGlobalToMediaShow(type)
        }
    }
}
