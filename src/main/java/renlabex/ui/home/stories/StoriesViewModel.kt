/*
 * Stories view model contract: preview index and routing of StoriesRoute values, plus an
 * observable, settable stories index context.
 */
package renlabex.ui.home.stories

import androidx.lifecycle.LiveData
import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.preview.PreviewIndexViewModel

interface StoriesViewModel :
    PreviewIndexViewModel,
    RoutingViewModel<StoriesRoute> {

    val selectedContext: LiveData<StoriesIndexContext>

    fun setSelectedContext(context: StoriesIndexContext)
}
