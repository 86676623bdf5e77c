/*
 * A horizontal Android view that connects an audio response view model to a play/pause button, a
 * seek bar, a loading indicator and a remaining-time label. The model sits in a BehaviorRelay, so
 * each subscription made on attach gets the current model and, through switchMap, moves to a new
 * one when it is set. onFinishInflate must create the binding before attachment, since every
 * subscription reads it. Seek-bar drags and button clicks flow back into the model, while its
 * observables drive the widgets, all bound to the view's lifecycle.
 */
package com.renlabex.education.android.ui.common.response

import android.content.Context
import android.util.AttributeSet
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.userChanges
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.ResponseAudioViewBinding
import com.renlabex.education.android.ui.common.response.AudioResponseViewModel.PlayerState.Loading
import com.renlabex.education.android.ui.common.response.AudioResponseViewModel.PlayerState.Paused
import com.renlabex.education.android.ui.common.response.AudioResponseViewModel.PlayerState.Playing
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.max

@AndroidEntryPoint
class ResponseAudioView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_ResponseAudioView(context, attrs, defStyleAttr) {

    private lateinit var binding: ResponseAudioViewBinding

    /**
     * Starting with an empty Optional keeps the relay value non-null, so the getter's `!!` holds;
     * the filtered observable drops the empty case.
     */
    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<AudioResponseViewModel>())
    private val viewModelObservable = viewModelRelay.filterNull()

    init {
        orientation = HORIZONTAL
    }

    /**
     * Setting null pushes an empty Optional, which the filtered stream skips, so the widgets keep
     * following the previously set model.
     */
    var viewModel: AudioResponseViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = ResponseAudioViewBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // distinctUntilChanged stops a repeated assignment of the same model from preparing it
        // twice.
        viewModelObservable
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { vm -> vm.prepareIfNeeded() }

        // skip(1) drops the seek bar's initial value, so only real drags seek, and take(1) pairs
        // each drag with whichever model is current at that moment.
        binding.audioSeekBar.userChanges()
            .skip(1)
            .switchMap { millis -> viewModelObservable.take(1).map { Pair(it, millis) } }
            .bindToLifecycle(this)
            .subscribe { (vm, millis) -> vm.seekTo(millis) }

        viewModelObservable
            .switchMap { it.seekEnabledObservable }
            .bindToLifecycle(this)
            .subscribe { isEnabled -> binding.audioSeekBar.isEnabled = isEnabled }

        viewModelObservable
            .switchMap { it.durationObservable }
            .bindToLifecycle(this)
            .subscribe {
                val durationMillis = it.unwrap()
                // With no known duration the seek bar falls back to a max of 100.
                binding.audioSeekBar.max = durationMillis ?: 100
            }

        viewModelObservable
            .switchMap { it.elapsedObservable }
            .bindToLifecycle(this)
            .subscribe { elapsed -> binding.audioSeekBar.progress = elapsed }

        viewModelObservable
            .switchMap { it.enabledObservable }
            .bindToLifecycle(this)
            .subscribe { binding.audioPlayPause.isEnabled = it }

        viewModelObservable
            .switchMap { it.playerStateObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { state ->
                val icon = when (state) {
                    Playing -> R.drawable.ic_response_pause
                    Paused -> R.drawable.ic_response_play
                    Loading -> R.drawable.ic_response_loading
                }

                binding.audioPlayPause.setImageResource(icon)
                binding.loading.visibility = if (state == Loading) VISIBLE else GONE
            }

        // The click reads the viewModel property at click time, so a null model makes the tap do
        // nothing.
        binding.audioPlayPause
            .clicks()
            .bindToLifecycle(this)
            .subscribe { viewModel?.togglePlayPause() }

        viewModelObservable
            .switchMap {

                // combineLatest shows no time until both elapsed and duration have emitted at
                // least once.
                Observable.combineLatest(
                    it.elapsedObservable,
                    it.durationObservable

                ) { elapsed, duration -> Pair(elapsed, duration) }
            }
            .map { (elapsed, duration) ->
                val elapsedMillis = elapsed
                val durationMillis = duration.unwrap()

                when {
                    durationMillis != null -> {

                        // Clamping keeps the label at zero if elapsed overruns the duration. For
                        // example, 95000 − 20000 = 75000 ms formats as "01:15", and removing the
                        // leading zero gives "1:15".
                        val remainingMillis = max(0, durationMillis - elapsedMillis)
                        // Remaining time of 3725000 ms is 3725 s, which is at least 3600, so the
                        // hour format gives "01:02:05" and then "1:02:05".
                        val format = if (remainingMillis / 1000 >= TimeUnit.HOURS.toSeconds(1)) {
                            withHourFormat

                        } else {
                            noHourFormat
                        }

                        // Only one zero is removed, so 45 seconds shows as "0:45".
                        format.format(remainingMillis).removePrefix("0")
                    }

                    else -> "-:--"
                }
            }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { binding.audioTime.text = it }
    }

    companion object {

        // Formats a duration in millis, so the device time zone must not shift it
        val noHourFormat: DateFormat by lazy {
            SimpleDateFormat("mm:ss", Locale.getDefault(Locale.Category.FORMAT)).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
        }
        /**
         * The hour format is used once the remaining time reaches one hour. Like the minute
         * format, it is built lazily and shared by every instance of the view.
         */
        val withHourFormat: DateFormat by lazy {
            SimpleDateFormat("HH:mm:ss", Locale.getDefault(Locale.Category.FORMAT)).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
        }
    }
}
