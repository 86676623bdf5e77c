/*
 * Turns the system's locale changed broadcast into an event on an injected relay. Subscribers to
 * the matching singleton observable learn about the change without registering for broadcasts
 * themselves.
 */
package renlabex.data.service.notification

import android.content.Context
import android.content.Intent
import com.jakewharton.rxrelay3.PublishRelay
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class LocaleChangedBroadcastReceiver : HiltBroadcastReceiver() {
    @Inject
    lateinit var localeChangedRelay: PublishRelay<Unit>

    override fun onReceive(context: Context, intent: Intent) {
        // The Hilt base receiver is called before localeChangedRelay is used.
        super.onReceive(context, intent)
        // Other intent actions are ignored.
        if (intent.action == Intent.ACTION_LOCALE_CHANGED) {
            Timber.d("Received locale changed broadcast")
            localeChangedRelay.accept(Unit)
        }
    }
}
