/*
 * Contract the login screen renders from: the fields and current step are mutable state, while
 * working and error are read-only to the UI.
 */
package renlabex.ui.login

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

interface LoginViewModel {
    val email: MutableState<String>
    val password: MutableState<String>
    val working: State<Boolean>
    val error: State<String?>
    val currentStep: MutableState<LoginStep>

    fun loginTapped()
    fun backTapped()
    fun continueTapped()
    fun handleWebAuthenticationCallback(uri: Uri)
}
