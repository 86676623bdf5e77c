/*
 * Contract for a view model that reacts to a user tap.
 */
package renlabex.ui.cell

interface TappableViewModel {

    fun tapped()
}
