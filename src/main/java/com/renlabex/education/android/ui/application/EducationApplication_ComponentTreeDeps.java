/*
 * Final class with no members, so it carries no state or behavior of its own.
 */
package com.renlabex.education.android.ui.application;

public final class EducationApplication_ComponentTreeDeps {
}
