/*
 * Declares the state the profile settings fragment observes and the calls it makes for edits and
 * taps; routes are published through RoutingViewModel as ProfileSettingsRoute values.
 */
package renlabex.ui.settings.profile

import androidx.lifecycle.LiveData
import java.util.Optional
import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.cell.ImageSource

interface ProfileSettingsViewModel : RoutingViewModel<ProfileSettingsRoute> {
  val saveEnabled: LiveData<Boolean>
  val working: LiveData<Boolean>
  val firstName: LiveData<String>
  val lastName: LiveData<String>
  val email: LiveData<String>
  val avatarImage: LiveData<Optional<ImageSource>>

  fun saveTapped()
  fun changePasswordTapped()
  fun setFirstName(firstName: String)
  fun setLastName(lastName: String)
  fun setEmail(email: String)
}
