/*
 * Exposes the index context the routines fragment observes to pick its nested destination.
 */
package com.renlabex.education.android.ui.home.routines

import androidx.lifecycle.LiveData

interface RoutinesViewModel {
    val indexContext: LiveData<RoutinesIndexContext>
}
