/*
 * Declares the method a Dagger component implements to inject an
 * EducationFirebaseMessagingService.
 */
package renlabex.data.service.notification;

public interface EducationFirebaseMessagingService_GeneratedInjector {
  void injectEducationFirebaseMessagingService(
      EducationFirebaseMessagingService educationFirebaseMessagingService);
}
