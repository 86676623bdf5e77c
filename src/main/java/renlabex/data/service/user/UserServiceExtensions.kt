/*
 * Passes each active-user emission through transform and drops consecutive equal results, so
 * subscribers see only changes in the derived value.
 */
@file:JvmName("UserServiceKt")

package renlabex.data.service.user

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

fun <T : Any> UserService.activeUserDistinctMap(transform: (Optional<out ExtendedUserPreview>) -> T): Observable<T> = activeUserObservable.map { transform(it) }.distinctUntilChanged()
