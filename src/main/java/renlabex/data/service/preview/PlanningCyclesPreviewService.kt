/*
 * Preview index of planning cycles keyed by LorbeTraDescriptor, with a Factory that builds one per
 * PlanningCyclesPreviewContext.
 */
package renlabex.data.service.preview

import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor

public interface PlanningCyclesPreviewService : PreviewIndexService<LorbeTraDescriptor> {
  public interface Factory {
    public fun get(context: PlanningCyclesPreviewContext): PlanningCyclesPreviewService
  }
}
