/*
 * Maps one content activity descriptor to at most one editor descriptor. It falls back to the
 * database only when the descriptor cannot supply an editor descriptor itself.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.Database
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class ContentDescriptorEditorResolver(
    private val databaseObservable: Observable<Optional<Database>>): Function<ContentActivityDescriptor, ObservableSource<out EditorContentActivityDescriptor>> {
    override fun apply(descriptor: ContentActivityDescriptor): ObservableSource<out EditorContentActivityDescriptor> {
        // If we can get the editor descriptor immediately, no need to wait for db to resolve
        // otherwise wait for DB
        return descriptor.getEditorDescriptor()?.let {
            Observable.just(it)
        } ?: databaseObservable.filter { it.unwrap() != null }.take(1).map {
            it.unwrap()?.let { descriptor.resolveEditorDescriptor(it) }.toOptional()
        }.filterNull()
    }
}
