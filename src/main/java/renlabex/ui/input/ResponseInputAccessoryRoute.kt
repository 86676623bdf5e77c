/*
 * Actions the response input accessory bar can request, each without parameters.
 */
package renlabex.ui.input

sealed class ResponseInputAccessoryRoute {
    object TakePhoto : ResponseInputAccessoryRoute()
    object TakeVideo : ResponseInputAccessoryRoute()
    object SelectMediaFromLibrary : ResponseInputAccessoryRoute()
}
