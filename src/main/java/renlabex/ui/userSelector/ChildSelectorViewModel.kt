/*
 * Holds the child selection as two views of one choice: a Compose state with the chosen descriptor
 * and a LiveData list of the child descriptors it covers. setSelection updates both together.
 */
package renlabex.ui.userSelector

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData

import renlabex.data.api.model.Child
import renlabex.data.service.feature.centre.allDefault
import renlabex.data.service.feature.centre.myDefault
import renlabex.data.service.user.ChildDescriptor

class ChildSelectorViewModel(children: List<Child>) {

    val selectedChildren = MutableLiveData<List<ChildDescriptor>>()

    val selection = mutableStateOf(ChildDescriptor.allDefault)

    // The "all" and "my" descriptors expand to every matching child; any other selects just itself
    fun setSelection(value: ChildDescriptor) {
        this.selection.value = value
        val newValue = when (value) {
            ChildDescriptor.allDefault -> allChildren.map { it.childDescriptor }
            ChildDescriptor.myDefault -> myChildren.map { it.childDescriptor }
            else -> listOf(value)
        }
        selectedChildren.value = newValue
    }

    /**
     * Sorted by display name, so choosing "all" emits children in that order, while myChildren
     * keeps the input order.
     */
    val allChildren = children.sortedBy { it.displayName }
    val myChildren = children.filter { it.isAdmin }
    /**
     * True when some child is not an admin, e.g. 5 children with 2 admins; if all are admins, "my"
     * would equal "all".
     */
    val hasMyChildrenSelector = (allChildren.size != myChildren.size)
}
