/*
 * Defines four plain enum states that have no fields or behaviour of their own.
 */
package com.renlabex.education.android.ui.media.show

enum class MediaShowChromeState {
    Entry,

    Visible,

    LowProfile,

    Gone
}
