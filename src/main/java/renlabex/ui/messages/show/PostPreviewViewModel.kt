/*
 * Extends PostViewModel with what a preview cell needs. It adds streams for input-facade
 * visibility, response and meta-info view-models and an optional popup menu, plus callbacks for
 * taps on responses, the input facade and an error.
 */
package renlabex.ui.messages.show

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.common.metainfo.MetaInfoViewModel
import renlabex.ui.common.response.ResponseViewModel
import renlabex.ui.menu.PopupMenuViewModel
import renlabex.ui.messages.post.PostViewModel

interface PostPreviewViewModel : PostViewModel {
    val responseInputFacadeVisible: Observable<Boolean>

    val commentViewModelsObservable: Observable<List<ResponseViewModel>>

    val metaInfoViewModelsObservable: Observable<List<MetaInfoViewModel>>

    val showPopupMenuObservable: Observable<Optional<PopupMenuViewModel>>

    fun responsesTapped()

    fun responseInputFacadeTapped()

    fun errorTapped()
}
