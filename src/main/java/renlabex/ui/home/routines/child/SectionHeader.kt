package renlabex.ui.home.routines.child

import renlabex.ui.cell.SectionHeaderViewModel

/**
 * Represents a section header in the routines child index list.
 */
data class SectionHeader(val viewModel: SectionHeaderViewModel) : RoutinesChildIndexCell()
