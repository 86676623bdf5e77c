/*
 * For one descriptor, follows the session stream and pairs each session's save service with that
 * descriptor, producing the same pair shape that DeleteEventsMapper consumes.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.data.service.feature.routines.editor.save.RoutinesEventSaveService
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class DescriptorSessionMapper(
    private val sessionObservable: Observable<Optional<EducationSession>>
) : Function<RenvaViaDescriptor, ObservableSource<out Pair<RoutinesEventSaveService, RenvaViaDescriptor>>> {
    /**
     * Session values pass through filterNull before mapping. The session stream is not limited to
     * one item, so each session it emits produces its own pair with the same descriptor.
     */
    override fun apply(descriptor: RenvaViaDescriptor): ObservableSource<out Pair<RoutinesEventSaveService, RenvaViaDescriptor>> = sessionObservable
        .filterNull()
        .map(SessionPairMapper(descriptor))
}
