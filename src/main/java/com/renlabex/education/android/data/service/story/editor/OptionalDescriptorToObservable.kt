/*
 * Unwraps an optional centre descriptor into an Observable. A present value is emitted once. An
 * absent one becomes an error carrying RenlabexUseCase.NoCentresAttached. Because this runs inside
 * flatMap, a session without a centre ends the downstream stream with that error instead of
 * emitting nothing.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.data.service.RenlabexUseCase
import com.renlabex.common.android.data.service.RenlabexUseCaseError
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.isNotPresent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object OptionalDescriptorToObservable :
    Function<Optional<CentreDescriptor>, ObservableSource<out CentreDescriptor>> {
    override fun apply(
        optional: Optional<CentreDescriptor>,
    ): ObservableSource<CentreDescriptor> {
        return when {
            optional.isNotPresent() -> Observable.error(RenlabexUseCaseError(RenlabexUseCase.NoCentresAttached))
            else -> Observable.just(optional.get())
        }
    }
}
