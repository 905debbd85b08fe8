/*
 * Concrete binding for the call layout. The public constructor runs mapBindings over the root with
 * the id table below. The private constructor then casts each slot to the type the base
 * constructor expects, in that constructor's parameter order. invalidateAll sets the one dirty bit
 * and requests a rebind. The lock-guarded flag is the only state that executeBindings and
 * hasPendingBindings share.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.ViewIds;
import com.skt.nugumobilecall.ui.call.RingingViewModel;

/**
 * Binds no data. setCallInfo ignores its argument and executeBindings only clears flags, so the
 * views stay as inflated.
 */
public class FragmentCallRingingBindingImpl extends FragmentCallRingingBinding  {

    /**
     * No included layouts, so mapBindings fills only this layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // All 21 views are found by ID alone. The numbers are their slots in the bindings array,
        // with the root at 0, so mapBindings needs 22.
        sViewsWithIds.put(ViewIds.initContext, 1);
        sViewsWithIds.put(ViewIds.noAnswer, 2);
        sViewsWithIds.put(ViewIds.optionRight, 3);
        sViewsWithIds.put(ViewIds.optionRightIcon, 4);
        sViewsWithIds.put(ViewIds.optionLeft, 5);
        sViewsWithIds.put(ViewIds.optionLeftIcon, 6);
        sViewsWithIds.put(ViewIds.operatorNumber, 7);
        sViewsWithIds.put(ViewIds.operatorStatus, 8);
        sViewsWithIds.put(ViewIds.profileStatus, 9);
        sViewsWithIds.put(ViewIds.infoPane, 10);
        sViewsWithIds.put(ViewIds.infoPaneBottom, 11);
        sViewsWithIds.put(ViewIds.infoPaneTop, 12);
        sViewsWithIds.put(ViewIds.menu, 13);
        sViewsWithIds.put(ViewIds.extensionUpgrade, 14);
        sViewsWithIds.put(ViewIds.improveInfo, 15);
        sViewsWithIds.put(ViewIds.container, 16);
        sViewsWithIds.put(ViewIds.nullPaneBottom, 17);
        sViewsWithIds.put(ViewIds.nullPaneTop, 18);
        sViewsWithIds.put(ViewIds.operatorConnection, 19);
        sViewsWithIds.put(ViewIds.cancel, 20);
        sViewsWithIds.put(ViewIds.decline, 21);
    }
    /**
     * Slot 0 is the root. It must be a LinearLayout, or the cast in the constructor throws
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces it with 0x2.
     */
    private  long dirtyFlags = -1L;

    public FragmentCallRingingBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentCallRingingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, so onFieldChange always returns false. The casts must follow the base
        // constructor's parameter order.
        super(bindingComponent, root, 0
            , (Button) bindings[20]
            , (ConstraintLayout) bindings[16]
            , (Button) bindings[21]
            , (Button) bindings[14]
            , (Button) bindings[15]
            , (ConstraintLayout) bindings[10]
            , (Guideline) bindings[11]
            , (Guideline) bindings[12]
            , (ConstraintLayout) bindings[1]
            , (Button) bindings[13]
            , (TextView) bindings[2]
            , (Guideline) bindings[17]
            , (Guideline) bindings[18]
            , (Button) bindings[19]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (FrameLayout) bindings[5]
            , (ImageView) bindings[6]
            , (FrameLayout) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[9]
            );
        // The root is taken from slot 0 after the base constructor has received the other
        // twenty-one views.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so that it can be found from that view.
        setRootTag(root);
        // Called last, so any pass it leads to finds rootLayout assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit used. It keeps hasPendingBindings true until the next
                // executeBindings.
                dirtyFlags = 0x2L;
        }
        // The rebind it requests runs executeBindings, which clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero only between invalidateAll and the executeBindings that clears it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A view model id is reported as set although setCallInfo stores nothing.
        if (CallCodes.viewModel == variableId) {
            // The cast throws ClassCastException when the value is not a RingingViewModel, even
            // though setCallInfo then keeps nothing.
            setCallInfo((RingingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCallInfo(@Nullable RingingViewModel CallInfo) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // Clearing the flags makes hasPendingBindings return false. No view is touched.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
