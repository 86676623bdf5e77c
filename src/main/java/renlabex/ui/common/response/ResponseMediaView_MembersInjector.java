/*
 * Sets the viewDefaults field of a ResponseMediaView from a Provider. injectMembers asks the
 * provider once per call and passes the result to the static setter, which also serves callers
 * that already have a value.
 */
package renlabex.ui.common.response;

import dagger.MembersInjector;
import dagger.internal.Provider;

import renlabex.ui.ViewDefaults;

public final class ResponseMediaView_MembersInjector implements MembersInjector<ResponseMediaView> {
    private final Provider<ViewDefaults> viewDefaultsProvider;

    public ResponseMediaView_MembersInjector(Provider<ViewDefaults> viewDefaultsProvider) {
        this.viewDefaultsProvider = viewDefaultsProvider;
    }

    public static MembersInjector<ResponseMediaView> create(Provider<ViewDefaults> viewDefaultsProvider) {
        return new ResponseMediaView_MembersInjector(viewDefaultsProvider);
    }

    @Override
    public void injectMembers(ResponseMediaView instance) {
        injectViewDefaults(instance, this.viewDefaultsProvider.get());
    }

    public static void injectViewDefaults(ResponseMediaView instance, ViewDefaults viewDefaults) {
        // The field is written directly, so viewDefaults must stay visible to this package.
        instance.viewDefaults = viewDefaults;
    }
}
