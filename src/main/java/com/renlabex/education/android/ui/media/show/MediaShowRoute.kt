/*
 * Sealed route type that the media show view model routes with; it declares no members.
 */
package com.renlabex.education.android.ui.media.show

sealed class MediaShowRoute
