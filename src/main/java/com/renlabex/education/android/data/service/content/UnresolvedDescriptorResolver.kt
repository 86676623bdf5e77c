/*
 * Resolves an editor descriptor into a content activity descriptor using the database. It emits
 * the editor descriptor paired with its result.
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
import kotlin.Pair

internal class UnresolvedDescriptorResolver(
    private val databaseObservable: Observable<Optional<Database>>,
    private val contentActivityService: ContentActivityServiceImpl): Function<EditorContentActivityDescriptor, ObservableSource<out Pair<EditorContentActivityDescriptor, ContentActivityDescriptor>>> {
    override fun apply(unresolvedDescriptor: EditorContentActivityDescriptor): ObservableSource<out Pair<EditorContentActivityDescriptor, ContentActivityDescriptor>> {
        // Only the first database value is used, present or not. This differs from
        // ContentDescriptorEditorResolver, which waits for a present database.
        return databaseObservable.take(1).flatMap {
            it.unwrap()?.let {
                // Resolution runs with the service's background scheduler and its result is
                // wrapped as an optional.
                unresolvedDescriptor.resolvedDescriptorSingle(it, contentActivityService.backgroundScheduler).map {
                    it.toOptional()
                }.toObservable()
            } ?: Observable.just(Optional.empty())
        }.filterNull().map {
            // The original unresolved descriptor is kept next to its resolved form, so callers can
            // match the two.
            Pair(unresolvedDescriptor, it)
        }
    }
}
