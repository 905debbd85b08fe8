/*
 * Binds the smart home edit screen's action button to a SmartHomeEditViewModel. setViewModel
 * stores the model and sets a dirty bit. executeBindings then reads editMode, the visible action
 * items and, when there are items, actionsChanged; it registers each LiveData in its observer slot
 * and updates the button's visibility, enabled state and click listener. Changes in those LiveData
 * arrive through onFieldChange, which sets the matching bit so the next pass re-reads only what
 * depends on it. A click reaches onItemClick, which calls confirmEdit on the current model.
 */
package com.skt.aladdin.databinding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.services.routine.network.data.SmartHomeActionItem;
import com.skt.aladdin.ui.services.routine.smarthome.SmartHomeEditViewModel;
import com.skt.nugumobilebase.ui2.ViewKt;

import java.util.List;

/**
 * Binds the routine smart home edit screen. Button visibility follows editMode, its enabled state
 * follows the visible items and actionsChanged, and a click calls confirmEdit.
 */
public class ActivityRoutineSmarthomeEditBindingImpl extends ActivityRoutineSmarthomeEditBinding implements ViewClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Index 0 is the root and index 1 is the action button, and both are found by their binding
     * tags. These entries add the two views that only have ids.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // These views have ids but no expressions. They are found through these entries at indices
        // 2 and 3 and passed to the base class.
        viewIds.put(R.id.recyclerViewContainer, 2);
        viewIds.put(R.id.recyclerView, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // binding class variables
    // 0x1: editMode, 0x2: items, 0x4: actionsChanged, 0x8: viewModel, 0x10: full rebind,
    // 0x20 / 0x40: items empty / not empty
    private long dirtyFlags = -1L;

    /**
     * Created once in the constructor, and attached to the button only on a pass where the
     * full-rebind bit 0x10 is set.
     */
    private final android.view.View.OnClickListener clickListener;
    // end of binding class variables

    public ActivityRoutineSmarthomeEditBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array, indices 0 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    private ActivityRoutineSmarthomeEditBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root
            , @NonNull Object[] bindings) {
        // Three observed fields: 0 is editMode, 1 is the visible items and 2 is actionsChanged.
        super(bindingComponent, root, 3
            , (RecyclerView) bindings[3]
            , (FrameLayout) bindings[2]
            , (Button) bindings[1]
            );

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The root and the button had binding tags that mapBindings used to place them. The tags
        // are cleared once the views are placed, and setRootTag records this binding on the root.
        this.actionButton.setTag(null);

        setRootTag(root);
        // This binding is passed in as the ClickCallback, whose onItemClick runs confirmEdit.
        // invalidateAll comes after it so the first pass finds the listener already assigned.
        this.clickListener = new com.skt.aladdin.ui.listener.ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, so the
        // casts match what was registered there: 0 is editMode, 1 is the items and 2 is
        // actionsChanged. Returning true makes ViewDataBinding schedule a rebind.
        switch(localFieldId) {
            case 0:
                return onEnabledChanged((LiveData<Boolean>) object, fieldId);
            case 1:
                return onItemsChanged((LiveData<List<SmartHomeActionItem>>) object, fieldId);
            case 2:
                return onToggleChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onEnabledChanged(LiveData<Boolean> observable, int fieldId) {
        // A LiveData change is reported with fieldId 0, meaning the whole value changed. Any other
        // id leaves the flags alone and returns false.
        switch(fieldId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }

        }
        return false;
    }

    private boolean onItemsChanged(LiveData<List<SmartHomeActionItem>> observable, int fieldId) {
        switch(fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x2 falls inside mask 0x1e, so the next pass re-reads the items and also
                    // recomputes the enabled state.
                    this.dirtyFlags |= 0x2L;
                }
                return true;
            }

        }
        return false;
    }

    private boolean onToggleChanged(androidx.lifecycle.MutableLiveData<Boolean> observable, int fieldId) {
        switch(fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x4 is also inside 0x1e, so the items are re-read before actionsChanged.
                    // The enabled state needs both values from the same pass.
                    this.dirtyFlags |= 0x4L;
                }
                return true;
            }

        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 5 is accepted. It is the same id that setViewModel passes to
        // notifyPropertyChanged.
        boolean variableSet = true;
        switch (variableId) {
            case 5:
            {
                this.setViewModel((SmartHomeEditViewModel) variable);
            }
            break;
            default:
            {
                variableSet = false;
            }
        }
        return false || variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the initial -1 with only 0x10, which every mask below includes. The first
            // pass therefore does everything, and 0x20/0x40 are recomputed rather than carried
            // over.
            this.dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable SmartHomeEditViewModel vm2) {
        // The field is assigned before the bit is set, so a pass triggered by this change reads
        // the new model.
        this.viewModel = vm2;
        synchronized(this) {
            // 0x19 and 0x1e both include 0x8, so editMode and the items are re-read from the new
            // model.
            this.dirtyFlags |= 0x8L;
        }
        // Reports property 5 to change callbacks. requestRebind then schedules the pass that
        // applies the new model.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a LiveData change that arrives during
            // this pass sets bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelItemsValueSize = 0;
        // The model is read once into a local, so the whole pass uses one instance even if
        // setViewModel runs meanwhile.
        com.skt.aladdin.ui.services.routine.smarthome.SmartHomeEditViewModel viewModel = this.viewModel;
        boolean androidXDatabindingViewDataBindingSafeUnboxViewModelEditModeZero = false;
        androidx.lifecycle.LiveData<java.util.List<com.skt.aladdin.ui.services.routine.network.data.SmartHomeActionItem>> viewModelItems = null;
        boolean androidXDatabindingViewDataBindingSafeUnboxViewModelEditModeGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEditMode = null;
        boolean androidXDatabindingViewDataBindingSafeUnboxViewModelIsActionsChangedGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsActionsChanged = null;
        java.util.List<com.skt.aladdin.ui.services.routine.network.data.SmartHomeActionItem> viewModelItemsValue = null;

        // 0x1f covers the five input bits. 0x20 and 0x40 are never stored in the field; they are
        // only added to the local copy below.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is editMode, viewModel and full rebind.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.editMode
                    viewModelEditMode = viewModel.getEditMode();
                }
                // With no model, registration 0 is given null. safeUnbox turns a null value into
                // false, so visibleIf then receives true.
                updateLiveDataRegistration(0, viewModelEditMode);

                // read !(viewModel.editMode.getValue())
                androidXDatabindingViewDataBindingSafeUnboxViewModelEditModeGetValue = !ViewDataBinding.safeUnbox(viewModelEditMode != null ? viewModelEditMode.getValue() : null);
            }
            // 0x1e is items, actionsChanged, viewModel and full rebind, so an actionsChanged
            // change also re-reads the items.
            if ((dirtyFlags & 0x1eL) != 0) {
                if (viewModel != null) {
                    viewModelItems = viewModel.getVisibleActionItems();
                }
                // Registering slot 1 with the current LiveData replaces any earlier registration
                // in that slot, so a new model's list is the one observed. With no model, null is
                // registered.
                updateLiveDataRegistration(1, viewModelItems);



                if (viewModelItems != null) {
                    viewModelItemsValue = viewModelItems.getValue();
                }


                // A null list counts as size 0. For example, 3 items set 0x40, while 0 items or a
                // null list set 0x20.
                if ((viewModelItemsValue) != (null)) {
                    viewModelItemsValueSize = viewModelItemsValue.size();
                }
                androidXDatabindingViewDataBindingSafeUnboxViewModelEditModeZero = ((viewModelItemsValueSize) > (0));
                if(androidXDatabindingViewDataBindingSafeUnboxViewModelEditModeZero) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
        }
        // actionsChanged is only observed while there are items
        if ((dirtyFlags & 0x40L) != 0) {
            // Trace for 2 items after only actionsChanged changed: the local flags 0x4 match 0x1e,
            // size 2 sets 0x40, so actionsChanged is read here and fed into the enabled state.
            if (viewModel != null) {
                viewModelIsActionsChanged = viewModel.getActionsChanged();
            }
            // With no model this is given null, and the value unboxes to false.
            updateLiveDataRegistration(2, viewModelIsActionsChanged);


            androidXDatabindingViewDataBindingSafeUnboxViewModelIsActionsChangedGetValue = ViewDataBinding.safeUnbox(viewModelIsActionsChanged != null ? viewModelIsActionsChanged.getValue() : null);
        }
        // True only when the items were evaluated in this pass, size > 0 and actionsChanged is
        // true. For example, 2 items with actionsChanged true gives true, but 0 items gives false
        // whatever actionsChanged holds.
        boolean actionButtonEnabled = (dirtyFlags & 0x1eL) != 0 && androidXDatabindingViewDataBindingSafeUnboxViewModelEditModeZero
                ? androidXDatabindingViewDataBindingSafeUnboxViewModelIsActionsChangedGetValue : false;

        // When only editMode changed (0x1), this mask fails and the enabled state stays as the
        // last pass set it.
        if ((dirtyFlags & 0x1eL) != 0) {
            this.actionButton.setEnabled(actionButtonEnabled);
        }
        // The listener does not depend on the model, so it is attached only on full rebind.
        if ((dirtyFlags & 0x10L) != 0) {
            this.actionButton.setOnClickListener(clickListener);
        }
        // The value passed is the negated editMode, computed only when one of the 0x19 bits was
        // set in this pass.
        if ((dirtyFlags & 0x19L) != 0) {
            ViewKt.visibleIf(this.actionButton, androidXDatabindingViewDataBindingSafeUnboxViewModelEditModeGetValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(@SuppressLint("UnknownNullness") int callbackArg_0, @SuppressLint("UnknownNullness") View callbackArg_1) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.skt.aladdin.ui.services.routine.smarthome.SmartHomeEditViewModel viewModel = this.viewModel;



        // With no view model the click does nothing. The model is read at click time, so a later
        // setViewModel takes effect without a rebind.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // confirmEdit is called on the model instance read at click time. Both callback
            // arguments are ignored.
            viewModel.confirmEdit();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set in the field means a change that executeBindings has not yet
            // applied.
            return !(this.dirtyFlags == 0);
        }
    }
}
