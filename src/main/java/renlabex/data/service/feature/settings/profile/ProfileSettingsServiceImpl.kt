/*
 * Combines the particulars and image services into one feature service. onStart and onStop start
 * or stop both, particulars first, while the working and error streams are taken from the
 * particulars service alone.
 */
package renlabex.data.service.feature.settings.profile

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService

internal class ProfileSettingsServiceImpl(
    override val particularsService: ProfileSettingsParticularsService,
    override val imageService: ProfileSettingsImageService
) : FeatureScopedService(), ProfileSettingsService {

    /**
     * Repeated values are dropped, so true, true, false arrives as true, false.
     */
    override val workingObservable: Observable<Boolean> =
        particularsService.workingObservable.distinctUntilChanged()

    override val errorObservable: Observable<Optional<DataError>> =
        particularsService.errorObservable

    override fun refresh() {}

    override fun onStart() {
        particularsService.start()
        imageService.start()
    }

    override fun onStop() {
        particularsService.stop()
        imageService.stop()
    }
}
