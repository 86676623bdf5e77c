package renlabex.data.service.feature.home.content

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.Service
import renlabex.data.service.WorkService
import java.util.TimeZone

/**
 * Every member is a stream, so callers get updates when the content's context or permissions
 * change. Consumers should treat a null centre or office ID as "not applicable" rather than as an
 * error.
 */
interface HomeContentService : Service, FeatureScopedServiceType, WorkService {
    /** The administration mode, or null if not in an administration mode. */
    val administerObservable: Observable<Boolean>

    /** A human-readable title for the content. */
    val displayTitleObservable: Observable<String>

    /**
     * The current user's permissions.
     * Whatever this info is used for should be automatically re-computed when it changes,
     * so it's a fine stream source.
     */
    val abilitiesObservable: Observable<HomeContentAbilities>

    /** The context on which this content is based. */
    val contextObservable: Observable<HomeContentContext>

    /**
     * The time zone relevant to this content.
     * For instance, this might be the time zone of a school campus.
     */
    val timeZoneObservable: Observable<TimeZone>

    /** The center Id associated with the activity. For instance, for use with routines */
    val centerIdObservable: Observable<String>

    /** The office Id associated with the activity. */
    val officeIdObservable: Observable<String>
}
