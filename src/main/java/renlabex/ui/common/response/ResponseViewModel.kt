/*
 * Declares what a response view model offers the view that binds it: Boolean streams that switch
 * links, taps, media and line limiting, streams of child view models and text, and input methods
 * for URL selection and taps.
 */
package renlabex.ui.common.response

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.ViewStateViewModel
import renlabex.ui.cell.AvatarViewModel
import renlabex.ui.cell.ColorSource
import renlabex.ui.cell.EnabledViewModel
import renlabex.ui.media.list.ListMediaViewModel
import renlabex.ui.menu.PopupMenuViewModel

/**
 * Extends four other view model interfaces, so an implementation must supply their members as
 * well.
 */
interface ResponseViewModel : PendingUploadViewModel, AvatarViewModel, ViewStateViewModel,
    EnabledViewModel {
    
    // region Static inputs

    val linksEnabledObservable: Observable<Boolean>

    val shortTappedEnabledObservable: Observable<Boolean>

    val longTappedEnabledObservable: Observable<Boolean>

    val mediaEnabledObservable: Observable<Boolean>

    val limitLineCountObservable: Observable<Boolean>

    // endregion

    // region View model observables

    val showPopupMenuObservable: Observable<Optional<PopupMenuViewModel>>

    /**
     * The Optional wrapper lets an empty value mean no media, since RxJava streams cannot emit
     * null.
     */
    val mediaViewModelsObservable: Observable<Optional<ListMediaViewModel>>

    val audioResponseViewModelsObservable: Observable<List<AudioResponseViewModel>>

    // endregion

    // region Base observables

    val messageObservable: Observable<Optional<out CharSequence>>

    val dateObservable: Observable<Optional<out CharSequence>>

    val nameObservable: Observable<Optional<out CharSequence>>

    val textBackgroundColorOverrideObservable: Observable<Optional<ColorSource>>

    /**
     * Unit carries no data, so each emission is only a signal.
     */
    val copyTextObservable: Observable<Unit>

    // endregion

    // region Inputs

    fun selected(url: String)

    fun shortTapped()

    fun longTapped()

    // endregion
}
