/*
 * Declares the planning-cycle preview index service, and a factory that returns one for a
 * classroom-and-child context.
 */
package com.renlabex.education.android.data.service.preview

import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor

interface PlanningCyclesPreviewService :
    PreviewIndexService<LorbeTraDescriptor> {

    interface Factory {
        fun get(context: PlanningCyclesPreviewContext): PlanningCyclesPreviewService
    }
}
