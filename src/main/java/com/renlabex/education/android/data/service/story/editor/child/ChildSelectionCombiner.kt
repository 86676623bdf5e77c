/*
 * For one (descriptor, selected) pair, waits until both child-set sources have emitted and then
 * emits a single Quad of the descriptor, its flag, the latest disallow-group-stories set and the
 * latest unconsented set. It is an RxJava Function that returns an ObservableSource, so it fits
 * operators such as flatMap.
 */
package com.renlabex.education.android.data.service.story.editor.child

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.utility.extension.Quad
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function

internal class ChildSelectionCombiner(
    private val disallowGroupStoriesObservable: Observable<Set<ChildDescriptor>>,
    private val unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>
) : Function<Pair<ChildDescriptor, Boolean>, ObservableSource<out Quad<ChildDescriptor, Boolean, Set<ChildDescriptor>, Set<ChildDescriptor>>>> {
    override fun apply(pair: Pair<ChildDescriptor, Boolean>): ObservableSource<out Quad<ChildDescriptor, Boolean, Set<ChildDescriptor>, Set<ChildDescriptor>>> {
        val (descriptor, selected) = pair

        // combineLatest emits nothing until each source has emitted at least once, and take(1)
        // completes after the first combination, so later set changes never reach this pair; if
        // either source completes empty, nothing is emitted.
        return Observable.combineLatest(
            disallowGroupStoriesObservable,
            unconsentedChildrenObservable,
            BiFunction { disallowGroupStoryChildren: Set<ChildDescriptor>,
                         unconsentedChildren: Set<ChildDescriptor> ->
                Quad(
                    descriptor,
                    selected,
                    disallowGroupStoryChildren,
                    unconsentedChildren
                )
            }
        ).take(1L)
    }
}
