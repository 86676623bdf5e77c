/*
 * Public ShowCell case wrapping a SectionHeaderViewModel; data-class equality follows that model.
 */
package renlabex.ui.show

import renlabex.ui.cell.SectionHeaderViewModel

data class SectionHeader(val viewModel: SectionHeaderViewModel) : ShowCell()
