/*
 * Notes screen view model contract: routes NotesRoute requests, drives the preview index and
 * scroll-to-change behaviour.
 */
package renlabex.ui.home.notes

import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.base.viewmodel.ScrollToChangeViewModel
import renlabex.ui.preview.PreviewIndexViewModel

interface NotesViewModel :
    RoutingViewModel<NotesRoute>,
    PreviewIndexViewModel,
    ScrollToChangeViewModel
