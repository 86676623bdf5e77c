/*
 * A horizontal audio player row that keeps its view model in a relay and, while attached, binds
 * that model's streams to a seek bar, a play/pause button, a loading indicator and a
 * remaining-time label. User seeks and taps go back to the model. Each model-driven binding
 * switchMaps over the current model, so setting a new model moves every one of those bindings onto
 * it. bindToLifecycle ties the subscriptions to the view's lifecycle. The layout binding is
 * created in onFinishInflate and must exist before attachment, because every subscription reads
 * it.
 */
package renlabex.ui.common.response

import android.content.Context
import android.util.AttributeSet
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.userChanges
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Optional
import java.util.TimeZone
import renlabex.R
import renlabex.databinding.ResponseAudioViewBinding
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

@AndroidEntryPoint
class ResponseAudioView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    Hilt_ResponseAudioView(context, attrs, defStyleAttr) {
    // Created with an empty Optional, so the relay always holds a value and the getter's non-null
    // assertion holds; viewModelObservable emits only through filterNull.
    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<AudioResponseViewModel>())
    private val viewModelObservable = viewModelRelay.filterNull()

    var viewModel: AudioResponseViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    private lateinit var binding: ResponseAudioViewBinding

    init {
        // Lays the play button, seek bar and time label out side by side.
        orientation = HORIZONTAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binds the already inflated children; onAttachedToWindow depends on this having run
        // first.
        binding = ResponseAudioViewBinding.bind(this)
    }

    // Subscriptions are rebuilt on each attach. A user seek is paired through take(1) with
    // whichever model is current at that moment, and with no duration the seek bar falls back to a
    // range of 100.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // distinctUntilChanged means prepareIfNeeded runs once for each newly set model, not again
        // when the same instance is set twice in a row.
        viewModelObservable.distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { viewModel -> viewModel.prepareIfNeeded() }

        // When seekbar is manually updated, seek to new location
        binding.audioSeekBar.userChanges()
            .skip(1) // skip initial seek bar value
            .switchMap { progress -> viewModelObservable.take(1).map { it to progress } }
            .bindToLifecycle(this)
            .subscribe { (viewModel, progress) ->
                viewModel.seekTo(progress)
            }

        // Enable the seek bar if enabled state allows it.
        viewModelObservable.switchMap { it.seekEnabledObservable }
            .bindToLifecycle(this)
            .subscribe { enabled ->
                binding.audioSeekBar.isEnabled = enabled
            }

        // Set seek bar range to duration
        viewModelObservable.switchMap { it.durationObservable }
            .bindToLifecycle(this)
            .subscribe { duration -> binding.audioSeekBar.max = duration.unwrap() ?: 100 }

        // Update seek bar to current time
        viewModelObservable.switchMap { it.elapsedObservable }
            .bindToLifecycle(this)
            .subscribe { elapsed -> binding.audioSeekBar.progress = elapsed }

        // Set enabled state
        viewModelObservable.switchMap { it.enabledObservable }
            .bindToLifecycle(this)
            .subscribe { enabled ->
                binding.audioPlayPause.isEnabled = enabled
            }

        // Set button image and loading indicator visibility
        viewModelObservable.switchMap { it.playerStateObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { playerState ->
                binding.audioPlayPause.setImageResource(
                    when (playerState) {
                        AudioResponseViewModel.PlayerState.Playing -> R.drawable.ic_response_pause
                        AudioResponseViewModel.PlayerState.Paused -> R.drawable.ic_response_play
                        // Loading gets its own icon as well as the spinner shown below.
                        AudioResponseViewModel.PlayerState.Loading -> R.drawable.ic_response_loading
                    }
                )
                // The spinner appears only in the Loading state and is removed from layout
                // otherwise.
                binding.loading.visibility = if (playerState == AudioResponseViewModel.PlayerState.Loading) {
                    VISIBLE
                } else {
                    GONE
                }
            }

        // Toggle playback
        binding.audioPlayPause.clicks()
            .bindToLifecycle(this)
            .subscribe {
                // Reads the model through the property at tap time, so a tap does nothing while no
                // model is set.
                viewModel?.togglePlayPause()
            }

        // Update time display with the remaining time
        viewModelObservable
            .switchMap { viewModel ->
                Observable.combineLatest(
                    viewModel.elapsedObservable,
                    viewModel.durationObservable,
                    BiFunction<Int, Optional<Int>, Pair<Int, Optional<Int>>> { elapsed, duration -> elapsed to duration }
                )
            }
            .map { (elapsed, duration) ->
                duration.unwrap()?.let {
                    // Remaining time is clamped at zero. For example, duration 90000 and elapsed
                    // 30500 give 59500 ms, which formats as "00:59" and shows as "0:59".
                    val timeInMillis = (it - elapsed).coerceAtLeast(0)
                    // Hours are shown only from 3600000 ms upward, since 3600000 / 1000 = 3600
                    // selects the hour format and "01:00:00" becomes "1:00:00".
                    val format = if (timeInMillis / 1000 >= 3600L) {
                        withHourFormat
                    } else {
                        noHourFormat
                    }
                    // Only one leading zero is removed, so "05:00" shows as "5:00" while "10:00"
                    // stays unchanged.
                    format.format(timeInMillis).removePrefix("0")
                } ?: "-:--"
            }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { text ->
                binding.audioTime.text = text
            }
    }

    // The formatters are shared by all instances and created lazily on first use.
    companion object {
        // Durations are formatted as UTC times so the device time zone adds no offset
        val noHourFormat: DateFormat by lazy {
            // The locale is read when the formatter is first created, not on each call.
            SimpleDateFormat("mm:ss", Locale.getDefault(Locale.Category.FORMAT)).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
        }
        val withHourFormat: DateFormat by lazy {
            SimpleDateFormat("HH:mm:ss", Locale.getDefault(Locale.Category.FORMAT)).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
        }
    }
}
