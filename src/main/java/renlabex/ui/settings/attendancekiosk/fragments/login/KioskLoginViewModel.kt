/*
 * Describes the kiosk login screen's state: pin and phone are writable input fields, while error,
 * loading and loginResponse are read-only, and kioskLoginTapped starts a login.
 */
package renlabex.ui.settings.attendancekiosk.fragments.login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import renlabex.data.api.model.response.KioskLoginResponse

interface KioskLoginViewModel {
  val error: State<String?>
  val loading: State<Boolean>
  val pin: MutableState<String?>
  val phone: MutableState<String?>
  val loginResponse: State<KioskLoginResponse?>
  fun kioskLoginTapped(centreId: String, phone: String, pin: String)
}
