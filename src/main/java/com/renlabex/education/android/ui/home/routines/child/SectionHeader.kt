/*
 * Wraps a section header view model as one kind of routines child index cell.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.common.android.ui.cell.SectionHeaderViewModel

data class SectionHeader(val viewModel: SectionHeaderViewModel) : RoutinesChildIndexCell()
