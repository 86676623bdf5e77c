/*
 * Defines the streams a reflection response cell binds to: optional name, subtitle, supplementary
 * title and actions title texts, an optional list image and a stream of actions. It also takes on
 * the identity, avatar, view-state and enabled contracts of the interfaces it extends.
 */
package com.renlabex.education.android.ui.show

import com.renlabex.common.android.ui.ViewStateViewModel
import com.renlabex.common.android.ui.cell.AvatarViewModel
import com.renlabex.common.android.ui.cell.EnabledViewModel
import com.renlabex.common.android.ui.cell.UniqueIdentifiableViewModel
import com.renlabex.common.android.ui.media.list.ListMediaViewModel
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

interface ShowReflectionResponseCellViewModel : UniqueIdentifiableViewModel, AvatarViewModel, ViewStateViewModel, EnabledViewModel {
    val nameObservable: Observable<Optional<out CharSequence>>

    val subtitleObservable: Observable<Optional<out CharSequence>>

    val supplementaryTitleObservable: Observable<Optional<out CharSequence>>

    val actionsTitleObservable: Observable<Optional<out CharSequence>>

    val mediaViewModelObservable: Observable<Optional<ListMediaViewModel.Image>>

    /**
     * Unlike the other members, this stream's values are not wrapped in Optional.
     */
    val actionsObservable: Observable<ReflectionResponseActionViewModel>
}
