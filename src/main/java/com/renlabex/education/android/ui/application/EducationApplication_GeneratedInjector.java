/*
 * Declares the one method that injects an EducationApplication's members.
 */
package com.renlabex.education.android.ui.application;

public interface EducationApplication_GeneratedInjector {

  void injectEducationApplication(EducationApplication educationApplication);
}
