/*
 * Wraps a section header view model as a row in the list.
 */
package com.renlabex.education.android.ui.userSelector

import com.renlabex.common.android.ui.cell.SectionHeaderViewModel

data class SectionHeader(val viewModel: SectionHeaderViewModel) : UserSelectorCell()
