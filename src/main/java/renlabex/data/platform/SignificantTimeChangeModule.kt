/*
 * Turns system clock broadcasts into one shared Rx stream of Unit signals, injected under the
 * qualifier. A receiver is registered when the stream is first subscribed and unregistered when it
 * is torn down, both on the main thread; replayingShare keeps one registration for all subscribers
 * and gives late subscribers the last signal.
 */
package renlabex.data.platform

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.jakewharton.rx3.replayingShare
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.Date
import javax.inject.Singleton

@Module
class SignificantTimeChangeModule {

    @Provides
    @Singleton
    @SignificantTimeChangeEvent
    fun provideSignificantTimeChangeObservable(@ApplicationContext context: Context): Observable<Unit> {
        return Observable.create<Date> { emitter ->
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    emitter.onNext(Date())
                }
            }
            // Set before registering, so that disposing the stream unregisters this receiver.
            emitter.setCancellable { context.unregisterReceiver(receiver) }

            val intentFilter = IntentFilter()
            // Time tick is broadcast every minute, so subscribers get a signal at least once a
            // minute.
            intentFilter.addAction(Intent.ACTION_TIME_TICK)
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED)
            intentFilter.addAction(Intent.ACTION_DATE_CHANGED)
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
            context.registerReceiver(receiver, intentFilter)
        }
            .map {}
            .subscribeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(AndroidSchedulers.mainThread())
            .replayingShare()
    }
}
