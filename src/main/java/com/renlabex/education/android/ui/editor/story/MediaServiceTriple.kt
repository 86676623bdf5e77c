/*
 * Converts one focus emission into a Triple of media service, preparations and descriptor. The
 * media service is taken from the editor service, and the Optional is unwrapped into a nullable
 * descriptor.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import com.renlabex.education.android.data.service.story.editor.media.StoriesEditorMediaService
import io.reactivex.rxjava3.functions.Function

internal class MediaServiceTriple(
    private val editorService: StoriesEditorService,
    private val preparations: List<UriPreparation>
) : Function<Optional<StoriesEditorElementDescriptor>,
        Triple<StoriesEditorMediaService, List<UriPreparation>, StoriesEditorElementDescriptor?>> {

    /**
     * Service and preparations are fixed per instance, so every emission reuses them. Only the
     * third slot varies, and it is null whenever unwrap yields nothing.
     */
    override fun apply(it: Optional<StoriesEditorElementDescriptor>): Triple<StoriesEditorMediaService, List<UriPreparation>, StoriesEditorElementDescriptor?> =
        Triple(editorService.mediaService, preparations, it.unwrap())
}
