// Stand-in for the public API of SQLDelight's rxjava3-extensions, which the registry does not serve.
// Written from the program's callers; it hands on to QueryOnSubscribe, which the sources hold.
package app.cash.sqldelight.rx3

import app.cash.sqldelight.Query
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

object RxQuery {
    /** Emits [query] now and after every change to the tables it reads, on [scheduler]. */
    fun <T : Any> toObservable(query: Query<T>, scheduler: Scheduler = Schedulers.io()): Observable<Query<T>> =
        Observable.create(QueryOnSubscribe(query)).observeOn(scheduler)
}

fun <T : Any> Query<T>.toObservable(scheduler: Scheduler = Schedulers.io()): Observable<Query<T>> =
    RxQuery.toObservable(this, scheduler)

fun <T : Any> Query<T>.asObservable(scheduler: Scheduler = Schedulers.io()): Observable<Query<T>> =
    RxQuery.toObservable(this, scheduler)

fun <T : Any> Observable<Query<T>>.mapToOne(): Observable<T> = map { it.executeAsOne() }

fun <T : Any> Observable<Query<T>>.mapToOneOrDefault(defaultValue: T): Observable<T> =
    map { it.executeAsOneOrNull() ?: defaultValue }

fun <T : Any> Observable<Query<T>>.mapToOneNonNull(): Observable<T> =
    flatMap { query -> query.executeAsOneOrNull()?.let { Observable.just(it) } ?: Observable.empty() }

fun <T : Any> Observable<Query<T>>.mapToList(): Observable<List<T>> = map { it.executeAsList() }
