/*
 * Entry point through which a component injects fields into a PostView.
 */
package renlabex.ui.messages.post;

public interface PostView_GeneratedInjector {
  void injectPostView(PostView postView);
}
