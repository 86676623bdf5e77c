/*
 * Turns an optional RoutinesEventSaveService into the stream of its pending RenvaViaPreview lists.
 * It returns an ObservableSource for inner-stream operators such as flatMap or switchMap.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.routines.editor.save.RoutinesEventSaveService
import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaPreview
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object PendingRoutineEventsMapper :
    Function<Optional<RoutinesEventSaveService>, ObservableSource<out List<RenvaViaPreview>>> {
    override fun apply(routinesEventSaveServiceOptional: Optional<RoutinesEventSaveService>): ObservableSource<out List<RenvaViaPreview>> {
        // If unwrap yields null, Observable.just emits one empty list and completes, so downstream
        // gets a value.
        return routinesEventSaveServiceOptional.unwrap()?.pendingRoutineEventsObservable
            ?: Observable.just(emptyList())
    }
}
