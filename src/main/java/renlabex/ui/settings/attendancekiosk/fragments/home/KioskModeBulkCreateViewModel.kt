/*
 * Declares the Compose state a kiosk bulk-create screen reads: the routines response, progress,
 * error and thank-you flags, plus the call that starts a bulk create for a centre.
 */
package renlabex.ui.settings.attendancekiosk.fragments.home

import androidx.compose.runtime.State
import renlabex.data.api.model.request.bulkcreate.KioskEvent
import renlabex.data.api.model.response.bulkcreate.DailyRoutinesResponse

interface KioskModeBulkCreateViewModel {

    val dailyRoutinesResponse: State<DailyRoutinesResponse?>
    val working: State<Boolean>
    val error: State<String?>
    val showThankYou: State<Boolean>
    val loading: State<Boolean>
    fun confirmBulkCreate(centreId: String, events: List<KioskEvent>)
}
