/*
 * Contract for an audio response player's view model: streams for player state, seek availability,
 * elapsed time and duration, plus play/pause and seek commands.
 */
package renlabex.ui.common.response

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.cell.EnabledViewModel

interface AudioResponseViewModel : EnabledViewModel {
  enum class PlayerState {
    Playing,
    Paused,
    Loading,
  }

  fun prepareIfNeeded()

  val playerStateObservable: Observable<PlayerState>

  val seekEnabledObservable: Observable<Boolean>
  val elapsedObservable: Observable<Int>
  /**
   * Empty while no duration is available.
   */
  val durationObservable: Observable<Optional<Int>>

  fun togglePlayPause()
  fun seekTo(seek: Int)
}
