/*
 * List cell wrapping a section header view model, which also supplies its diff identity.
 */
package com.renlabex.education.android.ui.user.list

import com.renlabex.common.android.ui.cell.SectionHeaderViewModel

data class SectionHeader(val viewModel: SectionHeaderViewModel) : UserListCell()
