/*
 * Builds the navigation directions out of the kiosk home screen, one to the kiosk login screen and
 * one to the notes screen, each an action id with no arguments.
 */
package renlabex.ui.settings.attendancekiosk.fragments.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import renlabex.R

class KioskHomeFragmentDirections private constructor() {
    companion object {
        fun actionKioskHomeFragmentToKioskLoginFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_kioskHomeFragment_to_kioskLoginFragment)

        fun actionKioskHomeFragmentToNotesFragment2(): NavDirections =
                ActionOnlyNavDirections(R.id.action_kioskHomeFragment_to_notesFragment2)
    }
}
