/*
 * Registers a disposable with a BaseActivity so that destroying the activity clears it.
 */
@file:JvmName("BaseActivityKt")

package renlabex.ui.base

import io.reactivex.rxjava3.disposables.Disposable

fun Disposable.autoDispose(activity: BaseActivity) {
    activity.disposables.add(this)
}
