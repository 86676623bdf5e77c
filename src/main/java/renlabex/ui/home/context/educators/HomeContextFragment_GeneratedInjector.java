/*
 * Declares the one method through which a component injects the members of an educators
 * HomeContextFragment.
 */
package renlabex.ui.home.context.educators;

public interface HomeContextFragment_GeneratedInjector {
  void injectHomeContextFragment(HomeContextFragment homeContextFragment);
}
