/*
 * tryOrNull turns any Throwable from its block into null. letBoth runs its block only when both
 * arguments are non-null, and returns null otherwise.
 */
@file:JvmName("NotificationHelperKt")

package com.renlabex.education.android.data.service.notification

inline fun <T : Any> tryOrNull(block: () -> T): T? = try {
    block()
} catch (t: Throwable) {
    null
}

inline fun <T1 : Any?, T2 : Any?, R : Any> letBoth(
    t1: T1,
    t2: T2,
    block: (T1, T2) -> R?,
): R? = if (t1 != null && t2 != null) block(t1, t2) else null
