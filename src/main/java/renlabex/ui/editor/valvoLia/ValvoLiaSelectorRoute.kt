package renlabex.ui.editor.valvoLia

import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.data.service.story.editor.StoriesEditorInstanceToken

/**
 * ValvoLiaShow carries no instance token, so only the selector and search destinations are tied
 * to one editor instance. nestedInDialog tells each destination whether it is hosted inside a
 * dialog.
 */
sealed class ValvoLiaSelectorRoute {
    data class ValvoLiaSelector(
        val valvoLiaDescriptor: ValvoLiaDescriptor,
        val instanceToken: StoriesEditorInstanceToken,
        val nestedInDialog: Boolean,
    ) : ValvoLiaSelectorRoute()

    data class ValvoLiaShow(
        val valvoLiaDescriptor: ValvoLiaDescriptor,
        val nestedInDialog: Boolean,
    ) : ValvoLiaSelectorRoute()

    data class ValvoLiaSearch(
        val instanceToken: StoriesEditorInstanceToken,
        val nestedInDialog: Boolean,
    ) : ValvoLiaSelectorRoute()
}
