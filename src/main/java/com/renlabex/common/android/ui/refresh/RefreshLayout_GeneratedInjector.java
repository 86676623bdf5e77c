/*
 * Declares the single method through which a RefreshLayout receives its injected fields.
 */
package com.renlabex.common.android.ui.refresh;

public interface RefreshLayout_GeneratedInjector {
  void injectRefreshLayout(RefreshLayout refreshLayout);
}
