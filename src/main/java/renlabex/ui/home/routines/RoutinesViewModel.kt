/*
 * Exposes the index context that the routines fragment observes as LiveData.
 */
package renlabex.ui.home.routines

import androidx.lifecycle.LiveData

interface RoutinesViewModel {
    val indexContext: LiveData<RoutinesIndexContext>
}
