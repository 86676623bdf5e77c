package renlabex.ui.show.variant.post

import renlabex.ui.StatefulChildViewModel
import renlabex.ui.show.Response
import renlabex.ui.show.ShowCell

/**
 * Only Response cells carry a child view model; the cast throws if a Response's viewModel is not a
 * StatefulChildViewModel.
 */
internal val ShowCell.statefulChildViewModel: StatefulChildViewModel?
  get() = if (this is Response) viewModel as StatefulChildViewModel else null
