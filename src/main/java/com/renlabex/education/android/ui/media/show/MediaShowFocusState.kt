/*
 * Names the two focus states of the media show, Focus and Blur.
 */
package com.renlabex.education.android.ui.media.show

enum class MediaShowFocusState {
    Focus,
    Blur
}
