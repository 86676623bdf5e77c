/*
 * Wraps each analytics type in its FirebaseEvent adapter, building a new wrapper on every access.
 */
@file:JvmName("FirebaseEventKt")

package renlabex.data.analytics

val Action.firebaseEvent: FirebaseEvent
    get() = FirebaseAction(this)

val Event.firebaseEvent: FirebaseEvent
    get() = _FirebaseEvent(this)

val Screen.firebaseEvent: FirebaseEvent
    get() = FirebaseScreen(this)
