/*
 * Implemented by cell models that react to long taps.
 */
package renlabex.ui.cell

interface LongTappableViewModel {

  fun longTapped()
}
