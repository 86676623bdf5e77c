/*
 * Contract for the template selector screen: text filtering goes in, and a live list of template
 * cells, a load-state model and routing come out.
 */
package renlabex.ui.editor.story.toolbar.template.tooltip

import androidx.lifecycle.LiveData
import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.state.StateViewModel

interface TemplateSelectorViewModel : RoutingViewModel<TemplateSelectorRoute> {

	fun filter(text: String)

	val templateDataSource: LiveData<List<TemplateSelectorCell>>
	val stateViewModel: StateViewModel

}
