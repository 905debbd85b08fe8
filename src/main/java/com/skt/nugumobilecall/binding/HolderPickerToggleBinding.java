/*
 * Binds a LinearLayout root and an ImageButton to a VoiceConferenceContactPickerViewModel: the
 * button's visibility goes through ViewKt.visibleIf with whether the search query is empty, the
 * button is activated while the user section is expanded, and a tap on the root toggles that
 * section. Pending changes collect as bits in dirtyFlags from setViewModel, invalidateAll or the
 * two observed LiveData fields via onFieldChange, and each one leads to a rebind. executeBindings
 * takes and clears those bits under the lock, then updates only the views they affect. Clicks
 * reach handleClick through a BindingClickListener.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.skt.nugumobilebase.ui2.ViewKt;
import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.generated.callback.BindingClickListener;
import com.skt.nugumobilecall.ui.voiceconference.picker.VoiceConferenceContactPickerViewModel;

public class HolderPickerToggleBinding extends VoiceConferencePickerBinding implements BindingClickListener.ClickCallback {

    /**
     * No included layouts and no id table, so both views are taken from the bindings array by
     * position.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final ImageButton button;
    /**
     * Bits: 0x1 search query changed, 0x2 user-section flag changed, 0x4 view model replaced, 0x8
     * full rebind. The constructor's invalidateAll overwrites the starting -1 with 0x8.
     */
    private long dirtyFlags = -1;
    private final View.OnClickListener clickListener;
    public HolderPickerToggleBinding(DataBindingComponent bindingComponent, View view) {
        // The 2 is the number of views mapBindings collects into the array.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }
    private HolderPickerToggleBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 2);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.rootLayout.setTag(null);
        this.button = (ImageButton) bindings[1];
        this.button.setTag(null);
        setRootTag(view);
        // listeners
        clickListener = new BindingClickListener(this, 1);
        // Sets 0x8 so the first executeBindings attaches the click listener and evaluates both
        // LiveData paths.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing: 0x8 lies inside both the 0xd and 0xe masks, so any
                // other pending bit would be redundant.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the view-model id is accepted; any other id returns false, telling the caller this
        // binding has no such variable.
        if (CallCodes.VIEW_MODEL==variableId) {
            setViewModel((VoiceConferenceContactPickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field ids match the slots passed to updateLiveDataRegistration: 0 for the search query,
        // 1 for the user-section flag.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSearchQuery((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelUserSectionExpanded((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSearchQuery(androidx.lifecycle.MutableLiveData<String> ViewModelSearchQuery, int fieldId) {
        // Returning true makes ViewDataBinding schedule a rebind; any other field id is ignored.
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserSectionExpanded(LiveData<Boolean> ViewModelUserSectionExpanded, int fieldId) {
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * 0x4 is in both masks, so both LiveData sources are read again and re-registered on the new
     * model.
     */
    public void setViewModel(VoiceConferenceContactPickerViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(CallCodes.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears under the lock, so a change that arrives while binding sets new
        // bits and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VoiceConferenceContactPickerViewModel viewModel = this.viewModel;
        java.lang.String ViewModelSearchQuery = null;
        boolean ViewModelSearchQueryEmpty = false;
        java.lang.Boolean ViewModelUserSectionExpanded = null;
        boolean ViewModelUserSectionExpandedNull = false;
        boolean ViewModelUserSectionExpandedOrTrue = false;
        LiveData<String> ViewModelSearchQueryLive = null;
        LiveData<Boolean> ViewModelUserSectionExpandedLive = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers a query change, a new view model and a full rebind.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.searchQuery
                        ViewModelSearchQueryLive = viewModel.getSearchQuery();
                    }
                // Called even with null, so the previous source in slot 0 is replaced or dropped
                // and an old model stops triggering rebinds.
                updateLiveDataRegistration(0, ViewModelSearchQueryLive);


                    if (ViewModelSearchQueryLive != null) {
                        // read viewModel.searchQuery.getValue()
                        ViewModelSearchQuery = ViewModelSearchQueryLive.getValue();
                    }


                    // A null query, or no view model at all, leaves the empty flag false.
                    if (ViewModelSearchQuery != null) {
                        // read viewModel.searchQuery.getValue().isEmpty()
                        ViewModelSearchQueryEmpty = ViewModelSearchQuery.isEmpty();
                    }
            }
            // 0xe covers a user-section change, a new view model and a full rebind.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userSectionExpanded
                        ViewModelUserSectionExpandedLive = viewModel.getUserSectionExpanded();
                    }
                updateLiveDataRegistration(1, ViewModelUserSectionExpandedLive);


                    if (ViewModelUserSectionExpandedLive != null) {
                        // read viewModel.userSectionExpanded.getValue()
                        ViewModelUserSectionExpanded = ViewModelUserSectionExpandedLive.getValue();
                    }


                    // read viewModel.userSectionExpanded.getValue() == null
                    ViewModelUserSectionExpandedNull = (ViewModelUserSectionExpanded) == (null);
                if((dirtyFlags & 0xeL) != 0) {
                    if(ViewModelUserSectionExpandedNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            }
        }

            if((dirtyFlags & 0xeL) != 0) {
                    // a missing value counts as expanded
                    if(ViewModelUserSectionExpandedNull) {
                        ViewModelUserSectionExpandedOrTrue = true;
                    }
                    else {
                        // Only reached with a non-null value, so unboxing cannot throw; a stored
                        // false gives false.
                        ViewModelUserSectionExpandedOrTrue = ViewModelUserSectionExpanded.booleanValue();
                    }
            }

        // Only on a full rebind, so the listener is attached after construction or invalidateAll,
        // not on every data change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // For example, "" gives true, while "abc" or null gives false.
            ViewKt.visibleIf(this.button, ViewModelSearchQueryEmpty);
        }
        // setActivated runs only when the build SDK is 11 or higher.
        if ((dirtyFlags & 0xeL) != 0 && getBuildSdkInt() >= 11) {
            this.button.setActivated(ViewModelUserSectionExpandedOrTrue);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        VoiceConferenceContactPickerViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean ViewModelNotNull = false;

        // With no view model set, the tap does nothing.
        ViewModelNotNull = (viewModel) != (null);
        if (ViewModelNotNull) {
            viewModel.toggleUserSectionExpanded();
        }
    }
}
