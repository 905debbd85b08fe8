/*
 * Binds the routine recommend layout. The public constructor maps two views into an array, with
 * the root LinearLayout at index 0 and the RecyclerView at index 1, and the private constructor
 * casts them. Construction ends with invalidateAll, which sets a pending bit and asks for a
 * rebind. executeBindings only clears that bit, so hasPendingBindings is true between the two
 * calls and false after. setVariable sends variable id 5 to setViewModel and reports every other
 * id as unhandled.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.services.routine.recommend.RoutineRecommendViewModel;

/**
 * Binding for a LinearLayout holding the recommendation RecyclerView. It tracks no observable
 * fields, and no view model value reaches the views.
 */
public class ActivityRoutineRecommendBindingImpl extends ActivityRoutineRecommendBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView is index 1 of the bindings array, and the root container is index 0.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }
    /**
     * Starts at -1, with every bit pending, until the constructor's invalidateAll narrows it to
     * 0x2.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout container;

    public ActivityRoutineRecommendBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of mapped views: index 0 is the root and index 1 is the
        // RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is accepted; any other id returns false.
        if (5 == variableId) {
            // An object of another type fails this cast with a ClassCastException.
            setViewModel((RoutineRecommendViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(RoutineRecommendViewModel ViewModel) {
        // The value is not kept.
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is ever set. executeBindings just clears it, so nothing is pending
                // after one pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private ActivityRoutineRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields, which matches onFieldChange never asking for a rebind.
        super(bindingComponent, root, 0
            ,(RecyclerView) bindings[1]
            );
        this.container = (LinearLayout) bindings[0];
        // Clears the tag the root carried for mapping, so the tag is free again.
        this.container.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
