/*
 * Turns a Boolean trigger, whose value is not used, into a one-shot snapshot of the unconsented
 * children and the current children, read from the shared service implementation.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import com.renlabex.common.android.data.service.user.ChildDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair

// Emits a single pairing of the unconsented children with the first list of current children.
internal class UnconsentedChildrenCombiner constructor(
  private val unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>,
  private val impl: RoutinesEventEditorSelectChildrenServiceImpl
) : Function<Boolean,
  ObservableSource<out Pair<Set<ChildDescriptor>, List<ChildDescriptor>>>> {
  /**
   * The inner take(1) fixes the child list to its first value, and the outer take(1) completes
   * after the first combined pair, so at most one pair is emitted, and only after both sources
   * have emitted.
   */
  override fun apply(it: Boolean):
    ObservableSource<out Pair<Set<ChildDescriptor>, List<ChildDescriptor>>> =
    Observable.combineLatest(
      unconsentedChildrenObservable,
      impl.childrenObservable.take(1),
      CombinedChildrenPair)
      .take(1)
}
