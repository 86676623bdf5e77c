/*
 * Supplies the process-wide Lifecycle and a singleton Observable of its lifecycle events, built by
 * wrapping that Lifecycle in LifecycleOnSubscribe.
 */
package com.renlabex.common.android.di

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.utility.lifecycle.LifecycleOnSubscribe
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Observable
import javax.inject.Singleton

@Module
class LifecycleModule {

  @Provides
  fun provideProcessLifecycle(): Lifecycle =
    ProcessLifecycleOwner.get().lifecycle

  /**
   * replayingShare shares one upstream subscription and replays the latest event to each new
   * subscriber.
   */
  @Provides
  @Singleton
  @ProcessLifecycle
  fun provideProcessLifecycleObservable(
    lifecycle: Lifecycle
  ): Observable<Lifecycle.Event> =
    Observable.create(LifecycleOnSubscribe(lifecycle)).replayingShare()
}
