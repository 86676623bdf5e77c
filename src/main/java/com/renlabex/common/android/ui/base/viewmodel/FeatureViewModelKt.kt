/*
 * Extension helpers that bind disposables, child view models and shared streams to a
 * FeatureViewModel, so that its onCleared ends them.
 */
package com.renlabex.common.android.ui.base.viewmodel

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.utility.extension.assertMainThread
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

fun <Route : Any> Disposable.autoDispose(viewModel: FeatureViewModel<Route>) {
  // Main-thread only, since the disposables list has no lock.
  assertMainThread()
  require(!viewModel.isCleared) { "Attempting to add disposable to a stopped FeatureViewModel" }
  viewModel.disposables += this
}

fun <Route : Any> StatefulChildViewModel.clearedBy(parent: FeatureViewModel<Route>) = parent.registerStatefulChild(this)

fun <T : Any, Route : Any> Observable<T>.replayingShareForever(clearedBy: FeatureViewModel<Route>): Observable<T> {
  val shared = replayingShare()
  // The empty subscription keeps the upstream connected and its latest value replayed until the
  // view model is cleared.
  shared.subscribe().autoDispose(clearedBy)
  return shared
}
