/*
 * Provides the Gson instance built by JsonModule.provideGson(), calling the module again on each
 * get().
 */
package renlabex.di.data;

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
    return provideGson(module);
  }

  public static JsonModule_ProvideGsonFactory create(JsonModule module) {
    return new JsonModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(JsonModule instance) {
    // A null Gson from the module throws here instead of reaching serializers.
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
