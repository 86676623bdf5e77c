package com.renlabex.common.android.data.service.media

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

/** The detail of a medium: how to show it, what may be done with it, and the state of any work on it */
interface MediumDetail : MediumPreview {

    /** Information needed to show this medium */
    fun showInfoObservable(requiresResolved: Boolean): Observable<Info>

    /**
     * Share and Save abilities, derived from the medium's permissions.
     */
    val abilitiesObservable: Observable<MediumAbilities>

    /** Whether any work is in progress for this medium */
    val workingObservable: Observable<Boolean>

    /** The latest error, if any, met while working on this medium */
    val errorObservable: Observable<Optional<DataError>>

    /**
     * Asks for fresh data; results arrive through the observables above.
     */
    fun refresh()

    /** Information required to display a medium */
    sealed class Info {
        // Videos play from videoUrl; every other kind shows its originalUrl.
        val showUrl: String
            get() = when (this) {
                is Document -> originalUrl
                is Audio -> originalUrl
                is Image -> originalUrl
                is Video -> videoUrl
            }

        data class Image(val originalUrl: String) : Info()

        data class Video(val videoUrl: String) : Info()

        data class Document(val originalUrl: String) : Info()

        data class Audio(val originalUrl: String) : Info()
    }
}
