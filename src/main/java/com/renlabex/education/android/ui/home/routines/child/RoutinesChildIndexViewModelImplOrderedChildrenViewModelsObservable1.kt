/*
 * Combines a home content context and a service into one pair, context first and service second,
 * so a later step that receives a single value can reach both.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.education.android.data.service.feature.home.HomeContentContext
import com.renlabex.education.android.data.service.feature.routines.childindex.RoutinesChildIndexService
import io.reactivex.rxjava3.functions.BiFunction

internal object RoutinesChildIndexViewModelImplOrderedChildrenViewModelsObservable1
    : BiFunction<HomeContentContext, RoutinesChildIndexService, Pair<HomeContentContext, RoutinesChildIndexService>> {
    override fun apply(homeContentContext: HomeContentContext, service: RoutinesChildIndexService): Pair<HomeContentContext, RoutinesChildIndexService> {
        return Pair(homeContentContext, service)
    }
}
