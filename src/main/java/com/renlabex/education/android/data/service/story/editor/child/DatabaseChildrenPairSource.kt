/*
 * On each Unit trigger, takes one snapshot that pairs the current database with the locally
 * selected children.
 */
package com.renlabex.education.android.data.service.story.editor.child

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.user.ChildDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair

internal class DatabaseChildrenPairSource(
  private val databaseObservable: Observable<Database>,
  private val service: StoriesEditorSelectChildrenServiceImpl
) : Function<Unit, ObservableSource<out Pair<Database, List<ChildDescriptor>>?>> {

  /**
   * combineLatest emits only after the database observable and localSelectedChildrenRelay have
   * each emitted. take(1) then completes after that first pair, so nothing is emitted if either
   * source stays silent.
   */
  override fun apply(
    unit: Unit
  ): ObservableSource<Pair<Database, List<ChildDescriptor>>> = Observable.combineLatest(
    databaseObservable,
    service.localSelectedChildrenRelay,
    DatabaseChildrenPairCombiner
  ).take(1)
}
