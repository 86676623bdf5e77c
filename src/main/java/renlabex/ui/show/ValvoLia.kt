/*
 * ShowCell case wrapping a LearningTagsCellViewModel; equality and hashing follow that model.
 */
package renlabex.ui.show

import renlabex.ui.common.cell.LearningTagsCellViewModel

internal data class ValvoLia(val viewModel: LearningTagsCellViewModel) : ShowCell()
