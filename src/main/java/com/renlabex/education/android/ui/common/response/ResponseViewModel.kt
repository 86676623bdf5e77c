/*
 * Declares what a response view binds to: streams for display text, media, audio items, tap and
 * link enablement, a colour override and line limiting, plus three input methods for link
 * selection, long tap and short tap. It also extends the pending-upload, avatar, view-state and
 * enabled contracts, so a single implementation supplies all of them.
 */
package com.renlabex.education.android.ui.common.response

import com.renlabex.common.android.ui.ViewStateViewModel
import com.renlabex.common.android.ui.cell.AvatarViewModel
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.ui.cell.EnabledViewModel
import com.renlabex.common.android.ui.media.list.ListMediaViewModel
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

interface ResponseViewModel : PendingUploadViewModel, AvatarViewModel, ViewStateViewModel, EnabledViewModel {
    /**
     * Optional lets each text stream emit an explicit absence instead of null.
     */
    val nameObservable: Observable<Optional<out CharSequence>>

    val dateObservable: Observable<Optional<out CharSequence>>

    val messageObservable: Observable<Optional<out CharSequence>>

    val mediaViewModelsObservable: Observable<Optional<ListMediaViewModel>>

    val audioResponseViewModelsObservable: Observable<List<AudioResponseViewModel>>

    val showPopupMenuObservable: Observable<Optional<PopupMenuViewModel>>

    val linksEnabledObservable: Observable<Boolean>

    val longTappedEnabledObservable: Observable<Boolean>

    val shortTappedEnabledObservable: Observable<Boolean>

    val textBackgroundColorOverrideObservable: Observable<Optional<ColorSource>>

    val limitLineCountObservable: Observable<Boolean>

    val mediaEnabledObservable: Observable<Boolean>

    val copyTextObservable: Observable<Unit>

    fun selected(url: String)

    fun longTapped()

    fun shortTapped()
}
