/*
 * Styles an app message can take, as carried by styleObservable.
 */
package renlabex.ui.dashboard.message

enum class AppMessageViewStyle {
    Transient, Error, Success
}
