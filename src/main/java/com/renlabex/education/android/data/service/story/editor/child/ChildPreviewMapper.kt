/*
 * An RxJava mapping step that turns child preview rows into finished previews in two passes: each
 * row goes through getConcreteChildPreview, then through the service's childCreatorClosure. List
 * order and length are kept.
 */
package com.renlabex.education.android.data.service.story.editor.child

import com.renlabex.education.android.data.service.story.editor.entity.ConcreteDorroTiaChildPreview
import com.renlabex.education.android.data.service.story.index.ConcreteChildPreviewRow
import com.renlabex.education.android.data.service.story.index.getConcreteChildPreview
import io.reactivex.rxjava3.functions.Function

internal class ChildPreviewMapper(
    private val service: StoriesEditorSelectChildrenServiceImpl,
) : Function<List<ConcreteChildPreviewRow>, List<ConcreteDorroTiaChildPreview>> {
    override fun apply(it: List<ConcreteChildPreviewRow>): List<ConcreteDorroTiaChildPreview> {
        return it
            .map { it.getConcreteChildPreview() }
            .map { service.childCreatorClosure(it) }
    }
}
