package renlabex.ui.show.variant.note

import renlabex.ui.StatefulChildViewModel
import renlabex.ui.show.Response
import renlabex.ui.show.ShowCell

/**
 * Null for any cell that is not a Response; a Response whose view model is not stateful throws a
 * ClassCastException.
 */
internal val ShowCell.statefulChildViewModel: StatefulChildViewModel?
    inline get() = (this as? Response)?.run { viewModel as StatefulChildViewModel }
