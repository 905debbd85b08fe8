/*
 * Holds the RecyclerView of a data-bound layout for callers. The concrete subclass finds the view
 * during mapping and hands it to the protected constructor, which stores it in the final field.
 */
package com.skt.aladdin.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for layouts whose only exposed view is a RecyclerView; subclasses pass it in from their
 * mapped views.
 */
public abstract class ActivityRoutineServiceActionsBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    protected ActivityRoutineServiceActionsBinding(Object dummy, View view, int localFieldCount, RecyclerView recyclerView2) {
        super(dummy, view, localFieldCount);
        this.recyclerView = recyclerView2;
    }
}
