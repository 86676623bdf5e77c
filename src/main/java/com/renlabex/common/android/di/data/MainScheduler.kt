/*
 * Qualifier selecting the AndroidSchedulers.mainThread() binding from ExecutionModule.
 */
package com.renlabex.common.android.di.data

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainScheduler
