package com.renlabex.common.android.ui.dashboard.message

import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlin.Unit

/**
 * Describes one app message shown to the user, with its style, title, action buttons and dismissal
 * signal.
 */
interface AppMessageViewModel {

    /** Provides any actions (buttons) to display with this app message. */
    val actionViewModelsObservable: Observable<List<AppMessageActionViewModel>>

    /** A `Single` which is triggered once an app message has been dismissed. */
    val dismissSingle: Single<Unit>

    /** The style of the app message. */
    val styleObservable: Observable<AppMessageViewStyle>

    /** The title of the app message. */
    val titleObservable: Observable<Optional<out CharSequence>>

    /**
     * Emits whether the app message currently has work in progress.
     */
    val workingObservable: Observable<Boolean>

    /** Called once an app message view has been swiped. */
    fun swiped()
}
