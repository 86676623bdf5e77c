/*
 * Wraps a child cell view model as a routines index list row.
 */
package renlabex.ui.home.routines.child

data class Child(val viewModel: RoutinesChildCellViewModel) : RoutinesChildIndexCell()
