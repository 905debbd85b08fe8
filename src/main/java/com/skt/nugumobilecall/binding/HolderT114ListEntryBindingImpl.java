/*
 * Binds one swipeable restaurant row and keeps it in step with two LiveData on the list view
 * model. setItem and setViewModel set bits 0x4 and 0x8, LiveData changes arrive through
 * onFieldChange as bits 0x1 and 0x2, and invalidateAll assigns 0x10. executeBindings copies and
 * clears the bits, then under separate masks rewrites the texts and thumbnail, re-registers both
 * LiveData, shows the call or select control by list mode, and opens the swipe layout when this
 * row's entry is the selected one. Four click listeners installed on a full rebind pass the
 * current entry to the view model.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.generated.callback.BindingClickListener;
import com.skt.nugumobilecall.ui.home.HomeBindingsKt;
import com.skt.nugumobilecall.ui.home.contacts.T114ListViewModel;
import com.skt.nugumobilecall.ui.home.t114.entry.T114SimpleEntry;

/**
 * Binds one swipeable restaurant row: text and thumbnail from the item, call and select buttons
 * shown by list mode, and the swipe layout opened for the selected entry. Dirty bits: 0x1
 * selected-entry LiveData, 0x2 mode LiveData, 0x4 item, 0x8 view model, 0x10 full rebind.
 */
public class HolderT114ListEntryBindingImpl extends HolderT114ListEntryBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Slot 3 of the mapped views. Clicks on it go through listener 3 and open the entry's detail.
     */
    private final ConstraintLayout rootLayout;
    /**
     * Listener ids as dispatched in handleClick: 1 removeEntry, 2 setSelectedEntry, 3 openDetail,
     * 4 callEntry.
     */
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener4;
    /**
     * Starts as all ones, so hasPendingBindings is true until the constructor's markAllDirty
     * replaces it with 0x10.
     */
    private long dirtyFlags = -1L;

    public HolderT114ListEntryBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven views are mapped. Index 3 is the row root, which this class keeps instead of
        // passing it to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private HolderT114ListEntryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 holds the selected-entry LiveData and 1 holds the mode LiveData.
        super(bindingComponent, root, 2
                , (TextView) bindings[8]
                , (ImageView) bindings[10]
                , (TextView) bindings[6]
                , (Button) bindings[2]
                , (LinearLayout) bindings[1]
                , (View) bindings[7]
                , (SwipeRevealLayout) bindings[0]
                , (TextView) bindings[5]
                , (ImageView) bindings[4]
                , (TextView) bindings[9]
        );
        // Layout tags only serve to locate views during mapping, so each is cleared once its view
        // is captured.
        this.addressText.setTag(null);
        this.iconImage.setTag(null);
        this.categoryText.setTag(null);
        this.callButton.setTag(null);
        this.contentLayout.setTag(null);
        this.dividerView.setTag(null);
        this.swipeLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[3];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.profileImage.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener2 = new BindingClickListener(this, 2);
        clickListener3 = new BindingClickListener(this, 3);
        clickListener1 = new BindingClickListener(this, 1);
        clickListener4 = new BindingClickListener(this, 4);
        // invalidate all
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // These casts depend on the slot numbers matching the updateLiveDataRegistration
                // calls in executeBindings.
                return onChangeLiveDataItem((LiveData<T114SimpleEntry>) object, fieldId);

            case 1:
                return onChangeLiveDataStatus((LiveData<T114ListViewModel.ListMode>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLiveDataItem(LiveData<T114SimpleEntry> liveData, int fieldId) {
        // Only a whole-value change marks the row dirty. Any other field id returns false and
        // requests no rebind.
        if (fieldId == CallCodes.ALL) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            // Returning true asks the base binding to schedule a rebind. Example: the view model
            // selects another entry, so 0x1 is set, and only bindOpen reruns, because 0x1 is
            // outside the 0x14 and 0x1a masks.
            return true;
        }

        return false;
    }

    private boolean onChangeLiveDataStatus(LiveData<T114ListViewModel.ListMode> liveData, int fieldId) {
        // The mode slot follows the same rule. A whole-value change sets 0x2, which passes only
        // the 0x1a mask, so just the two mode visibilities are recomputed.
        if (fieldId == CallCodes.ALL) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for ids this layout does not declare, so the caller can tell the variable
        // was not applied.
        boolean variableSet = true;
        if (CallCodes.ITEM == variableId) {
            setItem((T114SimpleEntry) variable);
        } else if (CallCodes.VIEW_MODEL == variableId) {
            setViewModel((T114ListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x10 is part of every mask tested in
            // executeBindings and alone reapplies everything.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Only records the value. Views update on the next rebind, not during this call.
     */
    public void setItem(@Nullable T114SimpleEntry Item) {
        this.entry = Item;
        synchronized (this) {
            // 0x4 lies in both the text mask 0x14 and the open-state mask 0x1d, since a new entry
            // may start or stop matching the selected one.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(CallCodes.ITEM);
        super.requestRebind();
    }

    public void setViewModel(@Nullable T114ListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x8 lies in the 0x1d and 0x1a masks, so a new view model re-registers both LiveData
            // slots and recomputes open state and mode, but leaves the texts alone.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(CallCodes.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            // contentLayout click. It removes this row's entry, passing the entry as it is, null
            // included.
            case 1: {
                T114ListViewModel viewModel = this.viewModel;
                T114SimpleEntry item = this.entry;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.removeEntry(item);
                }
                break;
            }
            // callButton click. The button is shown only in EDIT mode, and it marks this entry as
            // the selected one.
            case 2: {
                T114ListViewModel viewModel = this.viewModel;
                T114SimpleEntry item = this.entry;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setSelectedEntry(item);
                }
                break;
            }
            // Root click, which opens the entry's detail.
            case 3: {
                T114ListViewModel viewModel = this.viewModel;
                T114SimpleEntry item = this.entry;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.openDetail(item);
                }
                break;
            }
            // iconImage click. The icon is shown only in NORMAL mode, and it calls the entry.
            case 4: {
                T114ListViewModel viewModel = this.viewModel;
                T114SimpleEntry item = this.entry;

                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.callEntry(item);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so changes that arrive during binding set
        // fresh bits for the next pass.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        T114SimpleEntry item = this.entry;
        T114ListViewModel viewModel = this.viewModel;
        String itemImageUrl;
        String itemTimeValue;
        int addressDividerVisibility;
        String itemAddress;
        String itemName;
        String itemCategory;
        long itemDirtyFlags;
        // Item fields are read only when bit 0x4 or 0x10 is set. For example, flags 0x8 (view
        // model only) skip this block and the text setters below.
        if ((dirtyFlags & 0x1dL) != 0L && (itemDirtyFlags = dirtyFlags & 0x14L) != 0L) {
            if (item != null) {
                itemImageUrl = item.getImageUrl();
                itemTimeValue = item.getTime();
                itemAddress = item.getAddress();
                itemName = item.getName();
                itemCategory = item.getCategory();
            } else {
                itemImageUrl = null;
                itemTimeValue = null;
                itemAddress = null;
                itemName = null;
                itemCategory = null;
            }
            boolean addressEmpty;
            // A null address counts as non-empty, so the divider stays visible. Only an empty
            // string hides it.
            if (itemAddress != null) {
                addressEmpty = itemAddress.isEmpty();
            } else {
                addressEmpty = false;
            }
            if (itemDirtyFlags != 0L) {
                if (addressEmpty) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            addressDividerVisibility = addressEmpty ? View.GONE : View.VISIBLE;
        } else {
            itemImageUrl = null;
            itemTimeValue = null;
            // These placeholders are never applied, since the setters use mask 0x14, which lies
            // inside the mask tested above.
            addressDividerVisibility = 0;
            itemAddress = null;
            itemName = null;
            itemCategory = null;
        }
        boolean item0LiveDataItemEq;
        int selectButtonVisibility;
        int callImageVisibility;
        if ((dirtyFlags & 0x1fL) != 0L) {
            // The open state depends on the selected value (0x1), the entry (0x4), the view model
            // (0x8) or a full rebind (0x10), but not on the mode bit 0x2.
            if ((dirtyFlags & 0x1dL) != 0L) {
                LiveData<T114SimpleEntry> selectedEntry;
                if (viewModel != null) {
                    selectedEntry = viewModel.getSelectedEntryLiveData();
                } else {
                    selectedEntry = null;
                }
                // Registering slot 0 makes later changes to the selected entry arrive as bit 0x1.
                updateLiveDataRegistration(0, selectedEntry);
                // Reference comparison, not equals: the row opens only for the same entry
                // instance. With no view model or no selected value, a null item compares equal
                // and the row opens.
                item0LiveDataItemEq = (selectedEntry != null ? selectedEntry.getValue() : null) == item;
            } else {
                item0LiveDataItemEq = false;
            }
            // Mode depends on bits 0x2, 0x8 and 0x10.
            long modeDirtyFlags = dirtyFlags & 0x1aL;
            if (modeDirtyFlags != 0L) {
                LiveData<T114ListViewModel.ListMode> mode;
                if (viewModel != null) {
                    mode = viewModel.getModeLiveData();
                } else {
                    mode = null;
                }
                // Registering slot 1 routes later mode changes through onChangeLiveDataStatus. A
                // null here, when there is no view model, leaves slot 1 observing nothing.
                updateLiveDataRegistration(1, mode);
                T114ListViewModel.ListMode modeValue;
                if (mode != null) {
                    modeValue = mode.getValue();
                } else {
                    modeValue = null;
                }
                // A null mode matches neither value, so both the select button and the call image
                // are hidden.
                boolean modeEdit = modeValue == T114ListViewModel.ListMode.EDIT;
                boolean modeNormal = modeValue == T114ListViewModel.ListMode.NORMAL;
                if (modeDirtyFlags != 0L) {
                    if (modeEdit) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x1aL) != 0L) {
                    if (modeNormal) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // Example: EDIT shows the select button and hides the call image, and NORMAL does
                // the reverse.
                selectButtonVisibility = modeEdit ? View.VISIBLE : View.GONE;
                callImageVisibility = modeNormal ? View.VISIBLE : View.GONE;
            } else {
                // Not applied, because the visibility setters below test the same 0x1a mask.
                selectButtonVisibility = 0;
                callImageVisibility = 0;
            }
        } else {
            item0LiveDataItemEq = false;
            selectButtonVisibility = 0;
            callImageVisibility = 0;
        }

        if ((dirtyFlags & 0x14L) != 0L) {
            TextViewBindingAdapter.setText(this.addressText, itemAddress);
            TextViewBindingAdapter.setText(this.categoryText, itemCategory);
            this.dividerView.setVisibility(addressDividerVisibility);
            TextViewBindingAdapter.setText(this.nameText, itemName);
            // The thumbnail goes into profileImage, the view that was passed as vcallIcon.
            HomeBindingsKt.bindT114Image(this.profileImage, itemImageUrl);
            TextViewBindingAdapter.setText(this.timeText, itemTimeValue);
        }
        // Listeners are fixed for the binding's lifetime and read the current item on click, so
        // they are set only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0L) {
            this.iconImage.setOnClickListener(this.clickListener4);
            this.callButton.setOnClickListener(this.clickListener2);
            this.contentLayout.setOnClickListener(this.clickListener1);
            this.rootLayout.setOnClickListener(this.clickListener3);
        }

        // iconImage takes the NORMAL-mode visibility and callButton the EDIT-mode visibility.
        if ((dirtyFlags & 0x1aL) != 0L) {
            this.iconImage.setVisibility(callImageVisibility);
            this.callButton.setVisibility(selectButtonVisibility);
        }

        if ((dirtyFlags & 0x1dL) != 0L) {
            // Skipped unless a 0x1d bit is set, so the false placeholder above never reaches the
            // swipe layout.
            HomeBindingsKt.bindOpen(this.swipeLayout, item0LiveDataItemEq);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means some bit still awaits executeBindings, including the initial all-ones
            // value.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
