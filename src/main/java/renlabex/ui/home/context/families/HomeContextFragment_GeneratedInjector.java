/*
 * Declares the one method through which a component injects the members of a families
 * HomeContextFragment.
 */
package renlabex.ui.home.context.families;

public interface HomeContextFragment_GeneratedInjector {
  void injectHomeContextFragment(HomeContextFragment homeContextFragment);
}
