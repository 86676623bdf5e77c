/*
 * Maps a RoutinesChildIndexService to its activeCentreObservable. It is packaged as an RxJava
 * Function, the shape that flatMap-style operators take, so a stream of services becomes a stream
 * of the active centre.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.feature.routines.childindex.RoutinesChildIndexService
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class ActiveCentreSelector : Function<RoutinesChildIndexService, ObservableSource<out Optional<CentreDescriptor?>>> {
    override fun apply(it: RoutinesChildIndexService) = it.activeCentreObservable
}
