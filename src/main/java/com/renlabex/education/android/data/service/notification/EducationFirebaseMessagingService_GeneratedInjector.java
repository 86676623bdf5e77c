/*
 * Declares the one method through which an EducationFirebaseMessagingService receives its injected
 * fields.
 */
package com.renlabex.education.android.data.service.notification;

public interface EducationFirebaseMessagingService_GeneratedInjector {
  void injectEducationFirebaseMessagingService(
      EducationFirebaseMessagingService educationFirebaseMessagingService);
}
