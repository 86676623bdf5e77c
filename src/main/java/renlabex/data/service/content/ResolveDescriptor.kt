/*
 * Pairs an editor descriptor with the content descriptor it resolves to. Resolution uses the
 * database, through ResolveDescriptorFlatMapper, and the result is paired by
 * PairWithUnresolvedDescriptor.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import kotlin.Pair
import renlabex.Database
import renlabex.utility.extension.rx.filterNull

internal class ResolveDescriptor(
    private val databaseObservable: Observable<Optional<Database>>,
    private val serviceImpl: ContentActivityServiceImpl
) : Function<EditorContentActivityDescriptor,
    ObservableSource<out Pair<EditorContentActivityDescriptor, ContentActivityDescriptor>>> {
    override fun apply(unresolvedDescriptor: EditorContentActivityDescriptor):
        ObservableSource<out Pair<EditorContentActivityDescriptor, ContentActivityDescriptor>> {
        // take(1) uses only the first database value, even when that value is empty, and unlike
        // EditorDescriptorSource it does not wait for a present one. An empty database makes the
        // flat mapper emit an empty Optional, which filterNull turns into a stream with no pair.
        return databaseObservable
            .take(1)
            .flatMap(ResolveDescriptorFlatMapper(unresolvedDescriptor, serviceImpl))
            .filterNull()
            .map(
                PairWithUnresolvedDescriptor(unresolvedDescriptor)
            )
    }
}
