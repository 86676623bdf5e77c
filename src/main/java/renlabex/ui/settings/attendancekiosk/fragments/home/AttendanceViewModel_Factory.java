/*
 * Builds AttendanceViewModel from a KioskRoutineTypeService. get resolves the provider and hands
 * the result to newInstance. create wraps a provider in a new factory, and newInstance lets
 * callers construct the view model from a service they already hold.
 */
package renlabex.ui.settings.attendancekiosk.fragments.home;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.feature.attendancekiosk.KioskRoutineTypeService;

public final class AttendanceViewModel_Factory implements Factory<AttendanceViewModel> {
  private final Provider<KioskRoutineTypeService> kioskRoutineTypeServiceProvider;

  public AttendanceViewModel_Factory(
      Provider<KioskRoutineTypeService> kioskRoutineTypeServiceProvider) {
    this.kioskRoutineTypeServiceProvider = kioskRoutineTypeServiceProvider;
  }

  @Override
  public AttendanceViewModel get() {
    // The provider is read on each get, so every call constructs a separate view model.
    return newInstance(kioskRoutineTypeServiceProvider.get());
  }

  public static AttendanceViewModel_Factory create(
      Provider<KioskRoutineTypeService> kioskRoutineTypeServiceProvider) {
    return new AttendanceViewModel_Factory(kioskRoutineTypeServiceProvider);
  }

  public static AttendanceViewModel newInstance(
      KioskRoutineTypeService kioskRoutineTypeService) {
    return new AttendanceViewModel(kioskRoutineTypeService);
  }
}
