/*
 * Rx error handler that swallows any throwable and replaces it with a single Unit, so a failed
 * delete still ends in success.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal object DeleteErrorFallback : Function<Throwable, SingleSource<out Unit>> {
    override fun apply(ignored: Throwable): SingleSource<out Unit> = Single.just(Unit)
}
