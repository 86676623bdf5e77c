/*
 * Sets up Firebase at startup. It initializes the app, registers an analytics tracker with
 * AnalyticsProxy, loads remote config defaults from an XML resource, and obtains the messaging and
 * Crashlytics instances. It then keeps both user ids in step with the active session.
 * initializeApp comes first because the getInstance calls depend on the default FirebaseApp.
 */
package com.renlabex.education.android.ui.application

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.renlabex.common.android.data.analytics.AnalyticsProxy
import com.renlabex.common.android.data.analytics.FirebaseTracker
import com.renlabex.common.android.data.session.Session
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.RemoteConfigUtils
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R

class FirebaseInitializable(private val sessionService: SessionService) :
    StartupInitializable {

    override fun onCreate(applicationContext: Context) {
        FirebaseApp.initializeApp(applicationContext)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)

        AnalyticsProxy.add(FirebaseTracker(firebaseAnalytics))

        RemoteConfigUtils.onCreate(
                FirebaseRemoteConfig.getInstance(),
                R.xml.remote_config_defaults
        )

        FirebaseMessaging.getInstance()

        val crashlytics = FirebaseCrashlytics.getInstance()

        bindToSession(sessionService, firebaseAnalytics, crashlytics)
    }

    private fun bindToSession(
        sessionService: SessionService,
        analytics: FirebaseAnalytics,
        crashlytics: FirebaseCrashlytics
    ) {
        // Each emission updates both user ids. Crashlytics gets an empty string when the Optional
        // holds no session, while analytics receives the id through unwrap.
        sessionService.activeSessionObservable.subscribe { optionalSession ->
            crashlytics.setUserId(optionalSession.map(Session::id).orElse(""))
            analytics.setUserId(optionalSession.map(Session::id).unwrap())
        }
    }
}
