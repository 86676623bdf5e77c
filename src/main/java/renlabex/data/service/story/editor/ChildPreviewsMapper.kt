/*
 * Builds one editor preview per child row by passing the row to ConcreteDorroTiaChildPreview.from.
 * Each call also gets the context, the HTML parser and two permission streams held by
 * StoriesEditorInformationServiceImpl. The children descriptor observable is fixed in the
 * constructor, so every preview built by one mapper shares the same streams.
 */
package renlabex.data.service.story.editor

import child.data.Child
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.editor.entity.ConcreteDorroTiaChildPreview
import renlabex.data.service.user.ChildDescriptor

internal class ChildPreviewsMapper(
        private val impl: StoriesEditorInformationServiceImpl,
        private val childrenDescriptorsObservable: Observable<List<ChildDescriptor>>,
) : Function<List<Child>, List<ConcreteDorroTiaChildPreview>> {
    /**
     * The output keeps the order and size of rows, so an empty list gives an empty list.
     */
    override fun apply(rows: List<Child>): List<ConcreteDorroTiaChildPreview> {
        return rows.map { row ->
            ConcreteDorroTiaChildPreview.from(
                    row,
                    impl.context,
                    impl.htmlParser,
                    childrenDescriptorsObservable,
                    impl.disallowedInGroupStoriesObservable,
                    impl.unconsentedChildrenObservable
            )
        }
    }
}
