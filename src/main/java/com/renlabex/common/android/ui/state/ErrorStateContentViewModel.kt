/*
 * Supplies an error screen's content: the title, subtitle and action label all come from one
 * BaseErrorInformation stream, the image defaults to a fixed drawable, and the action callback is
 * supplied by the caller.
 */
package com.renlabex.common.android.ui.state

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.R
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.core.Observable

class ErrorStateContentViewModel(
        errorInformationObservable: Observable<BaseErrorInformation>,
        override val imageObservable: Observable<Optional<ImageSource>> = Observable.just(Drawable(R.drawable.ic_broken_pencil).toOptional()),
        private val _action: () -> Unit
): StateContentViewModel {

    /**
     * Observed on the main thread and shared once, so the three mapped streams below use one
     * upstream subscription and new subscribers get the latest error information.
     */
    private val errorInformation = errorInformationObservable
            .observeOnMain()
            .replayingShare()

    override val titleObservable: Observable<Optional<out CharSequence>> = errorInformation.map { it.title.toOptional() }

    override val subtitleObservable: Observable<Optional<out CharSequence>> = errorInformation.map { it.message.toOptional() }

    override val actionObservable: Observable<Optional<out CharSequence>> = errorInformation.map { it.action.toOptional() }

    /**
     * Runs the callback given at construction; actionObservable only provides the label text.
     */
    override fun action() {
        _action.invoke()
    }
}
