/*
 * Declares the one method that injects an AttendanceKioskActivity's fields in place.
 */
package renlabex.ui.settings.attendancekiosk.activities;

public interface AttendanceKioskActivity_GeneratedInjector {
  void injectAttendanceKioskActivity(AttendanceKioskActivity attendanceKioskActivity);
}
