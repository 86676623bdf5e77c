/*
 * Extension property that exposes the stateful child view model behind a show cell; only Response
 * cells have one.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.education.android.ui.show.Response
import com.renlabex.education.android.ui.show.ShowCell

internal inline val ShowCell.statefulChildViewModel: StatefulChildViewModel?
    get() {
        return when (this) {
            is Response -> viewModel as StatefulChildViewModel
            else -> null
        }
    }
