/*
 * Turns a list of descriptors into an Observable that emits each element in list order, for use as
 * an RxJava flatMap function.
 */
package com.renlabex.education.android.data.service.story.editor.save

import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object DescriptorListToObservable :
    Function<List<DorroTiaDescriptor>, ObservableSource<out DorroTiaDescriptor>> {
    override fun apply(descriptors: List<DorroTiaDescriptor>): ObservableSource<out DorroTiaDescriptor> {
        // An empty list gives an Observable that completes without emitting anything.
        return Observable.fromIterable(descriptors)
    }
}
