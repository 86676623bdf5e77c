/*
 * Ignores the incoming Boolean and returns a single snapshot of three current values as a Triple.
 * These are the disallowed-group-stories set, the unconsented set and the descriptors of the
 * parent's available children.
 */
package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function3
import renlabex.data.service.user.ChildDescriptor

private class ChildSelectionCombiner(
  private val disallowGroupStoriesObservable: Observable<Set<ChildDescriptor>>,
  private val unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>,
  private val parent: StoriesEditorSelectChildrenServiceImpl
) : Function<Boolean, ObservableSource<out kotlin.Triple<Set<ChildDescriptor>, Set<ChildDescriptor>, List<ChildDescriptor>>>> {
  override fun apply(it: Boolean): ObservableSource<out kotlin.Triple<Set<ChildDescriptor>, Set<ChildDescriptor>, List<ChildDescriptor>>> {
    // combineLatest emits nothing until all three sources have emitted once. take(1) then
    // completes after the first Triple, so later changes in any source never reach the caller.
    return Observable.combineLatest(
      disallowGroupStoriesObservable,
      unconsentedChildrenObservable,
      parent.availableChildrenRelay.map { it.descriptors() },
      Function3<Set<ChildDescriptor>, Set<ChildDescriptor>, List<ChildDescriptor>, kotlin.Triple<Set<ChildDescriptor>, Set<ChildDescriptor>, List<ChildDescriptor>>> { a, b, c ->
        kotlin.Triple(a, b, c)
      }
    ).take(1)
  }
}
