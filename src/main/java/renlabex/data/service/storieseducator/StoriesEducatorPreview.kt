/*
 * Adds to a user preview the display name as styled text and a stream that tells whether this
 * educator is selected.
 */
package renlabex.data.service.storieseducator

import android.text.Spanned

import io.reactivex.rxjava3.core.Observable

import renlabex.data.service.user.UserPreview

interface StoriesEducatorPreview : UserPreview {
    val spannedDisplayName: Spanned
    fun isSelectedObservable(): Observable<Boolean>
}
