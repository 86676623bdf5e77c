/*
 * Declares the per-moment display service: it exposes comments and likes sub-services, a stream of
 * the moment's detail, and a stream of media upload services. Callers get instances through
 * `Factory`, supplying the moment's descriptor.
 */
package renlabex.data.service.moment

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.WorkService
import renlabex.data.service.feature.moment.entity.MomentDescriptor
import renlabex.data.service.feature.moment.entity.MomentDescriptorConvertible
import renlabex.data.service.media.MediaUploadService
import renlabex.data.service.moment.comments.MomentsShowCommentsService

interface MomentsShowService : FeatureScopedServiceType, WorkService, MomentDescriptorConvertible {

    /**
     * As a `fun interface`, it can be implemented with a lambda. The module implements it with an
     * object expression.
     */
    fun interface Factory {
        fun create(momentDescriptor: MomentDescriptor): MomentsShowService
    }

    val commentsService: MomentsShowCommentsService

    val likesService: MomentsShowLikesService

    /**
     * The detail is wrapped in `Optional` so the stream can signal absence, because RxJava 3 does
     * not allow null items.
     */
    val momentDetailObservable: Observable<Optional<MomentDetail>>

    val mediaUploadServiceObservable: Observable<MediaUploadService>
}
