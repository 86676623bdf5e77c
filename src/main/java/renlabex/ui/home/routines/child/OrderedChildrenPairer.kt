/*
 * Combines a home content context and a service into one pair. Both values can then travel
 * downstream as a single item, for example out of a zip or combineLatest.
 */
package renlabex.ui.home.routines.child

import io.reactivex.rxjava3.functions.BiFunction
import kotlin.Pair
import renlabex.data.service.feature.home.content.HomeContentContext
import renlabex.data.service.feature.routines.childindex.RoutinesChildIndexService

internal object OrderedChildrenPairer : BiFunction<HomeContentContext, RoutinesChildIndexService, Pair<HomeContentContext, RoutinesChildIndexService>> {

    override fun apply(contentContext: HomeContentContext,
                       service: RoutinesChildIndexService): Pair<HomeContentContext, RoutinesChildIndexService> =
        contentContext to service
}
