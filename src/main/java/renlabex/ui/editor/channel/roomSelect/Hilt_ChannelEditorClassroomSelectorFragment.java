/*
 * Overrides inject() so the classroom selector fragment is injected by its own generated
 * component. The fragment, cast to a component holder, yields that component, which is cast to the
 * fragment's injector and given this fragment.
 */
package renlabex.ui.editor.channel.roomSelect;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects the fragment (its own and inherited members) once, in place of the base's injection.
 */
public abstract class Hilt_ChannelEditorClassroomSelectorFragment<VM extends ChannelEditorClassroomSelectorViewModel> extends BaseChannelEditorClassroomSelectorFragment<VM> {
  private boolean injected = false;

  Hilt_ChannelEditorClassroomSelectorFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so later calls return early.
      injected = true;
      ((ChannelEditorClassroomSelectorFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectChannelEditorClassroomSelectorFragment((ChannelEditorClassroomSelectorFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
