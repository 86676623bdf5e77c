/*
 * For one child selection change, this builds a source that pairs the child and its select flag
 * with the current set of unconsented children, ready for a flatMap-style RxJava step.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import com.renlabex.common.android.data.service.user.ChildDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import kotlin.Triple

internal class ChildSelectionMapper(private val unconsentedChildrenObservable:
                                    Observable<Set<ChildDescriptor>>) :
    Function<Pair<ChildDescriptor, Boolean>,
        ObservableSource<out Triple<ChildDescriptor, Boolean, Set<ChildDescriptor>>>> {
    /**
     * map runs before take(1), so each selection emits at most one triple and then completes; if
     * the observable emits nothing, no triple follows.
     */
    override fun apply(pair: Pair<ChildDescriptor, Boolean>) =
        unconsentedChildrenObservable
            .map(SelectedChildWithConsent(pair.first, pair.second))
            .take(1)
}
