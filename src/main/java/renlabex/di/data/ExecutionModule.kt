/*
 * Provides RxJava schedulers as singletons, each under its own qualifier. IO is for blocking work,
 * computation for CPU-bound work, and serial for one shared thread that runs tasks in order. Main
 * runs work on the Android UI thread.
 */
package renlabex.di.data

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class ExecutionModule {

    @Provides @IOScheduler @Singleton fun provideIOScheduler(): Scheduler =
        Schedulers.io()

    @Provides @ComputationScheduler @Singleton fun provideComputationScheduler(): Scheduler =
        Schedulers.computation()

    @Provides @SerialScheduler @Singleton fun provideSerialScheduler(): Scheduler =
        Schedulers.single()

    @Provides @MainScheduler @Singleton fun provideMainScheduler(): Scheduler =
        AndroidSchedulers.mainThread()
}
