/*
 * Base for the ShowTextCell frame layout that fills the cell's injected members through Hilt while
 * it is built. Each constructor calls inject, which gets the component from the lazily made view
 * component manager and passes the cell to its generated injector.
 */
package renlabex.ui.show;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ShowTextCell extends FrameLayout implements GeneratedComponentManagerHolder {
    private ViewComponentManager componentManager;
    private boolean injected;

    Hilt_ShowTextCell(Context context) {
        super(context);
        // Skipped in the layout editor's preview, where isInEditMode is true, so the cell can be
        // drawn there without being injected.
        if (!isInEditMode()) {
            inject();
        }
    }

    Hilt_ShowTextCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            inject();
        }
    }

    Hilt_ShowTextCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            inject();
        }
    }

    Hilt_ShowTextCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode()) {
            inject();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    @Override
    public final ViewComponentManager componentManager() {
        // The manager is made on the first call and kept, so every later call returns that same
        // manager.
        if (this.componentManager == null) {
            this.componentManager = createComponentManager();
        }
        return this.componentManager;
    }

    protected void inject() {
        // The flag is set before the injection runs, so any later call does nothing.
        if (!this.injected) {
            this.injected = true;
            ((ShowTextCell_GeneratedInjector) generatedComponent()).injectShowTextCell((ShowTextCell) UnsafeCasts.unsafeCast(this));
        }
    }
}
