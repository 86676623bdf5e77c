package com.renlabex.common.android.ui.dashboard.message

/**
 * Visual style of an app message, chosen through styleObservable.
 */
enum class AppMessageViewStyle {
    /** Meant to be shown for a transient period of time. */
    Transient,
    /** Meant to be shown to indicate an error. */
    Error,
    /** Meant to be shown to indicate a success. */
    Success
}
