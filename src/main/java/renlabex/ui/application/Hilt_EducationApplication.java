package renlabex.ui.application;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The @HiltAndroidApp base of EducationApplication: it owns the singleton component and injects the
 * application before the subclass's onCreate body runs.
 */
public abstract class Hilt_EducationApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  // The component is built on the first generatedComponent() call, with this application as the
  // context of ApplicationContextModule; every other module is created by the builder.
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerEducationApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_EducationApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((EducationApplication_GeneratedInjector) generatedComponent()).injectEducationApplication(UnsafeCasts.<EducationApplication>unsafeCast(this));
    }
  }
}
