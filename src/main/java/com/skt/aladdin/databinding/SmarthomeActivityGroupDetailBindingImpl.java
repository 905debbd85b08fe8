/*
 * Implements the group detail binding. The group name and icon URL come from two LiveData on the
 * view model, observed in slots 0 and 1. A change to either LiveData sets only its own dirty bit,
 * so executeBindings re-reads and rebinds just that value. Replacing the view model, or running a
 * full rebind, refreshes both values. The constructor maps eight views, creates two click
 * dispatchers and calls invalidateAll. The resulting first pass attaches the listeners, and those
 * listeners later route taps through onItemClick to navigation calls on the view model.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.login2.ViewBindings;
import com.skt.aladdin.ui.services.smarthome.GroupDetailViewModel;

/**
 * Group detail binding. It shows the icon URL and group name from the view model's LiveData and
 * routes taps on the two icons to navigation calls.
 */
public class SmarthomeActivityGroupDetailBindingImpl extends SmarthomeActivityGroupDetailBinding implements ViewClickDispatcher.ClickCallback {

    /**
     * No included layouts; the id map below adds the two views that carry no binding expressions.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Indexes 6 and 7 come after the root (0), the inner layout (1) and the bound views (2–5).
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.deviceListLayout, 7);
    }
    /**
     * Bits: 0x1 group name changed, 0x2 icon URL changed, 0x4 view model replaced, 0x8 full
     * rebind. The value -1 sets all of them for the first pass.
     */
    private long mDirtyFlags = -1L;
    /**
     * The root scroll view and the inner layout are kept only so their tags can be cleared.
     */
    private final ScrollView scrollView;
    private final ConstraintLayout rootLayout;
    /**
     * Dispatcher for firstIcon (id 1); mCallback2 is for secondIcon (id 2).
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    /**
     * mapBindings collects eight views at indexes 0 to 7.
     */
    public SmarthomeActivityGroupDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private boolean onChangeViewModelIconUrl(LiveData<String> IconUrl, int fieldId) {
        // Only field id 0, a whole-value change, marks the icon URL dirty; returning false
        // schedules no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Uses the same rule as the icon handler, but sets bit 0x1.
     */
    private boolean onChangeViewModelGroupName(LiveData<String> GroupName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the slots registered in executeBindings: 0 is the group name and 1
        // is the icon URL.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGroupName((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelIconUrl((LiveData<String>) object, fieldId);
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only variable id 5, the view model, is accepted; any other id returns false.
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((GroupDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(GroupDetailViewModel ViewModel) {
        // Bit 0x4 lies in both the 0xd and the 0xe masks, so a new model re-reads both LiveData
        // and moves both observer slots.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void invalidateAll() {
        // Assigns 0x8 instead of OR-ing it, which replaces the initial -1. 0x8 is part of every
        // mask in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // The position is the id given to each dispatcher: 1 is firstIcon and 2 is secondIcon.
        // Other values do nothing.
        switch(position) {
            case 1: 
            {
                    // The model is read when the tap happens; with a null model the tap is
                    // dropped.
                    GroupDetailViewModel vm = this.viewModel;
                boolean hasModel = vm != null;
                if (hasModel) {
                    vm.navigateToIcon();
                }
                break;
            }
            case 2: 
            {
                    GroupDetailViewModel vm = this.viewModel;
                boolean hasModel = vm != null;
                if (hasModel) {
                    vm.navigateToName();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so changes during the pass are kept for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, so both branches work from the same model.
        GroupDetailViewModel viewModel = this.viewModel;
        LiveData<String> viewModelIconUrl = null;
        LiveData<String> viewModelGroupName = null;
        String viewModelIconUrlGetValue = null;
        String viewModelGroupNameGetValue = null;
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1|0x4|0x8. A change to the icon alone skips re-reading the name.
            if ((dirtyFlags & 0xdL) != 0) {
                    // read viewModel.getGroupName()
                    viewModelGroupName = (viewModel != null) ? viewModel.getGroupName() : null;
                    // With no view model this registers null, which drops the observer of the
                    // previous model's LiveData.
                    updateLiveDataRegistration(0, viewModelGroupName);
                    // getValue returns null before any value is set, and the title is then cleared
                    // to null.
                    viewModelGroupNameGetValue = viewModelGroupName != null ? viewModelGroupName.getValue() : null;
            }
            // 0xe is 0x2|0x4|0x8. A change to the name alone skips re-reading the icon.
            if ((dirtyFlags & 0xeL) != 0) {
                    // read viewModel.getIconUrl()
                    viewModelIconUrl = (viewModel != null) ? viewModel.getIconUrl() : null;
                    updateLiveDataRegistration(1, viewModelIconUrl);
                    viewModelIconUrlGetValue = viewModelIconUrl != null ? viewModelIconUrl.getValue() : null;
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // A null URL, from no model or no value yet, is passed through to bindImage.
            ViewBindings.bindImage(this.iconView, viewModelIconUrlGetValue);
        }
        // For example, flags 0x4 give nonzero results for both 0x4 & 0xd and 0x4 & 0xe, so a new
        // view model refreshes both the title and the image.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelGroupNameGetValue);
        }
        // Listeners are attached only on a full rebind; they read the view model at click time.
        if ((dirtyFlags & 0x8L) != 0) {
            this.firstIcon.setOnClickListener(mCallback1);
            this.secondIcon.setOnClickListener(mCallback2);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the initial -1 before the constructor's
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private SmarthomeActivityGroupDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 gives the two LiveData slots. The bindings map as: iconView 2,
        // firstIcon 3, titleText 4, secondIcon 5.
        super(bindingComponent, root, 2
            ,(LinearLayout) bindings[7]
            ,(View) bindings[6]
            ,(ImageView) bindings[2]
            ,(TextView) bindings[4]
            ,(ImageView) bindings[3]
            ,(ImageView) bindings[5]
            );
        // Clears the tags that mapBindings used to locate each view.
        this.iconView.setTag(null);
        this.titleText.setTag(null);
        this.firstIcon.setTag(null);
        // Index 0 is the scroll view at the root and index 1 is the inner layout.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.secondIcon.setTag(null);

        // Stores this binding on the root view.
        setRootTag(root);
        // The ids 1 and 2 are the positions handled in onItemClick.
        mCallback1 = new ViewClickDispatcher(this, 1);
        mCallback2 = new ViewClickDispatcher(this, 2);
        // Sets bit 0x8, so the first pass binds both values and attaches the listeners.
        invalidateAll();
    }

}
