/*
 * Turns the system locale-change broadcast into an emission on the relay that LocaleChangedModule
 * also exposes as the @LocaleChanged observable. Intents with any other action are ignored.
 */
package com.renlabex.education.android.data.service.notification

import android.content.Context
import android.content.Intent
import com.jakewharton.rxrelay3.PublishRelay
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint class LocaleChangedBroadcastReceiver : Hilt_LocaleChangedBroadcastReceiver() {
    @Inject @PRIVATELocaleChangedRelay lateinit var localeChangedRelay: PublishRelay<Unit>
    override fun onReceive(context: Context, intent: Intent) {
        // Hilt's generated receiver does its injection in onReceive, so this call must come first
        // or the relay field is still unset.
        super.onReceive(context, intent)
        if (intent.action == Intent.ACTION_LOCALE_CHANGED) {
            Timber.d("Received locale changed broadcast")
            localeChangedRelay.accept(Unit)
        }
    }
}
