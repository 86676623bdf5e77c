/*
 * Declares the one method that injects a RefreshLayout's fields in place.
 */
package renlabex.ui.refresh;

public interface RefreshLayout_GeneratedInjector {
  void injectRefreshLayout(RefreshLayout refreshLayout);
}
