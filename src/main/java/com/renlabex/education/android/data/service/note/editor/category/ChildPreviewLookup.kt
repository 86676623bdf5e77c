/*
 * Looks up the preview for one child descriptor, fixed at construction, in every ServiceValues
 * bundle that passes through a stream.
 */
package com.renlabex.education.android.data.service.note.editor.category

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import io.reactivex.rxjava3.functions.Function

internal class ChildPreviewLookup(
    private val descriptor: ChildDescriptor
) : Function<ServiceValues<ChildDescriptor, EditorChildPreview>, Optional<EditorChildPreview>> {

    /**
     * Indexing the map yields null when the descriptor is not a key, and toOptional wraps that
     * nullable result into an Optional for downstream steps.
     */
    override fun apply(values: ServiceValues<ChildDescriptor, EditorChildPreview>): Optional<EditorChildPreview> =
        values.map[descriptor].toOptional()
}
