/*
 * Wraps a SectionHeaderViewModel as a ShowCell so headers share the list.
 */
package com.renlabex.education.android.ui.show

import com.renlabex.common.android.ui.cell.SectionHeaderViewModel

data class SectionHeader(val viewModel: SectionHeaderViewModel) : ShowCell()
