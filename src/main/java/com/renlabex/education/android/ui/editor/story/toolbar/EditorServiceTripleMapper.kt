/*
 * Bundles three values into one Triple for a later step: the editor's media service, the fixed
 * list of URI preparations given at construction, and an optional element descriptor.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import com.renlabex.education.android.data.service.story.editor.media.StoriesEditorMediaService

import io.reactivex.rxjava3.functions.Function

import kotlin.Triple

internal class EditorServiceTripleMapper(
    private val editorService: StoriesEditorService,
    private val preparations: List<UriPreparation>,
) : Function<Optional<StoriesEditorElementDescriptor>, Triple<StoriesEditorMediaService, List<UriPreparation>, StoriesEditorElementDescriptor?>> {
    override fun apply(
        descriptorOptional: Optional<StoriesEditorElementDescriptor>
    ): Triple<StoriesEditorMediaService, List<UriPreparation>, StoriesEditorElementDescriptor?> =
        Triple(
            editorService.mediaService,
            preparations,
            descriptorOptional.unwrap(),
        )
}
