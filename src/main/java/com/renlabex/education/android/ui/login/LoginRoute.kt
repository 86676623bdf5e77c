/*
 * Lists the destinations the login view model can request; forgot password is the only one.
 */
package com.renlabex.education.android.ui.login

sealed class LoginRoute {

    data object ForgotPassword : LoginRoute()
}
