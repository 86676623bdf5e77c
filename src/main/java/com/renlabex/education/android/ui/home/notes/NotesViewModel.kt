/*
 * Contract NotesFragment observes: a routing view model emitting NotesRoute values that is also a
 * preview-index and scroll-to-change view model.
 */
package com.renlabex.education.android.ui.home.notes

import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.common.android.ui.base.viewmodel.ScrollToChangeViewModel
import com.renlabex.education.android.ui.preview.PreviewIndexViewModel

interface NotesViewModel :
    RoutingViewModel<NotesRoute>,
    PreviewIndexViewModel,
    ScrollToChangeViewModel
