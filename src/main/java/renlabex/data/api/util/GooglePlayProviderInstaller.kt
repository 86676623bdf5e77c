/*
 * Runs ProviderInstaller.installIfNeeded once, synchronously on whichever thread constructs this
 * object, to bring the device's security provider up to date. Both failure types are caught and
 * logged, so construction never throws for them.
 */
package renlabex.data.api.util

import android.content.Context

import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller

import dagger.hilt.android.qualifiers.ApplicationContext

import timber.log.Timber

class GooglePlayProviderInstaller(
  @ApplicationContext context: Context,
) {

  init {
    try {
      ProviderInstaller.installIfNeeded(context)
    } catch (exception: GooglePlayServicesRepairableException) {
      val statusCode = exception.connectionStatusCode
      Timber.e(exception, "Failed to install provider $statusCode")
      val googleApiAvailability = GoogleApiAvailability.getInstance()
      // Only raises a system notification when Play services reports the status code as one the
      // user can fix.
      if (googleApiAvailability.isUserResolvableError(statusCode)) {
        googleApiAvailability.showErrorNotification(context, statusCode)
      }
    } catch (exception: GooglePlayServicesNotAvailableException) {
      // No recovery is attempted here; the error code is only logged.
      Timber.e(exception, "Google play services not available ${exception.errorCode}")
    }
  }
}
