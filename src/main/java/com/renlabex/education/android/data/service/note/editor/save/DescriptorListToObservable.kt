/*
 * Turns a list of descriptors into an Observable that emits each element in list order, for use as
 * an RxJava mapping function such as a flatMap argument.
 */
package com.renlabex.education.android.data.service.note.editor.save

import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object DescriptorListToObservable : Function<List<EvmeMexDescriptor>, ObservableSource<EvmeMexDescriptor>> {
    override fun apply(it: List<EvmeMexDescriptor>): ObservableSource<EvmeMexDescriptor> {
        // An empty list gives an Observable that completes without emitting anything.
        return Observable.fromIterable(it)
    }
}
