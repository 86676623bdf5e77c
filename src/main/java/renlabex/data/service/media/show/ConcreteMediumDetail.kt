/*
 * Builds a medium detail straight from an already-loaded Media entity, computing every value once
 * at construction and exposing each as a constant observable. Preview properties are delegated to
 * the supplied MediumPreview. These include the type that decides which URL is shown. Abilities
 * come from the entity's permissions, or from a default set when it has none.
 */
package renlabex.data.service.media.show

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.data.api.model.entity.Media
import renlabex.data.api.model.entity.MediaPermissions
import renlabex.data.service.DataError
import renlabex.data.service.media.MediumAbilities
import renlabex.data.service.media.MediumDetail
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.MediumType
import renlabex.utility.extension.rx.ActivityIndicator

internal class ConcreteMediumDetail(medium: Media, mediumPreview: MediumPreview) :
    MediumDetail, MediumPreview by mediumPreview {
    private val performResolveRelay = PublishRelay.create<Unit>()

    private val activityIndicator = ActivityIndicator()
    private val errorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())

    /**
     * Null permissions fall back to the default set, so abilities are always built from some
     * permissions object.
     */
    private val permissions = medium.permissions() ?: MediaPermissions.createDefault()

    override val abilitiesObservable: Observable<MediumAbilities> = Observable.just(MediumAbilities(permissions))
    override val workingObservable: Observable<Boolean> = activityIndicator.asObservable()
    override val errorObservable: Observable<Optional<DataError>> = errorRelay

    // Pick the URL to show for each medium type, falling back to an empty string.
    private val info = when (this.type) {
        // Images and stickers prefer the original URL and then the feature URL; story PDFs and
        // unknown types use only the feature URL.
        MediumType.Image -> MediumDetail.Info.Image(medium.originalUrl() ?: medium.featureUrl() ?: "")
        MediumType.StoryPdf -> MediumDetail.Info.Image(medium.featureUrl() ?: "")
        MediumType.Sticker -> MediumDetail.Info.Image(medium.originalUrl() ?: medium.featureUrl() ?: "")
        // Videos prefer the resized URL; for example, a video with no resized URL but an original
        // URL shows the original.
        MediumType.Video -> MediumDetail.Info.Video(medium.resizedUrl() ?: medium.originalUrl() ?: "")
        MediumType.Document -> MediumDetail.Info.Document(medium.originalUrl() ?: "")
        MediumType.Audio -> MediumDetail.Info.Audio(medium.originalUrl() ?: "")
        MediumType.Unknown -> MediumDetail.Info.Image(medium.featureUrl() ?: "")
    }

    /**
     * Built once from the fixed info, so every subscriber receives the same single value.
     */
    private val infoObservable: Observable<MediumDetail.Info> = Observable.just(info)

    override fun showInfoObservable(requiresResolved: Boolean): Observable<MediumDetail.Info> = infoObservable
    override fun refresh() {
        performResolveRelay.accept(Unit)
    }
}
