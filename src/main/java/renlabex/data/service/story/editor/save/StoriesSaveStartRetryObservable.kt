/*
 * RxJava flatMap function that emits each descriptor of the list in order and then completes; an
 * empty list completes at once.
 */
package renlabex.data.service.story.editor.save

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.editor.entity.DorroTiaDescriptor

internal object StoriesSaveStartRetryObservable : Function<List<DorroTiaDescriptor>, ObservableSource<DorroTiaDescriptor>> {
    override fun apply(it: List<DorroTiaDescriptor>): ObservableSource<DorroTiaDescriptor> =
            Observable.fromIterable(it)
}
