/*
 * Dagger factory that yields an Observable<Unit> from SignificantTimeChangeModule, built from an
 * Android Context. The constructor and create() keep the module and a dagger.internal.Provider of
 * Context. get() reads the Context and calls the static provide method, which asks the module for
 * the Observable and throws if the result is null.
 */
package renlabex.data.platform;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Observable;

import dagger.internal.Provider;

import kotlin.Unit;

public final class SignificantTimeChangeModule_ProvideSignificantTimeChangeObservableFactory implements Factory<Observable<Unit>> {
  private final SignificantTimeChangeModule module;

  private final Provider<Context> contextProvider;

  public SignificantTimeChangeModule_ProvideSignificantTimeChangeObservableFactory(
      SignificantTimeChangeModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Observable<Unit> get() {
    // Nothing is cached here. Each call reads the Context provider again and calls the module
    // again.
    return provideSignificantTimeChangeObservable(module, contextProvider.get());
  }

  public static SignificantTimeChangeModule_ProvideSignificantTimeChangeObservableFactory create(
      SignificantTimeChangeModule module, Provider<Context> contextProvider) {
    return new SignificantTimeChangeModule_ProvideSignificantTimeChangeObservableFactory(module, contextProvider);
  }

  public static Observable<Unit> provideSignificantTimeChangeObservable(
      SignificantTimeChangeModule instance, Context context) {
    // A null Observable from the module becomes a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideSignificantTimeChangeObservable(context));
  }
}
