/*
 * Declares the view model contract for an audio player: streams of elapsed time, optional
 * duration, player state and seek availability, plus commands to seek, toggle playback and
 * prepare.
 */
package com.renlabex.education.android.ui.common.response

import com.renlabex.common.android.ui.cell.EnabledViewModel
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

interface AudioResponseViewModel : EnabledViewModel {
    val elapsedObservable: Observable<Int>
    /**
     * Optional lets a missing duration be emitted as a value, since RxJava 3 streams cannot carry
     * null.
     */
    val durationObservable: Observable<Optional<Int>>
    fun seekTo(seek: Int)
    val playerStateObservable: Observable<PlayerState>
    val seekEnabledObservable: Observable<Boolean>
    fun togglePlayPause()
    fun prepareIfNeeded()

    enum class PlayerState {
        Playing, Paused, Loading
    }
}
