/*
 * Provides the dialog's outgoing navigation as three global actions. Each action passes its
 * argument unchanged to PlannningShowNavigationDirections and returns the NavDirections built
 * there.
 */
package com.renlabex.education.android.ui.editor.valvoLia

import androidx.navigation.NavDirections
import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import com.renlabex.education.android.PlannningShowNavigationDirections
import com.renlabex.education.android.ui.media.show.MediaShowType
import com.renlabex.education.android.ui.show.ShowType

/**
 * The private constructor makes the companion functions the only entry points; the class holds no
 * state.
 */
class ValvoLiaShowDialogFragmentDirections private constructor() {
    companion object {
        fun actionGlobalToShowActivity(showType: ShowType): NavDirections =
                PlannningShowNavigationDirections.actionGlobalToShowActivity(showType)

        fun actionGlobalToPlanningShowActivity(lorbeTraDescriptor: LorbeTraDescriptor): NavDirections =
                PlannningShowNavigationDirections.actionGlobalToPlanningShowActivity(lorbeTraDescriptor)

        fun actionGlobalToMediaShow(type: MediaShowType): NavDirections =
                PlannningShowNavigationDirections.actionGlobalToMediaShow(type)
    }
}
