package renlabex.ui.show.variant.moment

import renlabex.ui.StatefulChildViewModel
import renlabex.ui.show.Response
import renlabex.ui.show.ShowCell

/**
 * Only response cells have one; the cast throws if a response's view model is of another type.
 */
internal val ShowCell.statefulChildViewModel: StatefulChildViewModel?
    get() = if (this is Response) (viewModel as StatefulChildViewModel) else null
