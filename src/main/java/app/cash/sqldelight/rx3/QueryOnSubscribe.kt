/*
 * Creates each subscription to a query: it registers a listener, ties disposal to the emitter,
 * then emits the query once right away.
 */
package app.cash.sqldelight.rx3

import app.cash.sqldelight.Query
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

internal class QueryOnSubscribe<T : Any>(private val query: Query<T>) : ObservableOnSubscribe<Query<T>> {

  override fun subscribe(emitter: ObservableEmitter<Query<T>>) {
    val disposable = QueryListenerAndDisposable(emitter, query)
    query.addListener(disposable)
    emitter.setDisposable(disposable)
    emitter.onNext(query)
  }
}
