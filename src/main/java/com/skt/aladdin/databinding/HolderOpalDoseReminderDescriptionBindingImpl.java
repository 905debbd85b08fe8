/*
 * Binds the dose reminder list screen to a DoseReminderViewModel through two LiveData values that
 * it observes. setViewModel and the LiveData callbacks each OR one bit into mDirtyFlags and
 * request a rebind. executeBindings then takes the bits, re-registers slots 0 and 1 from the
 * current view model and reads each LiveData's current value. The service item chain ends in the
 * caution passed to serviceCautionText, and the dose list chain ends in the empty view's
 * visibility. Each chain is skipped when none of its bits is set, so an update to one LiveData
 * does not redo the other.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.skt.aladdin.ui.serviceutil.ServiceBindingsKt;
import com.skt.aladdin.ui.services.common.model.ServiceItem;
import com.skt.aladdin.ui.services.opal.dosereminder.DoseReminderViewModel;
import com.skt.nugumobilebase.ui2.ViewKt;
import com.skt.nugumobilebase.widget.CommonEmptyView;

import java.util.List;

/**
 * Binds the dose reminder list screen. The empty view follows the dose list and the content layout
 * shows the service caution. Dirty bits are 1 service item LiveData, 2 dose items LiveData, 4 view
 * model and 8 full rebind.
 */
public class HolderOpalDoseReminderDescriptionBindingImpl extends HolderOpalDoseReminderDescriptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Every bit is pending until the constructor's invalidateAll narrows it to the full-rebind
     * bit.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final CommonEmptyView emptyView;
    @NonNull
    private final LinearLayout contentLayout;

    public HolderOpalDoseReminderDescriptionBindingImpl(
        @NonNull final DataBindingComponent bindingComponent,
        @NonNull final View root
    ) {
        // 3 views are mapped: root, empty view and content layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * Reached through onFieldChange for slot 1. Only field id 0, a change of the whole value, sets
     * bit 2. Any other id returns false, so no rebind is requested.
     */
    private boolean onChangeItems(final LiveData<List<DoseReminderViewModel.DoseItem>> data, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L << 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 counterpart of onChangeItems: field id 0 sets bit 1, which reruns the caution chain
     * but leaves the empty view alone.
     */
    private boolean onChangeServiceItem(final LiveData<ServiceItem> data, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot 0 is the service item and slot 1 the dose items, the same indices used in
        // updateLiveDataRegistration. Swapping them would mark the wrong bit.
        switch(localFieldId) {
            case 0 :
                return this.onChangeServiceItem((LiveData<ServiceItem>) object, fieldId);
            case 1 :
                return this.onChangeItems((LiveData<List<DoseReminderViewModel.DoseItem>>) object, fieldId);
        }
        return false;
    }

    /**
     * Set value to the data binding field using the name alias.
     * @return true if the value was set and there is not need to check the other bindings.
     * <p>False otherwise.</p>
     */
    @Override
    public boolean setVariable(final int variableId, final Object value) {
        // Only variable 5, the view model, is accepted.
        if (5 == variableId) {
            this.setViewModel((DoseReminderViewModel) value);
            return true;
        }
        // A false return tells the caller that this binding has no variable with that id.
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // This is an assignment because the full-rebind bit covers all others.
            this.mDirtyFlags = 1L << 3L;
        }
        this.requestRebind();
    }

    public void setViewModel(@Nullable DoseReminderViewModel viewModel) {
        // Sets bit 4, which lies in both 0xd and 0xe, so on the next pass both chains rerun and
        // both LiveData registrations follow the new model.
        this.viewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 1L << 2L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are read and cleared under the lock, so changes arriving during binding are
            // kept for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final DoseReminderViewModel viewModel = this.viewModel;
        // Defaults to false, so the empty view stays hidden unless a non-null list is present and
        // empty.
        boolean viewModelGetDoseItemsLiveJavaLangObjectNullIsEmpty = false;
        // Assigned only when the dose LiveData is non-null. A null view model or null LiveData
        // therefore leaves it null and the empty-view flag false.
        List<DoseReminderViewModel.DoseItem> viewModelGetDoseItemsLiveJavaLangObjectNull = null;
        // Stays null when only bit 2 is set. The caution is then not pushed, because the later
        // call is guarded by the same 0xd mask.
        String viewModelGetServiceItemLiveJavaLangObjectNullGetServiceCaution = null;

        // 0xf means any bit.
        if ((dirtyFlags & 0xfL) != 0L) {
            // 0xd covers service item, view model or full rebind. A change to the dose list alone
            // skips the caution.
            if ((dirtyFlags & 0xdL) != 0L) {
                LiveData<ServiceItem> viewModelGetServiceItemLive;
                // With a null view model the getter is skipped and null is registered, which stops
                // observing whatever LiveData the slot held before.
                if (viewModel != null) {
                    // read viewModel.serviceItemLive
                    viewModelGetServiceItemLive = viewModel.getServiceItemLive();
                } else {
                    viewModelGetServiceItemLive = null;
                }
                // Keeps slot 0 pointing at the current LiveData, or at nothing when the view model
                // is null.
                this.updateLiveDataRegistration(0, viewModelGetServiceItemLive);
                ServiceItem viewModelGetServiceItemLiveJavaLangObjectNull;
                if (viewModelGetServiceItemLive != null) {
                    // read viewModel.serviceItemLive.getValue()
                    viewModelGetServiceItemLiveJavaLangObjectNull = viewModelGetServiceItemLive.getValue();
                } else {
                    viewModelGetServiceItemLiveJavaLangObjectNull = null;
                }
                // Any missing link leaves the caution null, and null is still passed to
                // bindServiceCautionText.
                if (viewModelGetServiceItemLiveJavaLangObjectNull != null) {
                    // read viewModel.serviceItemLive.getValue().getServiceCaution()
                    viewModelGetServiceItemLiveJavaLangObjectNullGetServiceCaution = viewModelGetServiceItemLiveJavaLangObjectNull.getServiceCaution();
                } else {
                    viewModelGetServiceItemLiveJavaLangObjectNullGetServiceCaution = null;
                }
            } else {
                viewModelGetServiceItemLiveJavaLangObjectNullGetServiceCaution = null;
            }
            // 0xe covers dose items, view model or full rebind.
            if ((dirtyFlags & 0xeL) != 0L) {
                LiveData<List<DoseReminderViewModel.DoseItem>> viewModelGetDoseItemsLive;
                if (viewModel != null) {
                    // read viewModel.doseItemsLive
                    viewModelGetDoseItemsLive = viewModel.getDoseItemsLive();
                } else {
                    viewModelGetDoseItemsLive = null;
                }
                // Keeps slot 1 pointing at the current dose list LiveData.
                this.updateLiveDataRegistration(1, viewModelGetDoseItemsLive);
                if (viewModelGetDoseItemsLive != null) {
                    // read viewModel.doseItemsLive.getValue()
                    viewModelGetDoseItemsLiveJavaLangObjectNull = viewModelGetDoseItemsLive.getValue();
                }
                // Worked case: when the list becomes empty the flags are 2. Since 2 & 0xd = 0, the
                // caution is skipped. Since 2 & 0xe = 2, the list is re-read, isEmpty gives true
                // and the empty view is shown.
                if (viewModelGetDoseItemsLiveJavaLangObjectNull != null) {
                    // read viewModel.doseItemsLive.getValue().isEmpty()
                    viewModelGetDoseItemsLiveJavaLangObjectNullIsEmpty = viewModelGetDoseItemsLiveJavaLangObjectNull.isEmpty();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            // An empty list shows the empty view. A null list, or a list of 3 doses, hides it.
            ViewKt.visibleIf(this.emptyView, viewModelGetDoseItemsLiveJavaLangObjectNullIsEmpty);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            // Reached only when bit 1, 4 or 8 is set. It may receive null when the view model, the
            // LiveData, its value or the caution is missing.
            ServiceBindingsKt.serviceCautionText(this.contentLayout, viewModelGetServiceItemLiveJavaLangObjectNullGetServiceCaution);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first binding pass, because invalidateAll leaves
            // the flags at 8.
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Expects the array that mapBindings returns in the public constructor: index 0 is the root, 1
     * the empty view and 2 the content layout.
     */
    private HolderOpalDoseReminderDescriptionBindingImpl(
        @NonNull final DataBindingComponent bindingComponent,
        @NonNull final View root,
        @NonNull final Object[] bindings
    ) {
        // 2 observed LiveData slots: the service item and the dose items.
        super(
            bindingComponent,
            root,
            2
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // The tags that mapBindings used to locate these views are cleared once the views are
        // cached.
        this.rootLayout.setTag(null);
        this.emptyView = (CommonEmptyView) bindings[1];
        this.emptyView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[2];
        this.contentLayout.setTag(null);

        this.setRootTag(root);

        // Runs last so that the rebind it requests finds all three views and the root tag already
        // set.
        this.invalidateAll();
    }
}
