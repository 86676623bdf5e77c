/*
 * Injects the routine editor toggle view as it is built. Each of the four ConstraintLayout
 * constructors ends in inject(), unless isInEditMode() reports a layout editor preview. inject()
 * casts generatedComponent() to the view's generated injector and calls it once.
 * generatedComponent() and componentManager() are final and share the lazily created
 * ViewComponentManager.
 */
package renlabex.ui.editor.routine;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_RoutineEditorToggleView extends ConstraintLayout implements GeneratedComponentManagerHolder {
    private ViewComponentManager componentManager;
    private boolean injected;

    Hilt_RoutineEditorToggleView(Context context) {
        super(context);
        if (!isInEditMode()) {
            inject();
        }
    }

    Hilt_RoutineEditorToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            inject();
        }
    }

    Hilt_RoutineEditorToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            inject();
        }
    }

    Hilt_RoutineEditorToggleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode()) {
            inject();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Subclasses can override this to provide a different manager; componentManager() calls it
     * only while its cached field is null.
     */
    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    @Override
    public final ViewComponentManager componentManager() {
        if (this.componentManager == null) {
            this.componentManager = createComponentManager();
        }
        return this.componentManager;
    }

    protected void inject() {
        // Because the flag is set first, a repeated or reentrant call does nothing, even if the
        // first injection threw.
        if (!this.injected) {
            this.injected = true;
            ((RoutineEditorToggleView_GeneratedInjector) generatedComponent()).injectRoutineEditorToggleView((RoutineEditorToggleView) UnsafeCasts.unsafeCast(this));
        }
    }
}
