/*
 * Defines the login screen's contract: observable email and password with setters, a busy flag, an
 * optional error message, two tap handlers, and routes of type LoginRoute.
 */
package com.renlabex.education.android.ui.login

import androidx.lifecycle.LiveData
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.common.android.utility.Optional

interface LoginViewModel : RoutingViewModel<LoginRoute> {
    val email: LiveData<String>
    fun setEmail(email: String)

    val password: LiveData<String>
    fun setPassword(password: String)

    val working: LiveData<Boolean>
    val error: LiveData<Optional<String>>

    fun loginTapped()
    fun forgotPasswordTapped()
}
