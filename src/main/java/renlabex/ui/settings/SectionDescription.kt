/*
 * A settings row showing descriptive text through a simple title view model.
 */
package renlabex.ui.settings

import renlabex.ui.cell.SimpleTitleViewModel

data class SectionDescription(val viewModel: SimpleTitleViewModel) : SettingsCell()
