/*
 * Gives views a LiveData of where a list should scroll.
 */
package com.renlabex.common.android.ui.base.viewmodel

import androidx.lifecycle.LiveData

interface ScrollToChangeViewModel {
  val scrollToChange: LiveData<ScrollToChange>
}
