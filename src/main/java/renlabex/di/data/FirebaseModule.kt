/*
 * Provides a single app-wide CrashReporter by adapting the Firebase Crashlytics instance through
 * asCrashReporter. Singleton scope means the adapter is built once.
 */
package renlabex.di.data

import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import renlabex.utility.reporting.CrashReporter
import renlabex.utility.reporting.asCrashReporter

@Module
@InstallIn(SingletonComponent::class)
class FirebaseModule {

    @Provides @Singleton fun provideCrashReporter(): CrashReporter =
        FirebaseCrashlytics.getInstance().asCrashReporter()
}
