/*
 * Contract for models that publish the selector's cell list and run a follow-up action after a
 * selection is set.
 */
package com.renlabex.education.android.ui.userSelector.childSelector

import com.renlabex.education.android.ui.userSelector.UserSelectorCell
import io.reactivex.rxjava3.core.Observable

interface ChildSelectorStatefulChildViewModel {
    val userSelectorCellsObservable: Observable<List<UserSelectorCell>>

    fun actionAfterSetSelected()
}
