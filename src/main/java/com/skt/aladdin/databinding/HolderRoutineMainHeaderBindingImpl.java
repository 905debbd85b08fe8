/*
 * Binds a RoutineMainViewModel to a title text and a LoginAwareView inside a LinearLayout root.
 * Setting the view model marks bit 0x1, and invalidateAll assigns bit 0x4. executeBindings takes
 * those bits under the lock, attaches the click dispatcher and the fixed service code on a full
 * rebind, and rebinds the login view's click handling whenever either bit is set. A title click
 * returns through onItemClick, which calls requestAddRoutine on whatever view model is set at that
 * moment.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.serviceutil.ServiceBindingsKt;
import com.skt.aladdin.ui.login2.ViewBindings;
import com.skt.aladdin.ui.services.common.ServiceCommonHolder;
import com.skt.aladdin.ui.services.common.widget.LoginAwareView;
import com.skt.aladdin.ui.services.routine.main.RoutineMainViewModel;

/**
 * Routine main list item. A title click asks the view model to add a routine, and the login view
 * gets the routine service code plus the view model's click binding.
 */
public class HolderRoutineMainHeaderBindingImpl extends HolderRoutineMainHeaderBinding implements ViewClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout container;
    private final View.OnClickListener mCallback;

    public HolderRoutineMainHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the three tagged views that the private constructor casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 5 is the view model and 4 the status; any other id returns false.
        if (5 == variableId) {
            setViewModel((RoutineMainViewModel) variable);
        }
        else if (4 == variableId) {
            setStatus((ServiceCommonHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStatus(ServiceCommonHolder Status) {
        // The value is not kept.
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is a full rebind and bit 0x1 means the view model changed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public void setViewModel(RoutineMainViewModel ViewModel) {
        super.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 alone passes only the 0x5 test in executeBindings, so the title listener and
            // the service code stay as they were bound.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
            // The model is fetched at click time; a null model makes the click a no-op.
            RoutineMainViewModel viewModel = super.viewModel;
        boolean hasModel = viewModel != null;
        if (hasModel) {
            viewModel.requestAddRoutine();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared together, so a setViewModel call during the pass keeps its bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RoutineMainViewModel viewModel = super.viewModel;
        // Example: right after construction dirtyFlags is 4, so 4 & 4 and 4 & 5 are both nonzero
        // and all three bindings run; a later setViewModel gives 1, which passes only the 0x5
        // test.
        if ((dirtyFlags & 0x4L) != 0) {
            this.titleText.setOnClickListener(mCallback);
            // The service type code is a fixed string, so it is bound only on a full rebind.
            ServiceBindingsKt.bindServiceTypeCode(this.loginView, "SVC_ROUTINE");
        }
        // 0x5 means the view model changed or a full rebind. The login view is rebound to the
        // current model, which may be null.
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindings.bindClickListener(this.loginView, viewModel);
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

    private HolderRoutineMainHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 2 is the title, index 1 the login view, and index 0 the root container.
        super(bindingComponent, root, 0
            ,(TextView) bindings[2]
            ,(LoginAwareView) bindings[1]
            );
        this.titleText.setTag(null);
        this.loginView.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);

        setRootTag(root);
        // Created before invalidateData so the scheduled pass attaches it to the title.
        mCallback = new ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
