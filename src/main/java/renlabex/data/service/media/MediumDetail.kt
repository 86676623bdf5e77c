/*
 * Declares the observable state a detailed medium exposes, plus the Info variants that describe
 * how it is shown, each carrying the URL to open.
 */
package renlabex.data.service.media

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.data.service.DataError

/**
 * A medium preview extended with its loading state, errors, abilities and the info needed to show it.
 */
interface MediumDetail : MediumPreview {

    val workingObservable: Observable<Boolean>
    val errorObservable: Observable<Optional<DataError>>
    val abilitiesObservable: Observable<MediumAbilities>

    fun refresh()

    fun showInfoObservable(requiresResolved: Boolean): Observable<Info>

    sealed class Info {
        data class Image constructor(val originalUrl: String) : Info()

        data class Video constructor(val videoUrl: String) : Info()

        data class Audio constructor(val originalUrl: String) : Info()

        data class Document constructor(val originalUrl: String) : Info()

        // Picks the URL to show: videoUrl for Video and originalUrl for every other variant; the
        // when is exhaustive over the four sealed subclasses.
        fun getShowUrl() = when (this) {
            is Image -> originalUrl
            is Video -> videoUrl
            is Audio -> originalUrl
            is Document -> originalUrl
        }
    }
}
