/*
 * Deletes one event through a save service. The pair's first part is the service and its second
 * the descriptor, which is sent as a one-element list.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.education.android.data.service.feature.routines.editor.save.RoutinesEventSaveService
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal object DeleteEventsMapper : Function<Pair<RoutinesEventSaveService, RenvaViaDescriptor>, SingleSource<out Unit>> {
    /**
     * Errors from delete are turned into a Unit by DeleteErrorFallback, so subscribers never see a
     * failed delete, only a Unit.
     */
    override fun apply(saveServiceAndDescriptor: Pair<RoutinesEventSaveService, RenvaViaDescriptor>): SingleSource<out Unit> = saveServiceAndDescriptor
        .component1()
        .delete(
            listOf(saveServiceAndDescriptor.component2())
        )
        .onErrorResumeNext(DeleteErrorFallback)
}
