/*
 * Declares the state a kiosk child-list screen uses: writable centre and user ids, the loaded
 * child list, progress and error, plus the call that loads the list for both ids.
 */
package renlabex.ui.settings.attendancekiosk.fragments.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import renlabex.data.api.model.response.ChildListResponse

interface KioskModeChildListViewModel {
    val centerId: MutableState<String?>
    val userId: MutableState<String?>
    val childListResponse: State<ChildListResponse?>
    val working: State<Boolean>
    val error: State<String?>
    val loading: State<Boolean>
    fun loadChildList(centerId: String, userId: String)
}
