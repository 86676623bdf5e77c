package renlabex.ui.settings.attendancekiosk.fragments.login

import android.view.View
import androidx.navigation.findNavController
import com.google.android.material.snackbar.Snackbar
import renlabex.R
import renlabex.data.api.model.response.KioskLoginResponse

/**
 * A successful parent login opens the kiosk dashboard for that parent. Checked against the current
 * destination, so a response seen again after leaving the login screen does not navigate twice.
 */
fun kioskLoginResponseEffect(view: View, loginResponse: KioskLoginResponse?) {
    val contact = loginResponse?.contact ?: return
    val navController = view.findNavController()
    if (navController.currentDestination?.id == R.id.kioskLoginFragment) {
        navController.navigate(
            KioskLoginFragmentDirections.actionKioskLoginFragmentToKioskHomeFragment(
                parentName = contact.preferredName,
                userId = contact.id
            )
        )
    }
}

/**
 * Shows a failed login's message; a null error shows nothing.
 */
fun kioskErrorEffect(view: View, error: String?) {
    error ?: return
    Snackbar.make(view, error, Snackbar.LENGTH_LONG).show()
}
