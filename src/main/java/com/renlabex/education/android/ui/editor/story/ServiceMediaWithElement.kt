/*
 * Bundles an editor service and a list of media preparations, both fixed at construction, with an
 * optional element into one Triple. A stream of optional elements then carries all three together.
 * The service and the media list are the same objects in every Triple; only the element varies.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.functions.Function

internal class ServiceMediaWithElement(
    private val service: StoriesEditorService,
    private val media: List<UriPreparation>
) : Function<Optional<StoriesEditorElementDescriptor>, Triple<StoriesEditorService, List<UriPreparation>, StoriesEditorElementDescriptor?>> {
    /**
     * unwrap is applied to every Optional that arrives; an empty one gives a null element.
     */
    override fun apply(it: Optional<StoriesEditorElementDescriptor>) = Triple(service, media, it.unwrap())
}
