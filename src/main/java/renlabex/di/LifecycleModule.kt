/*
 * Provides the process-wide lifecycle and one shared Observable of its events, built from
 * LifecycleOnSubscribe.
 */
package renlabex.di

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.jakewharton.rx3.replayingShare
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Observable
import javax.inject.Singleton
import renlabex.utility.lifecycle.LifecycleOnSubscribe

@Module
class LifecycleModule {
    @Provides
    fun provideProcessLifecycle(): Lifecycle = ProcessLifecycleOwner.get().lifecycle

    /**
     * Singleton plus replayingShare means all subscribers share one upstream subscription, and a
     * late subscriber first receives the last emitted event.
     */
    @Provides
    @Singleton
    fun provideProcessLifecycleObservable(lifecycle: Lifecycle): Observable<Lifecycle.Event> =
        Observable.create(LifecycleOnSubscribe(lifecycle)).replayingShare()
}
