/*
 * Declares a view model that publishes lists of user selector cells and a hook run after a
 * selection is set.
 */
package renlabex.ui.userSelector.childSelector

import io.reactivex.rxjava3.core.Observable
import renlabex.ui.userSelector.UserSelectorCell

interface ChildSelectorStatefulChildViewModel {

    val userSelectorCellsObservable: Observable<List<UserSelectorCell>>

    fun actionAfterSetSelected()
}
