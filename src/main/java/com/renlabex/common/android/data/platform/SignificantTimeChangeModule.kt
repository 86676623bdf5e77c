/*
 * Builds one app-wide stream that emits Unit on each time tick, clock change, date change or time
 * zone change broadcast. The receiver is registered and unregistered on the main thread, and
 * replayingShare lets every subscriber share one registration while replaying the latest Unit to
 * new ones.
 */
package com.renlabex.common.android.data.platform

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
    fun provideSignificantTimeChangeObservable(
        @ApplicationContext context: Context
    ): Observable<Unit> = Observable.create<Date> { emitter ->
        val timeChangeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The Date is mapped to Unit further down, so only the arrival of the event
                // matters.
                emitter.onNext(Date())
            }
        }
        // Unregisters once the shared upstream is disposed.
        emitter.setCancellable { context.unregisterReceiver(timeChangeReceiver) }

        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_TIME_TICK)
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED)
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED)
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        context.registerReceiver(timeChangeReceiver, intentFilter)
    }
        .map { Unit }
        .subscribeOn(AndroidSchedulers.mainThread())
        .unsubscribeOn(AndroidSchedulers.mainThread())
        .replayingShare()
}
