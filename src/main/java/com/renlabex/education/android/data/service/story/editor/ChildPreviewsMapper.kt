/*
 * Converts database child rows into ConcreteDorroTiaChildPreview objects, one per row and in the
 * same order. Each preview is built from the row plus the context and HTML parser held by the
 * shared service implementation. It also receives the supplied child-descriptors observable and
 * the service's disallowed-in-group-stories and unconsented-children observables, so every preview
 * in a list is handed the same stream instances.
 */
package com.renlabex.education.android.data.service.story.editor

import child.data.Child
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.ConcreteDorroTiaChildPreview
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal class ChildPreviewsMapper(
    private val impl: StoriesEditorInformationServiceImpl,
    private val childrenDescriptorsObservable: Observable<List<ChildDescriptor>>
) : Function<List<Child>, List<ConcreteDorroTiaChildPreview>> {
    /**
     * The impl properties are read on each apply call, once per row.
     */
    override fun apply(rows: List<Child>): List<ConcreteDorroTiaChildPreview> =
        rows.map { child ->
            ConcreteDorroTiaChildPreview.from(
                child,
                impl.context,
                impl.htmlParser,
                childrenDescriptorsObservable,
                impl.disallowedInGroupStoriesObservable,
                impl.unconsentedChildrenObservable
            )
        }
}
