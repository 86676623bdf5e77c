/*
 * Declares the single logout operation that the logout dialog calls.
 */
package renlabex.ui.settings.logout

interface LogoutDialogViewModel {
    fun logout()
}
