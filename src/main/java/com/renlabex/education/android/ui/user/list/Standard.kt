/*
 * List cell wrapping a standard cell view model, which also supplies its diff identity.
 */
package com.renlabex.education.android.ui.user.list

import com.renlabex.common.android.ui.cell.StandardCellViewModel

data class Standard(val viewModel: StandardCellViewModel) : UserListCell()
