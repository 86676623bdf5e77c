/*
 * Builds the navigation action from the kiosk login screen to the kiosk home screen, carrying the
 * parent name and user id as string arguments. Callers can only get it through the companion
 * factory, because the class constructor is private.
 */
package renlabex.ui.settings.attendancekiosk.fragments.login

import android.os.Bundle
import androidx.navigation.NavDirections
import renlabex.R

class KioskLoginFragmentDirections private constructor() {
  private data class ActionKioskLoginFragmentToKioskHomeFragment(
    val parentName: String,
    val userId: String,
  ) : NavDirections {
    override val actionId: Int = R.id.action_kioskLoginFragment_to_kioskHomeFragment

    /**
     * A new Bundle is built on every read, with keys that must match the argument names the home
     * screen reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("parentName", this.parentName)
        result.putString("userId", this.userId)
        return result
      }
  }

  companion object {
    fun actionKioskLoginFragmentToKioskHomeFragment(
      parentName: String,
      userId: String,
    ): NavDirections = ActionKioskLoginFragmentToKioskHomeFragment(parentName, userId)
  }
}
