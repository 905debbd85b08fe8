/*
 * Shows an empty view and a caution text driven by two LiveData values reached through a
 * RoutineMainViewModel. setViewModel or invalidateAll marks dirty bits and schedules a rebind.
 * executeBindings then re-reads getServiceItem and getRoutineHome, re-registers both as observed
 * slots 0 and 1, and pushes the results to the views. Later LiveData emissions arrive through
 * onFieldChange, which sets bit 0x1 or 0x2 so that only the affected view is refreshed on the next
 * pass.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.skt.aladdin.ui.services.common.model.ServiceItem;
import com.skt.aladdin.ui.services.routine.main.RoutineMainViewModel;
import com.skt.aladdin.ui.services.routine.network.data.RoutineHome;
import com.skt.aladdin.ui.services.routine.network.data.RoutineItem;
import com.skt.aladdin.ui.serviceutil.ServiceBindingsKt;
import com.skt.nugumobilebase.ui2.ViewKt;
import com.skt.nugumobilebase.widget.CommonEmptyView;

import java.util.List;

/**
 * Binds RoutineMainViewModel to the empty view and the caution layout; it has no click handling.
 * Bits: 0x1 service item (slot 0), 0x2 routine home (slot 1), 0x4 view model, 0x8 full rebind.
 */
public class HolderRoutineMainCautionBindingImpl extends HolderRoutineMainCautionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout containerLayout;
    private final CommonEmptyView emptyView;
    private final LinearLayout cautionLayout;
    /**
     * Starts at -1 with every bit set, until the constructor's invalidateAll replaces it with 8.
     */
    private long dirtyFlags = -1;
    /**
     * Public entry point: maps the three tagged views, then hands the array to the private
     * constructor that casts them.
     */
    public HolderRoutineMainCautionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 views are mapped: the root and its two bound children.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private HolderRoutineMainCautionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed LiveData slots.
        super(bindingComponent, root, 2
                );
        // Array indices follow the tags: 0 is the root container, 1 the empty view and 2 the
        // caution layout; each tag is cleared once its view is cast.
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.emptyView = (CommonEmptyView) bindings[1];
        this.emptyView.setTag(null);
        this.cautionLayout = (LinearLayout) bindings[2];
        this.cautionLayout.setTag(null);
        setRootTag(root);
        // Runs last so that all view fields are set before the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // 5 is the only accepted variable id; any other id leaves the binding unchanged and
        // returns false.
        if (5 == variableId) {
            setViewModel((RoutineMainViewModel) value);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            // 8 is the full-rebind bit, covered by every mask below.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    public void setViewModel(RoutineMainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 falls in both masks, 0xd and 0xe, so a new view model refreshes both the caution
            // and the empty view and re-registers both LiveData objects.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot index given to updateLiveDataRegistration: 0 for the
        // service item and 1 for the routine home.
        switch (localFieldId) {
            case 0 :
                return onChangeServiceItem((LiveData<ServiceItem>) object, fieldId);
            case 1 :
                return onChangeHomeData((LiveData<RoutineHome>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeServiceItem(LiveData<ServiceItem> ServiceItem, int fieldId) {
        // Field id 0 is a change of the LiveData value; other ids return false, so ViewDataBinding
        // requests no rebind for them.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHomeData(LiveData<RoutineHome> HomeData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps any bits set during the view updates for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RoutineMainViewModel viewModel = this.viewModel;
        boolean dataGetRoutinesIsEmpty = false;
        List<RoutineItem> dataRoutines = null;
        String serviceCaution = null;

        // 0xf covers every bit this binding sets; when none is set, nothing is read and both views
        // stay as they are.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is service item, view model or full rebind; a routine-home change does not
            // recompute the caution.
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData<ServiceItem> serviceItemLive = null;
                if (viewModel != null) {
                    // read viewModel.getServiceItem()
                    serviceItemLive = viewModel.getServiceItem();
                }
                // With no view model, null is registered, which drops any observer on slot 0 so
                // that an old LiveData no longer triggers rebinds.
                updateLiveDataRegistration(0, serviceItemLive);

                ServiceItem serviceItem = null;
                if (serviceItemLive != null) {
                    // read viewModel.getServiceItem().getValue()
                    serviceItem = serviceItemLive.getValue();
                }

                if (serviceItem != null) {
                    // read viewModel.getServiceItem().getValue().getServiceCaution()
                    serviceCaution = serviceItem.getServiceCaution();
                }
            }
            // 0xe is routine home, view model or full rebind.
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData<RoutineHome> routineHomeLive = null;
                if (viewModel != null) {
                    // read viewModel.getRoutineHome()
                    routineHomeLive = viewModel.getRoutineHome();
                }
                // The same happens for slot 1: the current routine-home LiveData is observed, or
                // none at all if the view model is null.
                updateLiveDataRegistration(1, routineHomeLive);

                RoutineHome routineHome = null;
                if (routineHomeLive != null) {
                    // read viewModel.getRoutineHome().getValue()
                    routineHome = routineHomeLive.getValue();
                }
                if (routineHome != null) {
                    // read viewModel.getRoutineHome().getValue().getRoutines()
                    dataRoutines = routineHome.getRoutines();
                }

                // A null home or a null routine list leaves the flag false; only a present but
                // empty list gives true.
                if (dataRoutines != null) {
                    // read viewModel.getRoutineHome().getValue().getRoutines().isEmpty()
                    dataGetRoutinesIsEmpty = dataRoutines.isEmpty();
                }
            }
        }
        // Example: with only bit 0x2 set, 0x2 & 0xe = 2, so the empty view is refreshed, while 0x2
        // & 0xd = 0 leaves the caution untouched.
        if ((dirtyFlags & 0xeL) != 0) {

            ViewKt.visibleIf(this.emptyView, dataGetRoutinesIsEmpty);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The caution is null when the view model, the LiveData value or the caution itself is
            // missing, and is passed on as is.
            ServiceBindingsKt.serviceCautionText(this.cautionLayout, serviceCaution);
        }
    }

}
