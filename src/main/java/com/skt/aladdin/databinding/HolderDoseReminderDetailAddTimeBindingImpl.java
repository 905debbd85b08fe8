/*
 * The constructor maps the root layout and addIcon, builds one ViewClickDispatcher with id 1 and
 * calls invalidateAll. The first executeBindings pass then attaches that dispatcher to the root
 * layout. Later setViewModel calls only store the model and mark a bit, and each click goes
 * through onItemClick, which reads whichever model is stored at that moment.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderDetailViewModel;

/**
 * Binds a clickable add row. Clicking the root layout asks the view model to emit formatted times;
 * no view model data is shown. Bits: 0x1 view model set, 0x2 full rebind.
 */
public class HolderDoseReminderDetailAddTimeBindingImpl extends HolderDoseReminderDetailAddTimeBinding implements ViewClickDispatcher.ClickCallback {

    /**
     * null because this layout includes no other bound layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // addIcon is index 1 of the bindings array, and the root layout is index 0.
        sViewsWithIds.put(R.id.addIcon, 1);
    }
    /**
     * Starts with all bits set, and the constructor's invalidateAll then replaces it with 0x2; it
     * is read and written only under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;
    /**
     * Sends root-layout clicks to onItemClick with id 1; it is built once and attached only by a
     * 0x2 pass.
     */
    private final View.OnClickListener mCallback;

    public HolderDoseReminderDetailAddTimeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 2 is the size of the bindings array, indices 0 and 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 5 is the view model's variable id; any other id leaves the binding unchanged and returns
        // false.
        if (5 == variableId) {
            setViewModel((DoseReminderDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind; only this bit attaches the click listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public void setViewModel(DoseReminderDetailViewModel ViewModel) {
        super.viewModel = ViewModel;
        synchronized(this) {
            // Nothing in executeBindings reads the model. The click handler fetches it at click
            // time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        // The pass this schedules sees only 0x1 and binds nothing.
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
            // The model is read at click time, so one set later is used without rebinding. A null
            // model makes the click do nothing.
            DoseReminderDetailViewModel viewModel = super.viewModel;
        boolean hasModel = viewModel != null;
        if (hasModel) {
            viewModel.emitFormattedTimes();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroed under the lock, so bits set while this pass runs stay pending for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A pass started only by setViewModel skips this and leaves the listener as it was.
        if ((dirtyFlags & 0x2L) != 0) {
            this.rootLayout.setOnClickListener(mCallback);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and again after each setViewModel until
            // the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private HolderDoseReminderDetailAddTimeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 means no observable fields are watched, which is why onFieldChange can always return
        // false; bindings[1] is addIcon.
        super(bindingComponent, root, 0
            ,(ImageView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Tags the root view with this binding so the binding can be found from the view.
        setRootTag(root);
        // Created before invalidateData so the scheduled pass has a listener to attach.
        mCallback = new ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
