package com.renlabex.common.android.ui.cell

/**
 * A interface for the common attributes of something with an author. Should be used if you need
 * access to both avatar and subtitle of something.
 */
interface AuthorViewModel: AvatarViewModel, SubtitleViewModel
