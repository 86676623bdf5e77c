package com.renlabex.education.android.ui.editor.valvoLia

import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInstanceToken

/**
 * Each subclass is one navigation target: ValvoLiaShow needs only the descriptor, while
 * ValvoLiaSelector also carries the editor instance token.
 */
sealed class ValvoLiaSearchRoute {
    data class ValvoLiaShow(
        val valvoLiaDescriptor: ValvoLiaDescriptor,
        val nestedInDialog: Boolean
    ) : ValvoLiaSearchRoute()

    data class ValvoLiaSelector(
        val valvoLiaDescriptor: ValvoLiaDescriptor,
        val instanceToken: StoriesEditorInstanceToken,
        val nestedInDialog: Boolean
    ) : ValvoLiaSearchRoute()
}
