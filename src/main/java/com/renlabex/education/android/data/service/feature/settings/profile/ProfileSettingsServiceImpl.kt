/*
 * Combines the particulars and image sub-services into one feature service whose start and stop
 * drive both of them. Busy state and errors are taken only from the particulars service, so image
 * service activity is not reflected here.
 */
package com.renlabex.education.android.data.service.feature.settings.profile

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

class ProfileSettingsServiceImpl constructor(
    override val particularsService: ProfileSettingsParticularsService,
    override val imageService: ProfileSettingsImageService
) : FeatureScopedService(), ProfileSettingsService {

    /**
     * distinctUntilChanged stops repeated equal busy values from reaching subscribers.
     */
    override val workingObservable: Observable<Boolean> =
        particularsService.workingObservable
            .distinctUntilChanged()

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
