/*
 * Combines two Boolean values by logical OR, for example inside combineLatest: the result is true
 * if either input is true.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import io.reactivex.rxjava3.functions.BiFunction

internal object OrBiFunction : BiFunction<Boolean, Boolean, Boolean> {
    override fun apply(t1: Boolean, t2: Boolean): Boolean {
        return t1 || t2
    }
}
