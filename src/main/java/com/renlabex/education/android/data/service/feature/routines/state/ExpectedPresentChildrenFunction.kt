/*
 * Maps an optional centre information service to its stream of children expected to be present,
 * for a flattening operator such as switchMap over a stream of optional services.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.centre.CentreInformationService

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object ExpectedPresentChildrenFunction :
    Function<Optional<CentreInformationService>, ObservableSource<out Set<ChildDescriptor>>> {
    override fun apply(
        centreInformationService: Optional<CentreInformationService>,
    ): ObservableSource<out Set<ChildDescriptor>> {
        // A null from unwrap gives a single empty set, so subscribers see no expected children
        // instead of waiting for a first emission.
        return centreInformationService.unwrap()?.expectedPresentChildrenObservable ?: Observable.just(emptySet())
    }
}
