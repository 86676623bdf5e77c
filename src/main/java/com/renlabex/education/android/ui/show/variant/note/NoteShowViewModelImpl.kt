package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.education.android.ui.show.Response
import com.renlabex.education.android.ui.show.ShowCell

internal val ShowCell.statefulChildViewModel
    get() =
        if (this is Response) {
            // Assumes every Response cell holds a StatefulChildViewModel; any other type throws
            // ClassCastException.
            viewModel as StatefulChildViewModel
        } else {
            // Non-response cells have no stateful child, so callers must handle null.
            null
        }
