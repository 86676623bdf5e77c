/*
 * Forwards a query's change notifications to an Observable emitter. The inherited AtomicBoolean
 * records disposal, so the listener is removed from the query at most once.
 */
package app.cash.sqldelight.rx3

import app.cash.sqldelight.Query
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean

internal class QueryListenerAndDisposable<T : Any>(
        private val emitter: ObservableEmitter<Query<T>>,
        private val query: Query<T>
) : AtomicBoolean(), Query.Listener, Disposable {

  override fun queryResultsChanged() {
    emitter.onNext(query)
  }

  override fun isDisposed(): Boolean = get()

  override fun dispose() {
    // Only the first call flips the flag and detaches the listener. Later calls do nothing.
    if (compareAndSet(false, true)) {
      query.removeListener(this)
    }
  }
}
