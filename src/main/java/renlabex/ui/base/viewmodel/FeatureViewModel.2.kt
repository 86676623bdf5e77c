package renlabex.ui.base.viewmodel

import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import renlabex.ui.StatefulChildViewModel
import renlabex.utility.assertMainThread

/**
 * Must run on the main thread and before the view model is cleared; a disposable added after
 * clearing would never be disposed, so it fails fast instead.
 */
fun Disposable.autoDispose(viewModel: FeatureViewModel<*>) {
  assertMainThread()
  require(!viewModel.isCleared) { "Attempting to add disposable to a stopped FeatureViewModel" }
  viewModel.disposables.add(this)
}

// Registers this stateful child with the parent so it is cleared along with it.
infix fun StatefulChildViewModel.clearedBy(parent: FeatureViewModel<*>) {
  parent.registerStatefulChild(this)
}

fun <T : Any> Observable<T>.replayingShareForever(clearedBy: FeatureViewModel<*>): Observable<T> {
  // The immediate subscription keeps the upstream connected and the latest value cached until the
  // view model is cleared, even with no other subscribers.
  return replayingShare().also { it.subscribe().autoDispose(clearedBy) }
}
