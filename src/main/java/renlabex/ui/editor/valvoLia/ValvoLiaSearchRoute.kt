/*
 * Closed set of destinations for the search view model's routing. Both carry a descriptor and a
 * nested-in-dialog flag; only the selector also carries an editor instance token.
 */
package renlabex.ui.editor.valvoLia

import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.data.service.story.editor.StoriesEditorInstanceToken

sealed class ValvoLiaSearchRoute {
    data class ValvoLiaShow(
        val valvoLiaDescriptor: ValvoLiaDescriptor,
        val nestedInDialog: Boolean,
    ) : ValvoLiaSearchRoute()

    data class ValvoLiaSelector(
        val valvoLiaDescriptor: ValvoLiaDescriptor,
        val instanceToken: StoriesEditorInstanceToken,
        val nestedInDialog: Boolean,
    ) : ValvoLiaSearchRoute()
}
