/*
 * Turns the errors reported by a WorkService into error cell content: a title, a suggested remedy
 * as subtitle, a retry label and an image, with the action asking the service to refresh. The
 * title, subtitle and image all map one shared stream of distinct errors delivered on the main
 * thread. The retry label is read from resources once.
 */
package com.renlabex.common.android.ui.state

import androidx.annotation.StringRes

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.R
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.ui.base.viewmodel.ContextProvidingViewModel
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain

import io.reactivex.rxjava3.core.Observable

/**
 * Simple view model for building a basic error cell.
 */
class SimpleErrorViewModel(
    private val workService: WorkService,
    imageFactory: ImageFactory = DefaultImageFactory,
    @StringRes errorActivityResId: Int,
    @StringRes retryActionResId: Int = R.string.error_action,
    contextProvidingViewModel: ContextProvidingViewModel
) : StateContentViewModel {

    /**
     * Lets callers choose the cell image for each DataError; DefaultImageFactory returns the same
     * drawable whatever the error.
     */
    interface ImageFactory {
        fun get(error: DataError): ImageSource
    }

    object DefaultImageFactory : ImageFactory {
        override fun get(error: DataError): ImageSource = Drawable(R.drawable.ic_broken_pencil)
    }

    override fun action() {
        workService.refresh()
    }

    override val titleObservable: Observable<Optional<out CharSequence>>
    override val subtitleObservable: Observable<Optional<out CharSequence>>
    override val actionObservable: Observable<Optional<out CharSequence>>
    override val imageObservable: Observable<Optional<ImageSource>>

    init {
        // replayingShare keeps a single upstream subscription for the title, subtitle and image
        // streams and replays the last error to late subscribers, such as a cell bound after the
        // error arrived.
        val work = workService.errorObservable
            .filterNull()
            .distinctUntilChanged()
            .observeOnMain()
            .replayingShare()

        titleObservable = work.map {
            it.defaultError(
                contextProvidingViewModel.context,
                contextProvidingViewModel.getString(errorActivityResId)
            ).toOptional()
        }

        subtitleObservable = work
            .map { it.suggestedRemedy(contextProvidingViewModel.context).toOptional() }

        // defer postpones the getString call until the first subscription, and replayingShare then
        // hands that same string to every later subscriber.
        actionObservable = Observable.defer {
            Observable.just(
                contextProvidingViewModel.getString(retryActionResId).toOptional()
            )
        }.replayingShare()

        imageObservable = work.map { imageFactory.get(it).toOptional() }.distinctUntilChanged()
    }
}
