/*
 * Describes the three destinations the selector can navigate to: a search screen and two screens
 * for one descriptor, each carrying a flag for whether it is shown inside a dialog.
 */
package com.renlabex.education.android.ui.editor.valvoLia

import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInstanceToken

sealed class ValvoLiaSelectorRoute {
    data class ValvoLiaSearch(
        val instanceToken: StoriesEditorInstanceToken,
        val nestedInDialog: Boolean
    ) : ValvoLiaSelectorRoute()

    data class ValvoLiaShow(
        val valvoLiaDescriptor: ValvoLiaDescriptor,
        val nestedInDialog: Boolean
    ) : ValvoLiaSelectorRoute()

    /**
     * Only this destination carries both a descriptor and an editor token.
     */
    data class ValvoLiaSelector(
        val valvoLiaDescriptor: ValvoLiaDescriptor,
        val instanceToken: StoriesEditorInstanceToken,
        val nestedInDialog: Boolean
    ) : ValvoLiaSelectorRoute()
}
