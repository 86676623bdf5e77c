/*
 * Turns a service paired with an optional active collection into a stream saying whether the
 * centre tab is grouped by active classroom. Each preview from the collection's preview stream
 * goes through CentreGroupByClassroomPreviewFilter, which gives false for a missing preview.
 */
package renlabex.ui.home.routines.child

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import kotlin.Pair
import renlabex.data.service.feature.routines.childindex.RoutinesChildIndexService
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor
import renlabex.utility.extension.unwrap

/**
 * Wraps service's preview state into `Observable<Boolean>`; `false` when there is no active collection.
 */
internal object CentreGroupByClassroomObservableMapper :
    Function<Pair<RoutinesChildIndexService, Optional<CentreCollectionDescriptor>>, ObservableSource<out Boolean>> {

    override fun apply(pair: Pair<RoutinesChildIndexService,
        Optional<CentreCollectionDescriptor>>): ObservableSource<out Boolean> {

        val service = pair.first
        // An empty optional returns a single false here, so the service's preview stream is never
        // requested when there is no active collection.
        val descriptor = pair.second.unwrap() ?: return Observable.just(false)
        return service.collectionPreviewObservable(descriptor).map(CentreGroupByClassroomPreviewFilter)
    }
}
