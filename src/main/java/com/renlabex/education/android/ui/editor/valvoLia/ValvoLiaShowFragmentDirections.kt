/*
 * Exposes the show screen's navigation actions by handing each one to
 * PlannningShowNavigationDirections, so its global actions can be reached from this screen. The
 * private constructor leaves the companion's three functions as the only entry points. Each
 * function returns the NavDirections built for its argument.
 */
package com.renlabex.education.android.ui.editor.valvoLia

import androidx.navigation.NavDirections
import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import com.renlabex.education.android.PlannningShowNavigationDirections
import com.renlabex.education.android.ui.media.show.MediaShowType
import com.renlabex.education.android.ui.show.ShowType

class ValvoLiaShowFragmentDirections private constructor() {
    companion object {
        public fun actionGlobalToShowActivity(showType: ShowType): NavDirections =
                PlannningShowNavigationDirections.actionGlobalToShowActivity(showType)

        public fun actionGlobalToPlanningShowActivity(lorbeTraDescriptor:
                LorbeTraDescriptor): NavDirections =
                PlannningShowNavigationDirections.actionGlobalToPlanningShowActivity(lorbeTraDescriptor)

        public fun actionGlobalToMediaShow(type: MediaShowType): NavDirections =
                PlannningShowNavigationDirections.actionGlobalToMediaShow(type)
    }
}
