/*
 * Declares the single logout operation that the logout dialog calls on confirmation.
 */
package com.renlabex.education.android.ui.settings.logout

interface LogoutDialogViewModel {
  fun logout()
}
