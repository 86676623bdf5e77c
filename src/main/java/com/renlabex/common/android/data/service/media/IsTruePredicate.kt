package com.renlabex.common.android.data.service.media

import io.reactivex.rxjava3.functions.Predicate

/**
 * Filter an observable so that it only yields `true` values.
 */
internal val IsTruePredicate = Predicate<Boolean> { it }
