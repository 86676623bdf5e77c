/*
 * The three media-capture or media-picking destinations an input accessory may request.
 */
package com.renlabex.common.android.ui.input

sealed class ResponseInputAccessoryRoute {
    object TakePhoto : ResponseInputAccessoryRoute()
    object TakeVideo : ResponseInputAccessoryRoute()
    object SelectMediaFromLibrary : ResponseInputAccessoryRoute()
}
