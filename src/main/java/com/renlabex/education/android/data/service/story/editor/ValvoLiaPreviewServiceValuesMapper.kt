/*
 * Wraps a list of concrete ValvoLia previews in ServiceValues, exposing them through the
 * EditorValvoLiaPreview type.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.ConcreteEditorValvoLiaPreview
import com.renlabex.education.android.data.service.story.editor.entity.EditorValvoLiaPreview
import io.reactivex.rxjava3.functions.Function

internal object ValvoLiaPreviewServiceValuesMapper :
    Function<List<ConcreteEditorValvoLiaPreview>, ServiceValues<ValvoLiaDescriptor, EditorValvoLiaPreview>> {

    /**
     * EditorValvoLiaPreview::valvoLiaDescriptor is passed as the descriptor function, in the same
     * way that child previews use childDescriptor.
     */
    override fun apply(
        t: List<ConcreteEditorValvoLiaPreview>
    ): ServiceValues<ValvoLiaDescriptor, EditorValvoLiaPreview> = ServiceValues(
        t,
        EditorValvoLiaPreview::valvoLiaDescriptor)
}
