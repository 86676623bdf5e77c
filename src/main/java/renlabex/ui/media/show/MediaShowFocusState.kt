/*
 * Enumerates two focus states, Focus and Blur, with no logic.
 */
package renlabex.ui.media.show

enum class MediaShowFocusState {
    Focus,
    Blur
}
