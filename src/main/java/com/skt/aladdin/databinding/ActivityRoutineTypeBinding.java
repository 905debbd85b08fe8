/*
 * Holds the two LinearLayout views of the routine type layout as final public fields. The
 * subclass's constructor supplies them after mapping the view tree, and they are stored in the
 * order received.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base that only exposes two LinearLayout views, stored exactly as the subclass passes
 * them in.
 */
public abstract class ActivityRoutineTypeBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final LinearLayout secondLayout;

    protected ActivityRoutineTypeBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout linearLayout, LinearLayout linearLayout2) {
        super(bindingComponent, root, localFieldCount);

        this.firstLayout = linearLayout;
        this.secondLayout = linearLayout2;
    }
}
