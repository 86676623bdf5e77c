/*
 * Declares the hook through which the component fills a PostView's injected fields.
 */
package com.renlabex.education.android.ui.messages.post;

public interface PostView_GeneratedInjector {
  void injectPostView(PostView postView);
}
