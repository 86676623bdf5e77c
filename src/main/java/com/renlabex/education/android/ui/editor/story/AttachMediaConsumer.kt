/*
 * Attaches a batch of URI preparations to a story element through the editor's media service. It
 * takes the service, the list and the target descriptor packed in one Triple, the shape that
 * PreparationsFlatMap emits.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.functions.Consumer

internal object AttachMediaConsumer :
    Consumer<Triple<StoriesEditorService, List<UriPreparation>, StoriesEditorElementDescriptor>> {

    override fun accept(triple: Triple<StoriesEditorService, List<UriPreparation>, StoriesEditorElementDescriptor>) {
        // The service is used only to reach its media service. Preparations and descriptor are
        // passed on unchanged.
        triple.first.mediaService.attach(triple.second, triple.third)
    }
}
