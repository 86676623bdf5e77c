/*
 * Declares the one method that injects an EducationApplication's members.
 */
package renlabex.ui.application;

public interface EducationApplication_GeneratedInjector {
  void injectEducationApplication(EducationApplication application);
}
