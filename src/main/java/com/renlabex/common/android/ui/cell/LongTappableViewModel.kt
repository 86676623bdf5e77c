/*
 * Contract for cell models that react to a long press.
 */
package com.renlabex.common.android.ui.cell

interface LongTappableViewModel {
    fun longTapped()
}
