/*
 * Keeps two views of the senior schedule screen in step with the view model. setViewModel and the
 * two LiveData change handlers each OR one bit into dirtyFlags and ask for a rebind.
 * executeBindings then copies and clears the flags, re-registers and reads only the LiveData whose
 * masks match, and writes only the views tied to those masks. dirtyFlags is the one piece of
 * shared state, and every access to it is synchronized on this.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.skt.aladdin.ui.serviceutil.ServiceBindingsKt;
import com.skt.aladdin.ui.services.common.model.ServiceItem;
import com.skt.aladdin.ui.services.opal.seniorschedule.SeniorScheduleViewModel;
import com.skt.nugumobilebase.ui2.ViewKt;
import com.skt.nugumobilebase.widget.CommonEmptyView;

import java.util.List;

/**
 * Binds the senior schedule screen. The empty view follows whether the schedule list is empty, and
 * the caution layout gets the selected service's caution text.
 */
public class HolderSeniorScheduleDescriptionBindingImpl extends HolderSeniorScheduleDescriptionBinding {

    /**
     * There are no included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No views are looked up by id; mapBindings finds the three bound views without this table.
     */
    @Nullable
    private static final SparseIntArray viewIds = null;
    // views
    @NonNull
    private final LinearLayout contentLayout;
    /**
     * Cast from bindings[1]; executeBindings shows or hides it from the emptiness of the schedule
     * list.
     */
    @NonNull
    private final CommonEmptyView emptyView;
    /**
     * Cast from bindings[2]; it receives the selected service's caution text through
     * serviceCautionText.
     */
    @NonNull
    private final LinearLayout cautionLayout;

    // binding class variables
    // 0x1: selectedService, 0x2: scheduleItemList, 0x4: viewModel, 0x8: full rebind
    private long dirtyFlags = -1L;
    // end of binding class variables

    public HolderSeniorScheduleDescriptionBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the size of the bindings array that mapBindings fills. Indices 0 to 2 are the
        // casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private HolderSeniorScheduleDescriptionBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root
            , @NonNull Object[] bindings) {
        // Two observed LiveData fields: id 0 is selectedService and id 1 is scheduleItemList,
        // matching the updateLiveDataRegistration calls in executeBindings.
        super(bindingComponent, root, 2);

        // After each view is cast its tag is cleared, because mapBindings has already used it to
        // locate the view.
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.emptyView = (CommonEmptyView) bindings[1];
        this.emptyView.setTag(null);
        this.cautionLayout = (LinearLayout) bindings[2];
        this.cautionLayout.setTag(null);

        // Links this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Replaces the initial -1 with only the full-rebind bit. Every mask in executeBindings
        // includes that bit, so the first pass binds everything.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration. Unknown ids return false and
        // schedule no rebind.
        switch(localFieldId) {
            // Slot 0 holds the selected-service LiveData; the cast must match the type that
            // executeBindings registers in that slot.
            case 0:
                return onServiceItemChanged((LiveData<ServiceItem>) object, fieldId);
            case 1:
                return onScheduleListChanged((LiveData<List<SeniorScheduleViewModel.SeniorScheduleItem>>) object, fieldId);
        }
        return false;
    }

    /**
     * Runs when the slot-0 LiveData emits. Bit 0x1 is in the 0xd mask only, so the next pass
     * rereads and rebinds the caution text and leaves the list emptiness alone.
     */
    private boolean onServiceItemChanged(LiveData<ServiceItem> observable, int fieldId) {
        switch(fieldId) {
            // Only fieldId 0 marks the bit dirty. Any other id returns false and leaves the flags
            // unchanged.
            case 0: {
                // The lock guards dirtyFlags, which executeBindings and hasPendingBindings read
                // under the same monitor.
                synchronized(this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }

        }
        return false;
    }

    /**
     * Runs when the slot-1 schedule list emits. Bit 0x2 is in the 0xe mask only, so the next pass
     * recomputes isEmpty and the empty view's visibility without touching the caution text.
     */
    private boolean onScheduleListChanged(LiveData<List<SeniorScheduleViewModel.SeniorScheduleItem>> observable, int fieldId) {
        switch(fieldId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
            }

        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 5 is the view model. Any other id returns false and changes nothing.
            case 5:
            {
                this.setViewModel((SeniorScheduleViewModel) variable);
            }
            break;
            default:
            {
                variableSet = false;
            }
        }
        // Evaluates to variableSet, so the result is true only when id 5 was handled.
        return false || variableSet;
    }

    /**
     * Overwrites any pending bits with 0x8. No work is lost, because 0x8 is in both the 0xd and
     * 0xe masks and both branches run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 0x8L;
        }
        // Asks the base class to schedule a binding pass; it does not bind synchronously.
        requestRebind();
    }

    /**
     * The model is stored before the flag is set so the scheduled pass reads it. A null model is
     * accepted, and both views then bind with null or false values.
     */
    public void setViewModel(@Nullable SeniorScheduleViewModel vm2) {
        this.viewModel = vm2;
        synchronized(this) {
            // Both the 0xd and 0xe masks include 0x4, so both LiveData registrations move to the
            // new model's LiveData.
            this.dirtyFlags |= 0x4L;
        }
        // Notifies observers of property id 5, the same id that setVariable maps to the view
        // model.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Read and clear under the lock. A change that arrives during the pass then sets a fresh
        // bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Defaults to false, so the empty view is hidden whenever the list LiveData or its value
        // is null.
        boolean androidXDatabindingViewDataBindingSafeUnboxViewModelScheduleItemListIsEmpty = false;
        androidx.lifecycle.LiveData<com.skt.aladdin.ui.services.common.model.ServiceItem> viewModelSelectedService = null;
        java.lang.String selectedServiceServiceCaution = null;
        androidx.lifecycle.LiveData<java.util.List<com.skt.aladdin.ui.services.opal.seniorschedule.SeniorScheduleViewModel.SeniorScheduleItem>> viewModelScheduleItemList = null;
        // Read once into a local so both branches of this pass use the same model.
        com.skt.aladdin.ui.services.opal.seniorschedule.SeniorScheduleViewModel viewModel = this.viewModel;
        java.util.List<com.skt.aladdin.ui.services.opal.seniorschedule.SeniorScheduleViewModel.SeniorScheduleItem> viewModelScheduleItemListGetValue = null;
        com.skt.aladdin.ui.services.common.model.ServiceItem selectedServiceValue = null;

        // 0xf is the union of all four bits. Example: after setViewModel the flags are 0x4, which
        // matches both 0xd and 0xe, so both LiveData are re-registered and both views are
        // rewritten.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is selectedService, viewModel and full rebind.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.selectedService
                    viewModelSelectedService = viewModel.getSelectedService();
                }
                // With no view model this is given null, and the caution text is bound as null.
                updateLiveDataRegistration(0, viewModelSelectedService);


                // A LiveData that has no value yet returns null here, and the caution text is then
                // bound as null.
                if (viewModelSelectedService != null) {
                    // read viewModel.selectedService.getValue()
                    selectedServiceValue = viewModelSelectedService.getValue();
                }


                if (selectedServiceValue != null) {
                    // read viewModel.selectedService.getValue().getServiceCaution()
                    selectedServiceServiceCaution = selectedServiceValue.getServiceCaution();
                }
            }
            // 0xe is scheduleItemList, viewModel and full rebind.
            if ((dirtyFlags & 0xeL) != 0) {
                // Stays null when there is no view model, and passing null to
                // updateLiveDataRegistration drops any earlier slot-1 observer.
                if (viewModel != null) {
                    // read viewModel.scheduleItemList
                    viewModelScheduleItemList = viewModel.getScheduleItemList();
                }
                updateLiveDataRegistration(1, viewModelScheduleItemList);


                // getValue returns the current value; later values arrive through
                // onScheduleListChanged and a new pass.
                if (viewModelScheduleItemList != null) {
                    // read viewModel.scheduleItemList.getValue()
                    viewModelScheduleItemListGetValue = viewModelScheduleItemList.getValue();
                }

                // A null list leaves the flag false. The empty view is therefore hidden for a null
                // list and shown only for a non-null empty list.
                if (viewModelScheduleItemListGetValue != null) {
                    // read viewModel.scheduleItemList.getValue().isEmpty()
                    androidXDatabindingViewDataBindingSafeUnboxViewModelScheduleItemListIsEmpty = viewModelScheduleItemListGetValue.isEmpty();
                }
            }
        }
        // Example: a list with zero items gives true and shows the empty view, and a list with two
        // items gives false and hides it. This step is skipped when only 0x1 is set.
        if ((dirtyFlags & 0xeL) != 0) {
            ViewKt.visibleIf(this.emptyView, androidXDatabindingViewDataBindingSafeUnboxViewModelScheduleItemListIsEmpty);
        }
        // Skipped when only 0x2 is set, so a change to the list leaves the caution text as it was.
        if ((dirtyFlags & 0xdL) != 0) {
            ServiceBindingsKt.serviceCautionText(this.cautionLayout, selectedServiceServiceCaution);
        }
    }

    /**
     * Only this binding's own flags are consulted, because the layout has no included bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any bit is set, including the full-rebind bit.
            return !(this.dirtyFlags == 0);
        }
    }
}
