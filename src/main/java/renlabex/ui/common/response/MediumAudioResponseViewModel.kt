/*
 * Plays one medium preview's audio through an ExoPlayer and exposes its state to the UI as Rx
 * streams. internalStateRelay holds the single current state. Player listener callbacks write to
 * it, and a subscriber reacts to each distinct change by calling play or pause on the player. UI
 * requests for toggle, seek, blur and prepare go through relays that read the current state once
 * with take(1) and map it to a new state. Media is loaded only when prepareIfNeeded is called, and
 * onCleared releases the player and disposes every subscription.
 */
package renlabex.ui.common.response

import android.content.Context
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Optional
import java.util.concurrent.TimeUnit
import renlabex.data.service.media.MediumPreview
import renlabex.ui.StatefulChildViewModel
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional
import timber.log.Timber

class MediumAudioResponseViewModel(
  mediumPreviewObservable: Observable<MediumPreview>,
  requestAudioBlurObservable: Observable<Unit>,
  requestBlurOthersAction: () -> Unit = {},
  context: Context,
  mediaSourceFactory: HttpDataSource.Factory,
) : AudioResponseViewModel,
  StatefulChildViewModel {

  // Finer-grained than the public PlayerState. Completed and Error both appear to the UI as
  // Paused, but they are kept apart here so a toggle can rewind or re-prepare.
  private enum class InternalState {
    Loading,
    Error,
    Paused,
    Playing,
    Completed
  }

  override var onClearedObserver: (() -> Unit)? = null

  // The player is stopped and released before the subscriptions are disposed. Nothing in this
  // class should touch exoPlayer after this.
  override fun onCleared() {
    if (exoPlayer.isPlaying) {
      exoPlayer.stop()
    }
    exoPlayer.release()
    disposable.dispose()

    super<StatefulChildViewModel>.onCleared()
  }

  // Relays

  private val disposable = CompositeDisposable()

  // Starts at Loading, so enabled and seek-enabled stay false until loading ends. The prepare
  // chain also treats Loading as "not prepared yet".
  private val internalStateRelay = BehaviorRelay.createDefault(InternalState.Loading)
  // Stays empty until the timeline reports a known duration in milliseconds.
  private val durationRelay = BehaviorRelay.createDefault(Optional.empty<Int>())
  private val requestSeekToRelay = PublishRelay.create<Int>()
  private val requestToggleStateRelay = PublishRelay.create<Unit>()
  private val prepareIfNeededRelay = PublishRelay.create<Unit>()

  // Audio player
  internal val exoPlayer: ExoPlayer = ExoPlayer.Builder(context)
    .setMediaSourceFactory(
      DefaultMediaSourceFactory(DefaultDataSource.Factory(context, mediaSourceFactory))
    )
    .setAudioAttributes(AudioAttributes.DEFAULT, true)
    .setHandleAudioBecomingNoisy(true)
    .build()

  override val playerStateObservable: Observable<AudioResponseViewModel.PlayerState>
  override val enabledObservable: Observable<Boolean>
  override val seekEnabledObservable: Observable<Boolean>
  override val durationObservable: Observable<Optional<Int>>
  override val elapsedObservable: Observable<Int>

  init {
    exoPlayer.addListener(object : Player.Listener {
      // Reads the first window only. A duration of C.TIME_UNSET keeps the previous value, and
      // durationMs is truncated to Int.
      override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        val window = Timeline.Window()
        val index = timeline.getFirstWindowIndex(false)

        if (index != C.INDEX_UNSET) {
          timeline.getWindow(index, window)
          if (window.durationMs != C.TIME_UNSET) {
            durationRelay.accept(window.durationMs.toInt().toOptional())
          }
        }
        Timber.d("onTimelineChanged :: ${window.durationMs} :  $timeline : $reason")
      }

      override fun onPlayerError(error: PlaybackException) {
        Timber.e(error, "onAudioPlayerError :: $error")
        internalStateRelay.accept(InternalState.Error)
      }

      // Buffering while Playing does not switch to Loading, so the elapsed ticker keeps running.
      // When loading stops, Loading becomes Paused unless the player holds an error, so a
      // successful prepare waits for a toggle.
      override fun onIsLoadingChanged(isLoading: Boolean) {
        Timber.d("onIsLoadingChanged :: $isLoading")
        val current = internalStateRelay.value!!
        if (isLoading) {
          if (current != InternalState.Loading && current != InternalState.Playing) {
            internalStateRelay.accept(InternalState.Loading)
          }
        } else {
          if (current == InternalState.Loading && exoPlayer.playerError == null) {
            internalStateRelay.accept(InternalState.Paused)
          }
        }
      }

      // When the player becomes ready and the state is already Playing, play() is called again, so
      // a play requested before readiness still starts.
      override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
          Player.STATE_READY -> {
            if (internalStateRelay.value == InternalState.Playing) {
              exoPlayer.play()
            }
          }
          Player.STATE_ENDED -> internalStateRelay.accept(InternalState.Completed)
        }
      }

      // Only the switch to playing updates state. Paused, Completed and Error are set by other
      // paths, so a false value is ignored here.
      override fun onIsPlayingChanged(isPlaying: Boolean) {
        val current = internalStateRelay.value!!
        if (isPlaying) {
          if (current != InternalState.Playing) {
            internalStateRelay.accept(InternalState.Playing)
          }
        }

        Timber.d("onIsPlayingChanged :: $isPlaying")
      }
    })

    // Completed and Error collapse into Paused, and distinctUntilChanged drops those collapsed
    // transitions. For example, Playing→Completed emits Paused, and a following Completed→Error
    // emits nothing. replayingShare gives late subscribers the last value.
    playerStateObservable =
      internalStateRelay.map { audioPlayerState ->
        when (audioPlayerState!!) {
          InternalState.Paused -> AudioResponseViewModel.PlayerState.Paused
          InternalState.Completed -> AudioResponseViewModel.PlayerState.Paused
          InternalState.Playing -> AudioResponseViewModel.PlayerState.Playing
          InternalState.Error -> AudioResponseViewModel.PlayerState.Paused
          InternalState.Loading -> AudioResponseViewModel.PlayerState.Loading
        }
      }
        .distinctUntilChanged()
        .replayingShare()
        .observeOnMain()

    enabledObservable =
      playerStateObservable.map { it != AudioResponseViewModel.PlayerState.Loading }
        .distinctUntilChanged()
        .observeOnMain()

    // True only for Paused, Playing and Completed.
    seekEnabledObservable =
      internalStateRelay.map { it != InternalState.Loading && it != InternalState.Error }
        .distinctUntilChanged()
        .observeOnMain()

    durationObservable =
      durationRelay.distinctUntilChanged().observeOnMain().replayingShare()

    // While Playing, the position is polled every 16 ms on the main thread. In other states it
    // emits a single snapshot, and switchMap cancels the ticker when the state leaves Playing.
    elapsedObservable = internalStateRelay.observeOnMain()
      .switchMap { playerState ->
        if (playerState != InternalState.Playing) {
          Observable.just(exoPlayer.currentPosition)
        } else {
          Observable.interval(16, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .map { exoPlayer.currentPosition }
        }
      }
      .map { it.toInt() }

    // Only load and prepare the media when nothing has been loaded yet or the last attempt failed
    prepareIfNeededRelay
      .switchMap { internalStateRelay.take(1L) }
      .switchMap {
        // take(1) reads the state once per request. Only Loading (the initial state) and Error
        // load media, and switchMap cancels an earlier attempt that is still in flight.
        when (it) {
          InternalState.Paused,
          InternalState.Playing,
          InternalState.Completed -> {
            Observable.empty<ExoPlayer>()
          }
          InternalState.Loading,
          InternalState.Error -> {
            // Waits for the first preview whose imageUrl is non-null, then uses only that one.
            mediumPreviewObservable
              .filter { it.imageUrl != null }
              .take(1)
              .observeOnMain()
              .flatMap { preview ->
                exoPlayer.from(preview).flatMap { exoPlayer.prepareOnSubscribe() }
              }
          }
        }
      }
      .onErrorResumeNext {
        // The error is logged and turned into an empty completion, so it never reaches the
        // subscribe call below, which has no error handler.
        Timber.e(it, "Failed to prepare story audio media player")
        Observable.empty()
      }
      .subscribe().disposedBy(this.disposable)

    // Playing first invokes requestBlurOthersAction, then starts the player, and Paused pauses it.
    // The isPlaying guards skip redundant calls, and the other states leave the player untouched.
    internalStateRelay.distinctUntilChanged().subscribe {
      when (it!!) {
        InternalState.Playing -> {
          requestBlurOthersAction.invoke()
          if (!exoPlayer.isPlaying) {
            exoPlayer.play()
          }
        }
        InternalState.Paused -> {
          if (exoPlayer.isPlaying) {
            exoPlayer.pause()
          }
        }
        else -> {
        }
      }
    }.disposedBy(this.disposable)

    // The Int value is used as milliseconds for seekTo.
    requestSeekToRelay.subscribe { exoPlayer.seekTo(it.toLong()) }.disposedBy(this.disposable)

    // A blur request pauses only when the state is currently Playing; any other state emits
    // nothing. The Paused value then reaches the state subscriber above, which pauses the player.
    requestAudioBlurObservable.switchMap {
      internalStateRelay
        .take(1L)
        .filter { it == InternalState.Playing }
        .map { InternalState.Paused }
    }
      .subscribe(internalStateRelay)
      .disposedBy(this.disposable)

    requestToggleStateRelay
      .switchMap {
        internalStateRelay.take(1L)
      }
      .map {
        (
          when (it) {
            // Loading ignores the toggle. Error re-prepares and emits nothing, and null results
            // are removed by toOptional plus filterNull.
            InternalState.Loading -> null
            InternalState.Paused -> InternalState.Playing
            InternalState.Error -> {
              prepareIfNeeded()
              null
            }
            // After the end, the player rewinds and sets playWhenReady before returning Playing,
            // so playback restarts from the default position.
            InternalState.Completed -> {
              exoPlayer.seekToDefaultPosition()
              exoPlayer.playWhenReady = true
              InternalState.Playing
            }
            InternalState.Playing -> InternalState.Paused
          }
          ).toOptional()
      }
      .filterNull()
      .subscribe(internalStateRelay)
      .disposedBy(this.disposable)
  }

  override fun seekTo(seek: Int) {
    requestSeekToRelay.accept(seek)
  }

  override fun togglePlayPause() {
    requestToggleStateRelay.accept(Unit)
  }

  // If playback ended without an error, the player is rewound and held with playWhenReady false
  // instead of being reloaded. The internal state stays Completed until the next toggle. Every
  // other case goes through the prepare relay, which decides by state.
  override fun prepareIfNeeded() {
    if (exoPlayer.playerError == null && exoPlayer.playbackState == Player.STATE_ENDED) {
      exoPlayer.playWhenReady = false
      exoPlayer.seekToDefaultPosition()
    } else {
      prepareIfNeededRelay.accept(Unit)
    }
  }
}
