/*
 * Lists the four chrome states the media-show screen can take.
 */
package renlabex.ui.media.show

enum class MediaShowChromeState {
  Entry,
  Visible,
  LowProfile,
  Gone
}
