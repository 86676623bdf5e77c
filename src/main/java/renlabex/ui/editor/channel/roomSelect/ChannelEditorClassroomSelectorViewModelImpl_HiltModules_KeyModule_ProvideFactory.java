/*
 * Supplies the true flag from KeyModule.provide as a Boolean Factory, and create hands back one
 * shared instance.
 */
package renlabex.ui.editor.channel.roomSelect;

import dagger.internal.Factory;

public final class ChannelEditorClassroomSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChannelEditorClassroomSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChannelEditorClassroomSelectorViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building the single factory until create first reads INSTANCE, and
   * class initialisation makes that first read thread-safe.
   */
  private static final class InstanceHolder {
    static final ChannelEditorClassroomSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChannelEditorClassroomSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
