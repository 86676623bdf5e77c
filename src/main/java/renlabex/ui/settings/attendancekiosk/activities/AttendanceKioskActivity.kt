package renlabex.ui.settings.attendancekiosk.activities

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import renlabex.R
import renlabex.data.analytics.Screen

/**
 * Hosts the attendance kiosk: its layout's nav host runs attendance_kiosk_navigation, from the
 * parent login to the sign-in/out dashboard and the notes screen.
 */
@AndroidEntryPoint
class AttendanceKioskActivity : Hilt_AttendanceKioskActivity() {

    /**
     * No screen name is reported for the kiosk.
     */
    override val screenName: Screen? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attendance_kiosk)
    }
}
