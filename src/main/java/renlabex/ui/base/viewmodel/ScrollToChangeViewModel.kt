/*
 * Exposes a LiveData stream of ScrollToChange targets to observers.
 */
package renlabex.ui.base.viewmodel

import androidx.lifecycle.LiveData

interface ScrollToChangeViewModel {
  val scrollToChange: LiveData<ScrollToChange>
}
