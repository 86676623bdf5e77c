/*
 * Flattens a list of descriptors into an Observable that emits each one in list order and then
 * completes. This suits flatMap, where an empty list completes at once with no emissions.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.save

import com.renlabex.education.android.data.service.feature.routines.editor.entity.GarvaRioDescriptor

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

private object EventDescriptorsToObservable :
    Function<List<GarvaRioDescriptor>, ObservableSource<out GarvaRioDescriptor>> {
    override fun apply(events: List<GarvaRioDescriptor>): ObservableSource<out GarvaRioDescriptor> =
        Observable.fromIterable(events)
}
