/*
 * Contract for the template selector: a state view model, a live list of cells, text filtering,
 * and routing through TemplateSelectorRoute.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip

import androidx.lifecycle.LiveData
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.common.android.ui.state.StateViewModel

internal interface TemplateSelectorViewModel : RoutingViewModel<TemplateSelectorRoute> {

    val stateViewModel: StateViewModel

    val templateDataSource: LiveData<List<TemplateSelectorCell>>

    fun filter(text: String)
}
