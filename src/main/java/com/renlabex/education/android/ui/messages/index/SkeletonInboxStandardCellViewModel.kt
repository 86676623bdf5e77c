/*
 * Builds a placeholder inbox cell whose observables each emit a single fixed value. These values
 * are a Loading view state, filler text of random length and placeholder drawables.
 */
package com.renlabex.education.android.ui.messages.index

import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.SimpleInboxStandardCellViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R

import io.reactivex.rxjava3.core.Observable

import kotlin.random.Random

/**
 * Because nextInt(n) returns 0 through n-1, titles get 12 to 23 repeated characters and previews
 * get 12 to 31.
 */
class SkeletonInboxStandardCellViewModel(random: Random) : SimpleInboxStandardCellViewModel(
    modelId = random.nextInt(), // Ensure each model has it's own ID.
    title = Observable.just("a".repeat((random.nextInt(12) + 12)).toOptional()),
    preview = Observable.just("a".repeat((random.nextInt(20) + 12)).toOptional()),
    leadingThumbnail = Observable.just(Drawable(R.drawable.circle_media_placeholder).toOptional()),
    viewState = Observable.just(ViewState.Loading),
    date = Observable.just(random.nextBoolean().let {
        /**
         * The date slot shows a placeholder drawable about half the time and is otherwise an empty
         * Optional.
         */
        if (it) Drawable(R.drawable.circle_media_placeholder).toOptional()
        else Optional.empty()
    }),
    dateContentDescription = Observable.just("aaaa".toOptional())
)
