/*
 * Provides Gson to the graph from JsonModule. get() delegates to a static method that calls the
 * module and throws if it returns null.
 */
package com.renlabex.common.android.di.data;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JsonModule_ProvideGsonFactory implements Factory<Gson> {
  private final JsonModule module;

  public JsonModule_ProvideGsonFactory(JsonModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    // No instance is kept, so each get() yields whatever the module returns on that call.
    return provideGson(module);
  }

  public static JsonModule_ProvideGsonFactory create(JsonModule module) {
    return new JsonModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(JsonModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
