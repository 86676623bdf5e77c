/*
 * Fills the viewDefaults field of a ResponsesInfoItemView with a value from a Provider.
 * injectMembers fetches that value and hands it to the static injectViewDefaults, which callers
 * can also use directly when they already hold a ViewDefaults.
 */
package renlabex.ui.common.metainfo;

import dagger.MembersInjector;
import dagger.internal.Provider;

import renlabex.ui.ViewDefaults;

public final class ResponsesInfoItemView_MembersInjector implements MembersInjector<ResponsesInfoItemView> {
    private final Provider<ViewDefaults> viewDefaultsProvider;

    public ResponsesInfoItemView_MembersInjector(Provider<ViewDefaults> viewDefaultsProvider) {
        this.viewDefaultsProvider = viewDefaultsProvider;
    }

    public static MembersInjector<ResponsesInfoItemView> create(Provider<ViewDefaults> viewDefaultsProvider) {
        return new ResponsesInfoItemView_MembersInjector(viewDefaultsProvider);
    }

    @Override
    public void injectMembers(ResponsesInfoItemView instance) {
        // The provider is asked again on every call, so whether views share one ViewDefaults
        // depends on how that provider is scoped.
        injectViewDefaults(instance, this.viewDefaultsProvider.get());
    }

    public static void injectViewDefaults(ResponsesInfoItemView instance, ViewDefaults viewDefaults) {
        instance.viewDefaults = viewDefaults;
    }
}
