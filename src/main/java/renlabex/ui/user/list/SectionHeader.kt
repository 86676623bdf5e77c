/*
 * Header row cell that wraps a section header view model and is diffed by that model's id.
 */
package renlabex.ui.user.list

import renlabex.ui.cell.SectionHeaderViewModel

data class SectionHeader(val viewModel: SectionHeaderViewModel): UserListCell()
