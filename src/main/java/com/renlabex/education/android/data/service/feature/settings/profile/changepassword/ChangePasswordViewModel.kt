/*
 * Declares the view model for a change-password screen. The setters and confirmTapped take user
 * input, and the LiveData properties report progress, error texts, success events and whether
 * confirming is allowed.
 */
package com.renlabex.education.android.data.service.feature.settings.profile.changepassword

import androidx.lifecycle.LiveData
import com.renlabex.common.android.utility.Optional

interface ChangePasswordViewModel {

    val working: LiveData<Boolean>

    val error: LiveData<Optional<String>>

    val passwordMatchError: LiveData<Optional<String>>

    val passwordChanged: LiveData<Unit>

    val confirmEnabled: LiveData<Boolean>

    fun setCurrentPassword(password: String)

    fun setNewPassword(password: String)

    fun setConfirmPassword(password: String)

    fun confirmTapped()

}
