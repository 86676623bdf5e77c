/*
 * An empty marker class that only names a type.
 */
package renlabex.ui.application;

public final class EducationApplication_ComponentTreeDeps {
}
