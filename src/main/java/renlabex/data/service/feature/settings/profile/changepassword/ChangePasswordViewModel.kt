/*
 * View model contract for the change password screen: the view pushes in the three password fields
 * and the confirm tap, and observes errors, progress, button state and success as LiveData.
 */
package renlabex.data.service.feature.settings.profile.changepassword

import androidx.lifecycle.LiveData
import java.util.Optional

interface ChangePasswordViewModel {

    val error: LiveData<Optional<String>>
    val passwordMatchError: LiveData<Optional<String>>
    val working: LiveData<Boolean>
    val confirmEnabled: LiveData<Boolean>
    val passwordChanged: LiveData<Unit>

    fun setCurrentPassword(password: String)
    fun setNewPassword(password: String)
    fun setConfirmPassword(password: String)
    fun confirmTapped()
}
