/*
 * Extends the preview index contract with routing that emits StoriesRoute values. The selected
 * context is read through LiveData and changed through setSelectedContext.
 */
package com.renlabex.education.android.ui.home.stories

import androidx.lifecycle.LiveData
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.education.android.ui.preview.PreviewIndexViewModel

interface StoriesViewModel : PreviewIndexViewModel, RoutingViewModel<StoriesRoute> {
    val selectedContext: LiveData<StoriesIndexContext>
    fun setSelectedContext(context: StoriesIndexContext)
}
