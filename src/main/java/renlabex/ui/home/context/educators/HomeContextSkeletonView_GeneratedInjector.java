/*
 * Declares the one method through which a component injects the members of a
 * HomeContextSkeletonView.
 */
package renlabex.ui.home.context.educators;

public interface HomeContextSkeletonView_GeneratedInjector {
  void injectHomeContextSkeletonView(HomeContextSkeletonView homeContextSkeletonView);
}
