/*
 * Returns the child view model of a Response cell, cast to StatefulChildViewModel, and null for
 * every other cell type. The cast expects a Response's view model to be stateful.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.education.android.ui.show.Response
import com.renlabex.education.android.ui.show.ShowCell

internal fun ShowCell.getStatefulChildViewModel(): StatefulChildViewModel? = when (this) {
    is Response -> viewModel as StatefulChildViewModel
    else -> null
}
