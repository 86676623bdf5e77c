/*
 * Defines what a post preview cell reads and reports. On top of PostViewModel, it adds streams for
 * whether the response-input facade is visible, the meta info rows, the comment responses and an
 * optional popup menu. It also adds callbacks for taps on the error, the facade and the responses.
 */
package com.renlabex.education.android.ui.messages.show

import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.ui.common.metainfo.MetaInfoViewModel
import com.renlabex.education.android.ui.common.response.ResponseViewModel
import com.renlabex.education.android.ui.messages.post.PostViewModel
import io.reactivex.rxjava3.core.Observable

interface PostPreviewViewModel : PostViewModel {
    val responseInputFacadeVisible: Observable<Boolean>
    val metaInfoViewModelsObservable: Observable<List<MetaInfoViewModel>>
    val commentViewModelsObservable: Observable<List<ResponseViewModel>>
    val showPopupMenuObservable: Observable<Optional<PopupMenuViewModel>>

    fun errorTapped()
    fun responseInputFacadeTapped()
    fun responsesTapped()
}
