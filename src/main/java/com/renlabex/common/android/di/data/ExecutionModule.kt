/*
 * Binds four RxJava Schedulers as singletons, each under its own qualifier, so injected code picks
 * a thread by annotation.
 */
package com.renlabex.common.android.di.data

import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Singleton

@Suppress("FunctionOnlyReturningConstant")
@Module
class ExecutionModule {
  @IOScheduler
  @Provides
  @Singleton
  fun provideIOScheduler(): Scheduler = Schedulers.io()

  @ComputationScheduler
  @Provides
  @Singleton
  fun provideComputationScheduler(): Scheduler = Schedulers.computation()

  /**
   * Schedulers.single() runs tasks one at a time on one shared thread, in submission order.
   */
  @SerialScheduler
  @Provides
  @Singleton
  fun provideSerialScheduler(): Scheduler = Schedulers.single()

  @MainScheduler
  @Provides
  @Singleton
  fun provideMainScheduler(): Scheduler = AndroidSchedulers.mainThread()
}
