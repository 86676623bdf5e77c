/*
 * Sets the viewDefaults field of a ResponseView from a Provider. injectMembers pulls one value
 * from the provider and hands it to the static setter, which can also be called on its own.
 */
package renlabex.ui.common.response;

import dagger.MembersInjector;
import dagger.internal.Provider;

import renlabex.ui.ViewDefaults;

public final class ResponseView_MembersInjector implements MembersInjector<ResponseView> {
    private final Provider<ViewDefaults> viewDefaultsProvider;

    public ResponseView_MembersInjector(Provider<ViewDefaults> viewDefaultsProvider) {
        this.viewDefaultsProvider = viewDefaultsProvider;
    }

    public static MembersInjector<ResponseView> create(Provider<ViewDefaults> viewDefaultsProvider) {
        return new ResponseView_MembersInjector(viewDefaultsProvider);
    }

    @Override
    public void injectMembers(ResponseView instance) {
        // The provider is queried on every injection, so sharing of ViewDefaults follows the
        // provider's scoping.
        injectViewDefaults(instance, this.viewDefaultsProvider.get());
    }

    public static void injectViewDefaults(ResponseView instance, ViewDefaults viewDefaults) {
        instance.viewDefaults = viewDefaults;
    }
}
