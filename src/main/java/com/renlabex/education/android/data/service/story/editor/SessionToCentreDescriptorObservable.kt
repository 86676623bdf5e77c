/*
 * Follows a session's active centre and emits its descriptor each time the centre observable
 * emits. An emission with no centre makes OptionalDescriptorToObservable raise NoCentresAttached,
 * which ends this stream with an error.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object SessionToCentreDescriptorObservable :
    Function<EducationSession, ObservableSource<out CentreDescriptor>> {
    override fun apply(
        session: EducationSession,
    ): Observable<CentreDescriptor> = session.activeCentreInformationServiceObservable
        .map(OptionalCentreToDescriptor)
        .flatMap(OptionalDescriptorToObservable)
}
