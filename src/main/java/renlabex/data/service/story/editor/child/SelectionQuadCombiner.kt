/*
 * For each descriptor and flag pair, returns an observable that adds the current
 * disallowed-group-stories set and the current unconsented set, forming a Quad.
 */
package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.user.ChildDescriptor
import renlabex.utility.Quad

private class SelectionQuadCombiner(
  private val disallowGroupStoriesObservable: Observable<Set<ChildDescriptor>>,
  private val unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>
) : Function<Pair<ChildDescriptor, Boolean>, ObservableSource<out Quad<ChildDescriptor, Boolean, Set<ChildDescriptor>, Set<ChildDescriptor>>>> {
  override fun apply(pair: Pair<ChildDescriptor, Boolean>): ObservableSource<out Quad<ChildDescriptor, Boolean, Set<ChildDescriptor>, Set<ChildDescriptor>>> {
    val (descriptor, booleanValue) = pair

    // No Quad is built until both sets have emitted at least once. take(1) yields exactly one
    // snapshot per input pair and then completes, so later set updates do not trigger further
    // Quads.
    return Observable.combineLatest(
      disallowGroupStoriesObservable,
      unconsentedChildrenObservable,
      BiFunction<Set<ChildDescriptor>, Set<ChildDescriptor>, Quad<ChildDescriptor, Boolean, Set<ChildDescriptor>, Set<ChildDescriptor>>> { disallowGroupStories: Set<ChildDescriptor>, unconsented: Set<ChildDescriptor> ->
        Quad(
          descriptor,
          booleanValue,
          disallowGroupStories,
          unconsented
        )
      }
    ).take(1)
  }
}
