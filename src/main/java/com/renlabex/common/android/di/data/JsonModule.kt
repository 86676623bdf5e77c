/*
 * Provides one Gson instance for the whole app, taken from JsonUtils.gson() and reused by every
 * injection.
 */
package com.renlabex.common.android.di.data

import com.google.gson.Gson
import com.renlabex.common.android.utility.JsonUtils
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class JsonModule {
  @Provides
  @Singleton
  fun provideGson(): Gson = JsonUtils.gson()
}
