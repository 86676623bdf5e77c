package com.renlabex.education.android.data.service.storieseducator

import android.text.Spanned

import com.renlabex.common.android.data.service.user.UserPreview

import io.reactivex.rxjava3.core.Observable

/**
 * Interface representing the displayed data of an educator, with a special observable for
 * selection use, factored for [StoriesEducatorSelectService].
 */
interface StoriesEducatorPreview : UserPreview {
    /**
     * Display name already parsed from HTML for rendering; displayName holds its plain text form.
     */
    val spannedDisplayName: Spanned
    /**
     * Emits whether this educator is currently selected and only emits when that changes.
     */
    fun isSelectedObservable(): Observable<Boolean>
}
