/*
 * Binds a dosage time row and turns a click on its icon into removing that row's time from the
 * detail view model. Each setter stores its value, ORs one bit into pendingDirtyFlags under the
 * instance lock and requests a rebind. executeBindings later takes and clears those bits and
 * updates only the views they cover. onItemClick reads the fields as they stand at click time, not
 * as they stood at the last bind.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderDetailViewModel;

/**
 * Binds one dosage time row. Dirty bits: 1 view model set, 2 label set, 4 full rebind.
 */
public class HolderDoseReminderDetailTimeBindingImpl extends HolderDoseReminderDetailTimeBinding implements ViewClickDispatcher.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The divider has an id rather than a binding tag, so it is found by id into slot 3 of
        // four.
        sViewsWithIds.put(R.id.divider, 3);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces the value with 4.
     */
    private long pendingDirtyFlags = -1L;

    private final ConstraintLayout rootLayout;

    private final ImageView iconView;

    private final View.OnClickListener onClickListener;

    public HolderDoseReminderDetailTimeBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }

    private HolderDoseReminderDetailTimeBindingImpl(DataBindingComponent component, View view, Object[] objs) {
        // No LiveData is observed; the label is the only bound value.
        super(component, view, 0, (View) objs[3], (TextView) objs[1]);
        this.rootLayout = (ConstraintLayout) objs[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) objs[2];
        this.iconView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(view);
        // Created once with source id 1; onItemClick ignores the id, so every click routed through
        // this listener removes a time.
        this.onClickListener = new ViewClickDispatcher(this, 1);
        // Called last, after the views are cached, because the rebind it requests reads iconView
        // and titleText.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered, so a field change can never
        // request a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        // Variable 5 is the view model and variable 3 the label; other ids return false.
        if (5 == variableId) {
            setViewModel((DoseReminderDetailViewModel) obj);
        } else if (3 != variableId) {
            return false;
        } else {
            setLabel((String) obj);
        }
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Uses assignment rather than OR because bit 4 makes executeBindings redo everything,
            // which makes any earlier bits redundant.
            this.pendingDirtyFlags = 4;
        }
        requestRebind();
    }

    public void setLabel(String str) {
        this.label = str;
        synchronized (this) {
            this.pendingDirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setViewModel(DoseReminderDetailViewModel doseReminderDetailViewModel) {
        this.doseReminderViewModel = doseReminderDetailViewModel;
        synchronized (this) {
            this.pendingDirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.pendingDirtyFlags;
            // Clearing under the lock keeps any bit that a setter sets during this pass for the
            // next pass.
            this.pendingDirtyFlags = 0;
        }
        String str = this.label;
        // Mask 6 = 2|4: only the label updates the title. A view model change alone (bit 1)
        // redraws nothing; the model is read at click time.
        long labelFlags = dirtyFlags & 6;
        // Worked case: calling setViewModel alone after a pass leaves the flags at 1. Both 1 & 6
        // and 1 & 4 are 0, so this pass changes no view.
        if ((dirtyFlags & 4) != 0) {
            // The listener never changes, so it is attached only on a full rebind.
            this.iconView.setOnClickListener(this.onClickListener);
        }
        if (labelFlags != 0) {
            TextViewBindingAdapter.setText(this.titleText, str);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // Both fields are read at click time. A null view model makes the click do nothing, while
        // a null label is still passed to removeDosageTime.
        DoseReminderDetailViewModel doseReminderDetailViewModel = this.doseReminderViewModel;
        String str = this.label;
        boolean z = false;
        if (doseReminderDetailViewModel != null) {
            z = true;
        }
        if (z) {
            doseReminderDetailViewModel.removeDosageTime(str);
        }
    }
}
