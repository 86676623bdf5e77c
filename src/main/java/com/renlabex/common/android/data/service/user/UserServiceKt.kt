@file:JvmName("UserServiceKt")

package com.renlabex.common.android.data.service.user

import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

/**
 * Convenience method to project and filter active user changes
 */
fun <T> UserService.activeUserDistinctMap(transform: (Optional<ExtendedUserPreview>) -> T): Observable<T> {
    // Only emits when the projected value changes, using equals, so transforms should return
    // values with proper equality.
    return activeUserObservable
            .map { transform(it) }
            .distinctUntilChanged()
}
