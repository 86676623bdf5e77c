/*
 * Wraps a section header view model as a RoutinesEventIndexCell variant.
 */
package com.renlabex.common.android.ui.routines.event

import com.renlabex.common.android.ui.cell.SectionHeaderViewModel

data class Header(val viewModel: SectionHeaderViewModel) :
    RoutinesEventIndexCell()
