/*
 * Wraps a learning tags cell view model as one ShowCell list entry.
 */
package com.renlabex.education.android.ui.show

import com.renlabex.education.android.ui.common.cell.LearningTagsCellViewModel

data class ValvoLia(
    val viewModel: LearningTagsCellViewModel
) : ShowCell() {
}
