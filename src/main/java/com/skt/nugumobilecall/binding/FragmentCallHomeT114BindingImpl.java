/*
 * Keeps the T114 list screen in step with a T114ListViewModel. setViewModel, invalidateAll and the
 * three LiveData change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later snapshots those bits, reads mode, loading and the entry list from the
 * model, and sets visibilities and the list contents. Button clicks come back through
 * BindingClickListener into handleClick, which forwards them to the current model. mDirtyFlags is
 * the state shared by all of these and is touched only under the instance lock.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.skt.nugumobilebase.widget.CommonEmptyView;
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView;
import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.ViewIds;
import com.skt.nugumobilecall.generated.callback.BindingClickListener;
import com.skt.nugumobilecall.ui.home.HomeBindingsKt;
import com.skt.nugumobilecall.ui.home.contacts.T114ListViewModel;
import com.skt.nugumobilecall.ui.home.contacts.T114ListViewModel.ListMode;
import com.skt.nugumobilecall.ui.home.t114.entry.T114SimpleEntry;

import java.util.List;

/**
 * Binds the action list layout to a T114ListViewModel. Dirty bits: 0x1 mode, 0x2 loading, 0x4
 * items, 0x8 view model, 0x10 full rebind. Bits from 0x20 up exist only in the local copy inside
 * executeBindings.
 */
public class FragmentCallHomeT114BindingImpl extends FragmentCallHomeT114Binding implements BindingClickListener.ClickCallback {

    /**
     * No included layouts, so mapBindings only collects tagged views and the ids listed in
     * sViewsWithIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These two views have no binding expression, so they are found by id. They land in slots
        // 7 and 8 of the mapped array, which the constructor reads as bindings[7] and bindings[8].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.layoutContactListView, 7);
        sViewsWithIds.put(ViewIds.progressBar, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Taken from slot 6 of the mapped array. It is shown only while the loading LiveData holds
     * true.
     */
    @NonNull
    private final FrameLayout progressContainer;
    // listeners
    private final android.view.View.OnClickListener onSecondClickListener;
    /**
     * Each listener holds this binding as its callback and a fixed id that it reports to
     * handleClick.
     */
    private final android.view.View.OnClickListener onThirdClickListener;
    private final android.view.View.OnClickListener onFirstClickListener;

    /**
     * mapBindings walks root once and fills the array from view tags plus the ids in
     * sViewsWithIds.
     */
    public FragmentCallHomeT114BindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count, indices 0 to 8. It must cover the highest index the constructor
        // reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Slots are 0 root, 1 add, 2 back, 3 next, 4 list, 5 empty view, 6 progress container, 7 and 8
     * from sViewsWithIds. The cast order must follow the super constructor's parameters, where
     * addButton comes before backButton and nextButton.
     */
    private FragmentCallHomeT114BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed LiveData fields, ids 0 to 2. It must match onFieldChange and
        // the updateLiveDataRegistration calls.
        super(bindingComponent, root, 3
            , (Button) bindings[1]
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (CommonEmptyView) bindings[5]
            , (RelativeLayout) bindings[7]
            , (BaseRecyclerView) bindings[4]
            , (View) bindings[8]
            );
        // Clears the tags the mapping relied on, so they are not read again as binding tags.
        this.nextButton.setTag(null);
        this.backButton.setTag(null);
        this.addButton.setTag(null);
        this.emptyView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressContainer = (FrameLayout) bindings[6];
        this.progressContainer.setTag(null);
        this.recyclerView.setTag(null);
        // Tags root with this binding so that the binding can later be found from the view.
        setRootTag(root);
        // listeners
        this.onSecondClickListener = new BindingClickListener(this, 2);
        this.onThirdClickListener = new BindingClickListener(this, 3);
        this.onFirstClickListener = new BindingClickListener(this, 1);
        // Must stay last, after every field is set, because it schedules a rebind that reads them.
        invalidateAll();
    }
    /**
     * Reached through onFieldChange for registration id 1. It only records the change, and the
     * progress visibility is recomputed in the next executeBindings.
     */
    private boolean onChangeViewModelLoading(LiveData<Boolean> ViewModelLoading, int fieldId) {
        // Only a whole-value change counts. Any other field id is ignored and reported as
        // unhandled.
        if (fieldId == CallCodes.ALL) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2L;
            }
            // Returning true tells the base class the change was handled, so it requests a rebind.
            return true;
        }
        return false;
    }
    /**
     * Registration id 2, bit 0x4. This bit drives the empty view and the list and, outside edit
     * mode, the back button.
     */
    private boolean onChangeViewModelItems(LiveData<List<T114SimpleEntry>> ViewModelItems, int fieldId) {
        if (fieldId == CallCodes.ALL) {
            synchronized(this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registration id 0, bit 0x1. A mode change touches the next, add and back buttons but never
     * the progress container.
     */
    private boolean onChangeViewModelMode(LiveData<ListMode> ViewModelMode, int fieldId) {
        if (fieldId == CallCodes.ALL) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration id passed to updateLiveDataRegistration: 0 mode, 1
        // loading, 2 items. Renumbering one side without the other sends changes to the wrong
        // dirty bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMode((LiveData<ListMode>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelItems((LiveData<List<T114SimpleEntry>>) object, fieldId);
        }
        // An unknown id reports no change, so no rebind follows.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller can tell the variable does not belong to this
        // layout.
        if (CallCodes.VIEW_MODEL == variableId) {
            // A non-null value of another type fails here with a ClassCastException.
            setViewModel((T114ListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable T114ListViewModel ViewModel) {
        // Assigned before the dirty bit is set. executeBindings copies this field into a local
        // once, so one pass never mixes two models.
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in every data mask, so a new view model re-reads and re-registers all three
            // LiveData fields.
            mDirtyFlags |= 0x8L;
        }
        // Notifies callbacks registered for the VIEW_MODEL property. The next line only asks for a
        // binding pass rather than running executeBindings here.
        notifyPropertyChanged(CallCodes.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. 0x10 alone is enough because every mask in executeBindings
            // includes it.
            mDirtyFlags = 0x10L;
        }
        // Any bits set earlier are overwritten, but nothing is lost because 0x10 is part of every
        // mask.
        requestRebind();
    }

    /**
     * Each branch reads the viewModel field at click time, so a click while no model is set does
     * nothing.
     */
    @Override
    public final void handleClick(int callbackId, View view) {
        boolean viewModelNonNull = false;
        switch(callbackId) {
            case 1: {

                viewModelNonNull = viewModel != null;
                if (viewModelNonNull) {
                    // Id 1 comes from nextButton.
                    viewModel.clearAll();
                }
                break;
            }
            case 2: {

                viewModelNonNull = viewModel != null;
                if (viewModelNonNull) {
                    // Id 2 comes from backButton.
                    viewModel.enterEditMode();
                }
                break;
            }
            case 3: {

                viewModelNonNull = viewModel != null;
                if (viewModelNonNull) {
                    // Id 3 comes from addButton.
                    viewModel.cancelEditMode();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. A change that arrives during binding then sets fresh
        // bits and starts another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once per pass. A setViewModel call during the pass sets 0x8 again and so triggers
        // another pass with the new model.
        T114ListViewModel viewModel = this.viewModel;
        // Each view update below runs under the same mask as the block that computed its value, so
        // these starting values are replaced before use.
        ListMode viewModelModeGetValue = null;
        java.lang.Boolean viewModelLoadingGetValue = null;
        int viewModelLoadingGetValueViewVISIBLEViewGONE = 0;
        boolean viewModelItemsGetValueIsEmpty = false;
        androidx.lifecycle.LiveData<ListMode> viewModelMode = null;
        androidx.lifecycle.LiveData<List<T114SimpleEntry>> viewModelItems = null;
        int viewModelItemsGetValueIsEmptyViewVISIBLEViewGONE = 0;
        int viewModelModeButtonEditViewVISIBLEViewGONE = 0;
        boolean viewModelModeButtonEdit = false;
        androidx.lifecycle.LiveData<Boolean> viewModelLoading = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = false;
        java.util.List<T114SimpleEntry> viewModelItemsGetValue = null;
        boolean viewModelModeButtonNext = false;
        boolean viewModelItemsGetValueNotEmpty = false;
        int viewModelModeButtonNextViewVISIBLEViewGONE = 0;


        // Example: only loading changed, so flags are 0x2. Both 0x2 & 0x1d and 0x2 & 0x1c are 0,
        // so only the progress container is updated.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x1d covers mode, items, view model and full rebind. Items are included because
            // the back button depends on both the mode and the list.
            if ((dirtyFlags & 0x1dL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getModeLiveData()
                        viewModelMode = viewModel.getModeLiveData();
                    }
                    // With no view model this passes null, which drops the observer on the
                    // previous model's mode.
                    updateLiveDataRegistration(0, viewModelMode);


                    if (viewModelMode != null) {
                        // read viewModel.getModeLiveData().getValue()
                        viewModelModeGetValue = viewModelMode.getValue();
                    }


                    // read viewModel.modeLiveData.value != ListMode.EDIT
                    viewModelModeButtonNext = (viewModelModeGetValue) != (ListMode.EDIT);
                // A null mode counts as not EDIT. It therefore takes the 0x1000 path, and the item
                // list is read for the back button.
                if((dirtyFlags & 0x1dL) != 0) {
                    // Bit 0x1000 makes the block after this section read the item list. In EDIT
                    // mode 0x800 is set instead, and that block is skipped.
                    if(viewModelModeButtonNext) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // Next and add buttons are VISIBLE only in EDIT mode. A null mode hides them.
                if ((dirtyFlags & 0x19L) != 0) {

                        // read viewModel.modeLiveData.value == ListMode.EDIT
                        viewModelModeButtonEdit = (viewModelModeGetValue) == (ListMode.EDIT);
                    // Bits 0x40 and 0x20 record which branch was taken. The visibility below
                    // follows the same boolean.
                    if(viewModelModeButtonEdit) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }


                        // read viewModel.modeLiveData.value == ListMode.EDIT ? View.VISIBLE : View.GONE
                        viewModelModeButtonEditViewVISIBLEViewGONE = ((viewModelModeButtonEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
            // Mask 0x1a covers loading, view model and full rebind.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLoadingLiveData()
                        viewModelLoading = viewModel.getLoadingLiveData();
                    }
                    // Id 1 must match case 1 in onFieldChange.
                    updateLiveDataRegistration(1, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.getLoadingLiveData().getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLoadingLiveData().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
                // A null loading value unboxes to false, so the progress container is GONE.
                if((dirtyFlags & 0x1aL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // Example: a true value gives VISIBLE, while false or null gives GONE.
                    viewModelLoadingGetValueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0x1c covers items, view model and full rebind. This block reads and registers
            // the list for the empty view and the list widget.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getEntryListLiveData()
                        viewModelItems = viewModel.getEntryListLiveData();
                    }
                    // Id 2 must match case 2 in onFieldChange.
                    updateLiveDataRegistration(2, viewModelItems);


                    if (viewModelItems != null) {
                        // read viewModel.getEntryListLiveData().getValue()
                        viewModelItemsGetValue = viewModelItems.getValue();
                    }


                    // A null list leaves isEmpty false. The empty view stays GONE and, outside
                    // edit mode, the back button is VISIBLE.
                    if (viewModelItemsGetValue != null) {
                        // read viewModel.getEntryListLiveData().getValue().isEmpty()
                        viewModelItemsGetValueIsEmpty = viewModelItemsGetValue.isEmpty();
                    }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelItemsGetValueIsEmpty) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read viewModel.getEntryListLiveData().getValue().isEmpty() ? View.VISIBLE : View.GONE
                    viewModelItemsGetValueIsEmptyViewVISIBLEViewGONE = ((viewModelItemsGetValueIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // the item list is only read for the back button while not in edit mode
        if ((dirtyFlags & 0x1000L) != 0) {

                // Example: with only 0x1 dirty and a mode other than EDIT, the items block above
                // was skipped, so the list is read here for the back button alone.
                if (viewModel != null) {
                    // read viewModel.getEntryListLiveData()
                    viewModelItems = viewModel.getEntryListLiveData();
                }
                // Uses the same id 2 as the block above, so running both blocks keeps one observer
                // slot for the items.
                updateLiveDataRegistration(2, viewModelItems);


                if (viewModelItems != null) {
                    // read viewModel.getEntryListLiveData().getValue()
                    viewModelItemsGetValue = viewModelItems.getValue();
                }


                if (viewModelItemsGetValue != null) {
                    // read viewModel.getEntryListLiveData().getValue().isEmpty()
                    viewModelItemsGetValueIsEmpty = viewModelItemsGetValue.isEmpty();
                }
            // Branch bits are set only when items data were also dirty. The boolean below is
            // computed either way.
            if((dirtyFlags & 0x1cL) != 0) {
                if(!viewModelItemsGetValueIsEmpty) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


                // read !viewModel.getEntryListLiveData().getValue().isEmpty()
                viewModelItemsGetValueNotEmpty = !viewModelItemsGetValueIsEmpty;
        }

        // The back button is VISIBLE only outside EDIT mode and with a non-empty list. Example: in
        // EDIT it is GONE; in another mode it is VISIBLE with 3 items and GONE with 0.
        if ((dirtyFlags & 0x1dL) != 0) {

                // read viewModel.modeLiveData.value != ListMode.EDIT ? !viewModel.getEntryListLiveData().getValue().isEmpty() : false
                if (!viewModelModeButtonNext) {
                    // In EDIT the list result is overridden, so the back button hides whatever the
                    // item count.
                    viewModelItemsGetValueNotEmpty = false;
                }
            if((dirtyFlags & 0x1dL) != 0) {
                if(viewModelItemsGetValueNotEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                viewModelModeButtonNextViewVISIBLEViewGONE = ((viewModelItemsGetValueNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Click listeners are attached only on a full rebind, never on data changes.
        if ((dirtyFlags & 0x10L) != 0) {

            // Listeners stay attached across data changes. next reports id 1, back reports id 2
            // and add reports id 3.
            this.nextButton.setOnClickListener(this.onFirstClickListener);
            this.backButton.setOnClickListener(this.onSecondClickListener);
            this.addButton.setOnClickListener(this.onThirdClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Both buttons use one computed value, so they always show and hide together.
            this.nextButton.setVisibility(viewModelModeButtonEditViewVISIBLEViewGONE);
            this.addButton.setVisibility(viewModelModeButtonEditViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            // Uses the value that combines mode and list, worked out in the 0x1d block above.
            this.backButton.setVisibility(viewModelModeButtonNextViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The empty view is VISIBLE only for a non-null list with zero entries. A list of 4
            // entries or a null list leaves it GONE.
            this.emptyView.setVisibility(viewModelItemsGetValueIsEmptyViewVISIBLEViewGONE);
            // Can pass a null list when there is no view model or no value yet.
            HomeBindingsKt.bindT114History(this.recyclerView, viewModelItemsGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Updated only for loading, view model or full rebind bits, so an items-only change
            // leaves it untouched.
            this.progressContainer.setVisibility(viewModelLoadingGetValueViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /**
     * True from construction until the first executeBindings, because the field starts at -1 with
     * every bit set.
     */
    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a bit set by setViewModel or a change
        // callback is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
