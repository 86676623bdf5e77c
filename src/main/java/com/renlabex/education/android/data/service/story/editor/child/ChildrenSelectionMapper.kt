/*
 * Turns a trigger into one snapshot of the children that disallow group stories, the unconsented
 * children and the available children mapped from the service's relay.
 */
package com.renlabex.education.android.data.service.story.editor.child

import com.renlabex.common.android.data.service.user.ChildDescriptor

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal class ChildrenSelectionMapper(
    private val disallowGroupStoriesObservable: Observable<Set<ChildDescriptor>>,
    private val unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>,
    private val service: StoriesEditorSelectChildrenServiceImpl
) : Function<Boolean, Observable<Triple<Set<ChildDescriptor>, Set<ChildDescriptor>, List<ChildDescriptor>>>> {

    /**
     * combineLatest emits only after all three sources have emitted once, and take(1) then
     * completes after that first triple, so later changes are not delivered.
     */
    override fun apply(load: Boolean): Observable<Triple<Set<ChildDescriptor>, Set<ChildDescriptor>, List<ChildDescriptor>>> =
        Observable.combineLatest(
            disallowGroupStoriesObservable,
            unconsentedChildrenObservable,
            service.availableChildrenRelay.map(availableChildrenMapper),
            { disallowGroupStories, unconsented, availableChildren -> Triple(disallowGroupStories, unconsented, availableChildren) }
        ).take(1)
}
