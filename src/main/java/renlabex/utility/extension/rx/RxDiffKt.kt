@file:JvmName("RxDiffKt")

package renlabex.utility.extension.rx

import io.reactivex.rxjava3.core.Observable
import renlabex.data.diff.DiffOperation
import renlabex.data.diff.Difference
import renlabex.data.service.ServiceValues
import renlabex.utility.diff.Diffable
import renlabex.utility.diff.DiffedResult

/**
 * Transforms an observable stream of Diffable lists into a stream of
 * Difference objects
 * */
fun <T : Diffable> Observable<out List<T>>.scanDiff()
        : Observable<DiffedResult<T>> {
    // Seeding with an empty Initial makes the first list diff against nothing, so it arrives as
    // all adds.
    return scan<DiffedResult<T>>(
            DiffedResult.Initial(emptyList()),
            { old: DiffedResult<T>, list: List<T> ->
                DiffedResult.ChangeSet<T>(
                        _list = list,
                        changes = Difference.differenceOf(old.list, list, true)
                )
            }
    ).skip(1)
}

/**
 * Transforms an observable stream of type lists into a stream of
 * Difference objects
 * */
fun <T> Observable<out List<T>>.scanDiff(
        identityExtractor: (T) -> Diffable
) : Observable<DiffedResult<T>> {
    return scan<DiffedResult<T>>(
            DiffedResult.Initial(emptyList()),
            { old: DiffedResult<T>, list: List<T> ->
                DiffedResult.ChangeSet<T>(
                        _list = list,
                        changes = Difference.differenceOf(old.list, list, identityExtractor, true)
                )
            }
    ).skip(1)
}

/**
 * Transform an observable stream of ServiceValue objects
 * into a stream of Difference objects.
 *
 * @see renlabex.utility.extension.rx.scanDiff
 * */
fun <T: ServiceValues<U, V>, U: Diffable, V> Observable<out T>.scanDiffDescriptors()
        : Observable<DiffedResult<U>> {
    // Only the descriptors are diffed; the V values play no part in the changes.
    return this
            .map { it.descriptors() }
            .scanDiff()
}

/**
 * Transform an Observable stream of Difference objects into a stream of
 * list values. Apply the given function to each item as they are added.
 *
 * By creating an immutable list and using the scan operator, we can
 * apply the diffs needed to produce new lists while maintaining downstream
 * immutability
 * */
fun <T, R> Observable<DiffedResult<T>>.applyDiffToList(
        constructor: (T) -> R
) : Observable<List<R>> {
    return this.applyDiffToList(constructor, null)
}

/**
 * Same as above but allow for inverse application to perform
 * group cleanup. Useful for removing listeners etc on list
 * items.
 * */
fun <T, R> Observable<DiffedResult<T>>.applyDiffToList(
        constructor: (T) -> R,
        destructor: ((R) -> Unit)?
) : Observable<List<R>> = Observable.defer<List<R>> {
    val v: List<R> = emptyList()
    // Created anew for each subscriber to the returned Observable, so every subscription starts
    // with it unset.
    var emittedInital = false
    this
            .filter {
                when (it) {
                    is DiffedResult.Initial -> {
                        emittedInital = true
                        true
                    }
                    is DiffedResult.ChangeSet -> {
                        if (emittedInital) {
                            // After the first result, a ChangeSet with no operations would only
                            // repeat the same list, so it is filtered out.
                            it.changes.operations.any()
                        } else {
                            emittedInital = true
                            // The first ChangeSet must pass even when empty so downstream gets an
                            // initial list.
                            true
                        }
                    }
                }
            }
            .scan(v) { old, it ->
                when (it) {
                    is DiffedResult.Initial ->
                        it.list.map { constructor(it) }
                    is DiffedResult.ChangeSet -> {
                        // Each emission gets a fresh copy; earlier lists handed downstream are
                        // never mutated.
                        val list = old.toMutableList()
                        for (op in it.changes.operations) {
                            when (op) {
                                is DiffOperation.Remove -> {
                                    val e = list.removeAt(op.index)
                                    destructor?.invoke(e)
                                }
                                is DiffOperation.RemoveRange -> {
                                    val start = op.startIndex
                                    // endIndex is exclusive: start 2, end 5 removes three items,
                                    // all at index 2 as the tail shifts down.
                                    val n = op.endIndex - start
                                    for (i in 0 until n) {
                                        // Each removal shifts the rest left, so the next item to
                                        // remove is always at start.
                                        val e = list.removeAt(start) // last index doesn't change
                                        destructor?.invoke(e)
                                    }
                                }
                                is DiffOperation.Add -> {
                                    list.add(
                                            op.index,
                                            constructor(op.item)
                                    )
                                }
                                is DiffOperation.AddAll -> {
                                    // Items go in one after another from index, keeping their
                                    // given order.
                                    val offset = op.index
                                    op.items.forEachIndexed { i, it ->
                                        list.add(
                                                offset + i,
                                                constructor(it)
                                        )
                                    }
                                }
                                is DiffOperation.Move -> {
                                    // Maintain java behavior
                                    // v_to_new = v_from_old
                                    // from_new = from_old
                                    // to_new = to_old
                                    val h = op.fromIndex
                                    var t = op.toIndex
                                    val e = list.removeAt(h)
                                    // After removing from h, later positions shift down one;
                                    // moving 1 to 3 in a b c d gives a c b d.
                                    if (t > h) t--
                                    list.add(t, e)
                                }

                                is DiffOperation.MoveRange -> {
                                    val h = op.fromIndex
                                    val t = op.toIndex
                                    val n = op.itemCount
                                    if (t < h) {
//                                          ex: 3 element move from 3 -> 0
                                        for (i in 0 until n) {
                                            // Since we are removing items from before
                                            val f = h + i
                                            // Each step moves the item at h+i to t+i; for t < h
                                            // the target sits before the source and removal does
                                            // not shift it.
                                            var t2 = (t + i)
                                            val e = list.removeAt(f)
                                            if (t2 >= f) t2 -= 1
                                            list.add(t2, e)
                                        }
                                    } else if (t > h) {
                                        // ex: 3 element move from 1 -> 3
                                        // a b c d e f g
                                        // a d e b c f g
                                        for (i in 0 until n) {
                                            // Repeatedly taking the item now at h and putting it
                                            // before the old t carries the block forward in order:
                                            // n 2, h 1, t 3 turns a b c d into a c b d.
                                            list.add(if (t < h) t else (t - 1), list.removeAt(h))
                                        }
                                    }
                                }
                            }
                        }
                        // Removals, adds and moves are applied in the order the diff lists them,
                        // so each index refers to the list as the earlier operations left it.
                        list
                    }
                }
            }.skip(1)
}
