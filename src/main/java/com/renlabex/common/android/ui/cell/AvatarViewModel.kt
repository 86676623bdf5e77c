/*
 * Streams the avatar image as optional image sources, empty when there is no image.
 */
package com.renlabex.common.android.ui.cell

import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

interface AvatarViewModel {
    val avatarImageObservable: Observable<Optional<ImageSource>>
}
