/*
 * Asks Google Play services to install or update the security provider as soon as an instance is
 * constructed. Failures are logged and never rethrown.
 */
package com.renlabex.common.android.data.api.util

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import dagger.hilt.android.qualifiers.ApplicationContext
import timber.log.Timber

internal class GooglePlayProviderInstaller(@ApplicationContext context: Context) {
    /**
     * The work runs in init, so creating the object is what triggers it, and it blocks the
     * constructing thread.
     */
    init {
        try {
            ProviderInstaller.installIfNeeded(context)
        } catch (e: GooglePlayServicesRepairableException) {
            val code = e.connectionStatusCode
            Timber.e(e, "Failed to install provider $code")

            with(GoogleApiAvailability.getInstance()) {
                // A notification is shown only for errors that the user can resolve. Other
                // repairable codes are just logged.
                if (isUserResolvableError(code)) {
                    showErrorNotification(context, code)
                }
            }
        } catch (e: GooglePlayServicesNotAvailableException) {
            // Here Play services is missing altogether, so there is nothing to show and the
            // failure is only logged.
            Timber.e(e, "Google play services not available ${e.errorCode}")
        }
    }
}
