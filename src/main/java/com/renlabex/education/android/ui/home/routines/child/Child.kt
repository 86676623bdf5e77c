/*
 * Wraps a child cell view model as one row of the child index list.
 */
package com.renlabex.education.android.ui.home.routines.child

data class Child(val viewModel: RoutinesChildCellViewModel) : RoutinesChildIndexCell()
