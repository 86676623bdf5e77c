/*
 * Names the five display states a view can be in.
 */
package com.renlabex.common.android.ui

enum class ViewState {
    Normal,
    Empty,
    Loading,
    Disabled,
    Error
}
