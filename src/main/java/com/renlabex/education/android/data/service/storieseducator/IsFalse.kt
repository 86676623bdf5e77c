/*
 * RxJava predicate that passes only false values, e.g. in filter.
 */
package com.renlabex.education.android.data.service.storieseducator

import io.reactivex.rxjava3.functions.Predicate

internal object IsFalse : Predicate<Boolean> {

    override fun test(b: Boolean) = !b
}
