/*
 * Sets up Firebase at startup. It initializes the default app, registers an analytics tracker with
 * the analytics proxy, and loads the remote config defaults from XML. It then touches the
 * messaging instance. Finally it subscribes to the active session so the Crashlytics and Analytics
 * user ids follow sign-in and sign-out.
 */
package renlabex.ui.application

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import renlabex.R
import renlabex.data.analytics.AnalyticsProxy
import renlabex.data.analytics.FirebaseTracker
import renlabex.data.session.Session
import renlabex.data.session.SessionService
import renlabex.utility.RemoteConfigUtils
import renlabex.utility.extension.unwrap

class FirebaseInitializable(
    private val sessionService: SessionService
) : StartupInitializable {

    override fun onCreate(applicationContext: Context) {
        // This must run first, because the getInstance calls below need a default FirebaseApp.
        FirebaseApp.initializeApp(applicationContext)
        val analytics = FirebaseAnalytics.getInstance(applicationContext)
        AnalyticsProxy.add(FirebaseTracker(analytics))

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        RemoteConfigUtils.onCreate(remoteConfig, R.xml.remote_config_defaults)

        // The result is discarded; the call only makes sure the messaging instance exists.
        FirebaseMessaging.getInstance()

        // Keep the reported user id in sync with the active session.
        val crashlytics = FirebaseCrashlytics.getInstance()
        bindToSession(sessionService, analytics, crashlytics)
    }

    private fun bindToSession(
        sessionService: SessionService,
        analytics: FirebaseAnalytics,
        crashlytics: FirebaseCrashlytics
    ) {
        // Each emission from the active-session stream rewrites both user ids.
        sessionService
            .activeSessionObservable
            .subscribe { optionalSession ->
                crashlytics.setUserId(optionalSession.map(Session::id).orElse(""))
                // Crashlytics gets an empty string when there is no session. Analytics gets the
                // unwrapped value, and its setUserId accepts null to clear the id.
                analytics.setUserId(optionalSession.map(Session::id).unwrap())
            }
    }
}
