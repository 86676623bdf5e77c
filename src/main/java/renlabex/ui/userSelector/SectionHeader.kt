/*
 * Cell case carrying a section header view model for the list.
 */
package renlabex.ui.userSelector

import renlabex.ui.cell.SectionHeaderViewModel

internal data class SectionHeader(val viewModel: SectionHeaderViewModel) : UserSelectorCell()
