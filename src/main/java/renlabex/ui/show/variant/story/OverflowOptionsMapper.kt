/*
 * Builds the overflow menu entries from the ability flags, the story's display type and a global
 * config switch.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import renlabex.AppConfig
import renlabex.data.service.story.show.StoryShowDisplayType
import renlabex.data.service.story.show.StoryShowType
import renlabex.ui.show.OverFlowOptions

internal class OverflowOptionsMapper(private val type: StoryShowType) : Function<Triple<Boolean, Boolean, Boolean>, List<OverFlowOptions>> {
    override fun apply(triple: Triple<Boolean, Boolean, Boolean>): List<OverFlowOptions> {

        val canEdit = triple.first
        val canCollaborate = triple.second
        val canDelete = triple.third

        // With CAN_MODIFY_STORIES off, the menu is always empty, whatever the flags say.
        return if (AppConfig.CAN_MODIFY_STORIES) {
            when (type.displayType) {
                // Entries keep the order edit, collaboration, delete; flags (true, false, true)
                // give [Edit, Delete].
                StoryShowDisplayType.Normal -> buildList<OverFlowOptions> {
                    if (canEdit) add(OverFlowOptions.Edit)
                    if (canCollaborate) add(OverFlowOptions.CollaborationActivity)
                    if (canDelete) add(OverFlowOptions.Delete)
                }
                // Read-only displays never show menu entries.
                StoryShowDisplayType.ReadOnly -> emptyList()
            }
        } else {
            emptyList()
        }
    }
}
