/*
 * Stores a CollectionPreview's values directly. They come either from a RoutineCollection row or
 * from a CollectionDisplayPreview, and in both cases the caller supplies the count stream
 * separately. Both secondary constructors convert the plain titles with remoteFormatted, and a
 * null empty-collection message stays null.
 */
package renlabex.data.service.feature.routines.entity

import io.reactivex.rxjava3.core.Observable
import renvaVia.data.RoutineCollection
import renlabex.data.api.entity.RoutinesCollectionBehavior
import renlabex.data.service.feature.routines.state.RemoteFormattedString
import renlabex.data.service.feature.routines.state.remoteFormatted

class ConcreteCollectionPreview(
        override val collectionDescriptor: CentreCollectionDescriptor,
        override val title: RemoteFormattedString,
        override val emptyTitle: RemoteFormattedString?,
        override val behavior: RoutinesCollectionBehavior,
        override val countObservable: Observable<Int>,
        override val centreTabGroupedByActiveClassroom: Boolean?,
) : CollectionPreview {

        /**
         * From a row: the descriptor comes from the row's id and centre_id through the
         * collectionDescriptor extension. The row holds no count, so the caller passes one in.
         */
        constructor(
                collectionRow: RoutineCollection,
                itemCountObservable: Observable<Int>,
        ) : this(
                collectionDescriptor = collectionRow.collectionDescriptor,
                title = collectionRow.title.remoteFormatted,
                emptyTitle = collectionRow.empty_collection_message?.remoteFormatted,
                behavior = collectionRow.behavior,
                countObservable = itemCountObservable,
                centreTabGroupedByActiveClassroom = collectionRow.centre_tab_grouped_by_active_classroom,
        )

        /**
         * From a display preview: its visible flag has no field here and is dropped. Only the
         * descriptor, the titles, the behaviour and the grouping flag carry over.
         */
        constructor(
                collectionPreview: CollectionDisplayPreview,
                countObservable: Observable<Int>,
        ) : this(
                collectionDescriptor = collectionPreview.collectionDescriptor,
                title = collectionPreview.title.remoteFormatted,
                emptyTitle = collectionPreview.emptyTitle?.remoteFormatted,
                behavior = collectionPreview.behavior,
                countObservable = countObservable,
                centreTabGroupedByActiveClassroom = collectionPreview.centreTabGroupedByActiveClassroom,
        )
}
