/*
 * Exposes the profile settings screen's state as LiveData for views to observe, and takes edits
 * through setters and user taps through handlers; navigation is expressed as ProfileSettingsRoute
 * values through RoutingViewModel.
 */
package com.renlabex.education.android.ui.settings.profile

import androidx.lifecycle.LiveData
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.utility.Optional

interface ProfileSettingsViewModel : RoutingViewModel<ProfileSettingsRoute> {

    val firstName: LiveData<String>
    val lastName: LiveData<String>
    val email: LiveData<String>
    /**
     * Wrapped in Optional so that having no avatar is an observable value of its own.
     */
    val avatarImage: LiveData<Optional<ImageSource>>
    val working: LiveData<Boolean>
    val saveEnabled: LiveData<Boolean>

    fun setFirstName(firstName: String)
    fun setLastName(lastName: String)
    fun setEmail(email: String)
    fun changePasswordTapped()
    fun saveTapped()
}
