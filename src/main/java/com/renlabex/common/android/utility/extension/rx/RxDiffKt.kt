package com.renlabex.common.android.utility.extension.rx

import com.renlabex.common.android.data.diff.DiffOperation
import com.renlabex.common.android.data.diff.Difference
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.diff.Diffable
import com.renlabex.common.android.utility.diff.DiffedResult

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

/**
 * Every list is diffed against the list before it, starting from an empty list, and the skip drops
 * that empty seed, so the first ChangeSet adds every item.
 */
fun <T : Diffable> Observable<out List<T>>.scanDiff(): Observable<DiffedResult<T>> =
    this.scan(
        DiffedResult.Initial(listOf()),
        BiFunction { last, new ->
            DiffedResult.ChangeSet(new, Difference.differenceOf(last.list, new, true))
        })
        .skip(1)

fun <T> Observable<out List<T>>.scanDiff(identityExtractor: (T) -> Diffable): Observable<DiffedResult<T>> =
    this.scan(
        DiffedResult.Initial(listOf()), BiFunction { last, new ->
        DiffedResult.ChangeSet(
            new,
            Difference.differenceOf(last.list, new, identityExtractor, true)
        )
    })
        .skip(1)

fun <T : ServiceValues<U, V>, U : Diffable, V> Observable<out T>.scanDiffDescriptors(): Observable<DiffedResult<U>> =
    this.map {
        it.descriptors()
    }.scanDiff()


/**
 * This function allows for a direct diff between a source Diffable object, vs. a stub mutable list.
 * @param constructor: Primary method of creating a new destination object, where it will be
 *        mapped from an [DiffedResult.Initial] or [DiffOperation.Add] or [DiffOperation.AddAll] diff result. its
 *        equivalent will be added to the destination tracking list.
 * @param destructor: If specified, a destructor method of your own design will be called whenever a
 *        source object is deleted or removed during a [DiffOperation.Remove] or
 *        [DiffOperation.RemoveRange] diff result. It can then deal with properly destructing that
 *        associated object.
 * Note: This can be a 1-to-many relationship, where 1 source object can be linked to multiple
 *       destination objects. You must be able to hang on to both the source object and destination
 *       object after e.g. a [DiffOperation.Add] result, and properly delete or destruct the destination
 *       object during a [DiffOperation.RemoveRange], [DiffOperation.Remove] result
 *       where your destructor will be called.
 **/

@JvmOverloads
fun <T, R> Observable<DiffedResult<T>>.applyDiffToList(
    constructor: (T) -> R,
    destructor: ((R) -> Unit)? = null
): Observable<List<R>> = Observable.defer<List<R>> {
    // This flag is created anew for each subscriber to the returned Observable, so every
    // subscription starts with it unset.
    var initialListEmitted = false
    // The first result always passes, so an empty first ChangeSet still builds an initial list,
    // and later empty ChangeSets are dropped so that no duplicate list is emitted.
    this.filter { diffedResult ->
        if (diffedResult is DiffedResult.ChangeSet) {
            /*
            * Filter logic: Incoming list[R] needs to flow through, however once the initial list
            * has been emitted, empty ChangeSets are filtered out:
            * Consider the filter (emittedInitial)? diff.changes.operations.isNotEmpty() : true
            * Interpreted as: if (emittedInitial) { filter any ChangeSet with 0 changes in its operations. }
            * Such a ChangeSet may never affect the backing list object (scan operator) unless
            * paired with actual ChangeSets that have items in them.
            */
            if (initialListEmitted) diffedResult.changes.operations.isNotEmpty()
            else {
                initialListEmitted = true
                initialListEmitted
            }
        } else {
            // An [Initial] result always passes and marks the initial list as emitted
            initialListEmitted = true
            true
        }
    }.scan(listOf(), BiFunction { t: List<R>, u: DiffedResult<T> ->
        when (u) {
            is DiffedResult.Initial -> u.list.map(constructor)
            is DiffedResult.ChangeSet -> {
                // The operations change a copy, so the list emitted before stays as it was.
                val mList = t.toMutableList()
                val changes = (u as DiffedResult.ChangeSet<T>).changes
                // Each operation is applied in order, and its indices refer to the list as left by
                // the operations before it.
                for (operation: DiffOperation<T> in changes.operations) {
                    when (operation) {
                        is DiffOperation.AddAll -> {
                            val index = operation.index
                            // Each item goes in at index plus offset, so inserting [a, b] at 2
                            // puts a at 2 and b at 3.
                            operation.items.forEachIndexed { offset, it ->
                                mList.add(index + offset, constructor(it))
                            }
                        }
                        is DiffOperation.Add -> mList.add(operation.index, constructor(operation.item))
                        is DiffOperation.Move -> {
                            // The target index counts the removed item, so a forward move is
                            // shifted back by one: moving 1 to 4 puts the item at 3.
                            val removed = mList.removeAt(operation.fromIndex)
                            mList.add(
                                operation.toIndex.minus(if (operation.toIndex > operation.fromIndex) 1 else 0),
                                removed
                            )
                        }
                        is DiffOperation.MoveRange -> {
                            val fromIndex: Int = operation.fromIndex
                            val toIndex: Int = operation.toIndex
                            val itemCount: Int = operation.itemCount
                            // Moving backward, item i is taken from fromIndex+i and put at
                            // toIndex+i, which keeps the range in order.
                            if (toIndex < fromIndex) {
                                for (i in 0 until itemCount) {
                                    mList.add(
                                        toIndex.plus(i),
                                        mList.removeAt(
                                            fromIndex.plus(i)
                                        )
                                    )
                                }
                            } else if (toIndex > fromIndex) {
                                // Moving forward, the item at fromIndex is taken each time and
                                // added before toIndex, so the range keeps its order; when toIndex
                                // equals fromIndex nothing moves.
                                for (i in 0 until itemCount) {
                                    mList.add(
                                        if (toIndex < fromIndex) toIndex
                                        else toIndex.minus(1),
                                        mList.removeAt(fromIndex)
                                    )
                                }
                            }
                        }
                        is DiffOperation.RemoveRange -> {
                            val index = operation.startIndex
                            // The end index is exclusive, so start 2 and end 5 remove three items,
                            // each taken from index 2 as the list shifts down.
                            val removeCount: Int = operation.endIndex - index
                            for (i in 0 until removeCount) {
                                // The destructor gets each removed item in removal order; when it
                                // is null, items are just dropped.
                                mList.removeAt(index).apply {
                                    destructor?.invoke(this)
                                }
                            }
                        }
                        is DiffOperation.Remove -> {
                            mList.removeAt(operation.index).apply {
                                destructor?.invoke(this)
                            }
                        }
                    }
                }
                // The scan seed is an empty list, and the skip below drops it so that only lists
                // built from results are emitted.
                mList
            }
        }
    })
        .skip(1)
}
