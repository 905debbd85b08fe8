/*
 * Ties a header row to a VoiceConferenceContactPickerViewModel. setViewModel and the two LiveData
 * callbacks only OR bits into mDirtyFlags under the instance lock and request a rebind.
 * executeBindings swaps the flags out and re-reads only the LiveData whose masks were hit. It
 * re-points the two observation slots at the current view model's LiveData and then writes the
 * click listener, the visibility and the activated state. The view model field is read without the
 * lock on both the click path and the bind path.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.skt.nugumobilebase.ui2.ViewKt;
import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.generated.callback.BindingClickListener;
import com.skt.nugumobilecall.ui.voiceconference.picker.VoiceConferenceContactPickerViewModel;

/**
 * Binds the picker's header row. A click anywhere on the row toggles the device section, and the
 * image button reflects the expanded state and the search query.
 */
public class HolderVoiceConferenceSectionHeaderPersonalContactBindingImpl extends HolderVoiceConferenceSectionHeaderPersonalContactBinding implements BindingClickListener.ClickCallback {

    /**
     * Null tables: there are no included layouts and no id-only views, so mapBindings finds the
     * two bound views by their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout mboundView0;
    /**
     * The image button from bindings slot 1. Its activated state and visibility are the only bound
     * view properties.
     */
    private final ImageButton mboundView1;
    // listeners
    private final View.OnClickListener mCallback3;

    // viewModel.deviceSectionExpanded
    private static final int INDEX_VIEWMODELDEVICESECTIONEXPANDED = 0;

    // viewModel.searchQuery
    private static final int INDEX_VIEWMODELSEARCHQUERY = 1;

    /**
     * Every bit is set at first, and the constructor's invalidateAll narrows it to the full-rebind
     * bit 8. Bit 1 marks deviceSectionExpanded, 2 marks searchQuery and 4 marks a new view model.
     */
    private long mDirtyFlags = -1L;

    public HolderVoiceConferenceSectionHeaderPersonalContactBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of bound views: the root at index 0 and the image button at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private HolderVoiceConferenceSectionHeaderPersonalContactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two observed LiveData slots, matching the indices 0 and 1 declared above.
        super(bindingComponent, root, 2);
        mboundView0 = (LinearLayout) bindings[0];
        // Each captured view has its binding tag cleared once it is stored.
        mboundView0.setTag(null);
        mboundView1 = (ImageButton) bindings[1];
        mboundView1.setTag(null);
        // Marks the root with this binding so the binding can be retrieved from the view.
        setRootTag(root);
        // listeners
        mCallback3 = new BindingClickListener(this, 1);
        // Runs last so every final field, including mCallback3, is assigned before the first pass
        // is scheduled.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Only bit 8 is set, but it lies inside every mask (13, 14 and 15). So a full
                // rebind re-reads both LiveData values, and only this bit reattaches the click
                // listener.
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first pass, and again after any view-model or LiveData
     * change until the next pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves the binding unchanged.
        if (CallCodes.CODE_FIVE == variableId) {
            // The cast throws ClassCastException for an object of another type. Null is accepted
            // and clears the view model.
            setViewModel((VoiceConferenceContactPickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(VoiceConferenceContactPickerViewModel ViewModel) {
        // Written without the lock. executeBindings and handleClick each read the field once into
        // a local.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 4 is in both 13 and 14, so a new view model re-reads both LiveData fields and
            // moves their registrations.
            mDirtyFlags |= 4L;
        }
        // Notifies listeners of CallCodes.CODE_FIVE, the same id that setVariable accepts.
        notifyPropertyChanged(CallCodes.CODE_FIVE);
        super.requestRebind();
    }

    /**
     * Dispatches by observation slot: slot 0 is the deviceSectionExpanded LiveData and slot 1 is
     * the searchQuery LiveData, as registered in executeBindings. An unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case INDEX_VIEWMODELDEVICESECTIONEXPANDED :
                return onChangeViewModelDeviceSectionExpanded((LiveData<Boolean>) object, fieldId);
            case INDEX_VIEWMODELSEARCHQUERY :
                return onChangeViewModelSearchQuery((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDeviceSectionExpanded(LiveData<Boolean> ViewModelDeviceSectionExpanded, int fieldId) {
        // Only field id CallCodes.CODE_ZERO marks the slot dirty and returns true to ask for a
        // rebind. Any other id schedules nothing.
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized(this) {
                    mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Adds bit 2, which lies in 14 but not in 13, so only the query read and the visibility update
     * rerun.
     */
    private boolean onChangeViewModelSearchQuery(MutableLiveData<String> ViewModelSearchQuery, int fieldId) {
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized(this) {
                    mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * The only click source is the listener created with id 1, so sourceId is not checked. Without
     * a view model the click does nothing.
     */
    @Override
    public final void handleClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        VoiceConferenceContactPickerViewModel viewModel = this.viewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.toggleDeviceSectionExpanded();
        }
    }

    /**
     * Worked case: a deviceSectionExpanded change leaves dirtyFlags at 1. 1 & 13 is non-zero, so
     * the expanded LiveData is re-read and setActivated runs. 1 & 14 is 0, so searchQuery and
     * visibility are untouched. 1 & 8 is 0, so the listener is not set again.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change arriving mid-pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand whenever the view model, a LiveData or its value is null: activated
        // becomes true and the empty flag stays false.
        LiveData<Boolean> viewModelDeviceSectionExpanded = null;
        Boolean viewModelDeviceSectionExpandedGetValue = null;
        boolean viewModelDeviceSectionExpandedGetValueJavaLangObjectNull = false;
        boolean viewModelDeviceSectionExpandedActivated = false;
        VoiceConferenceContactPickerViewModel viewModel = this.viewModel;
        MutableLiveData<String> viewModelSearchQuery = null;
        String viewModelSearchQueryGetValue = null;
        boolean viewModelSearchQueryGetValueIsEmpty = false;

        // 13 = 1|4|8 covers deviceSectionExpanded and 14 = 2|4|8 covers searchQuery. A lone query
        // change (2) skips the expanded read, since 2 & 13 is 0.
        if ((dirtyFlags & 15L) != 0) {

                if ((dirtyFlags & 13L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.deviceSectionExpanded
                            viewModelDeviceSectionExpanded = viewModel.getDeviceSectionExpanded();
                        }
                        // The registration is refreshed on every pass so that a replaced view
                        // model's LiveData is observed instead of the old one. A null here clears
                        // the slot.
                        updateLiveDataRegistration(INDEX_VIEWMODELDEVICESECTIONEXPANDED, viewModelDeviceSectionExpanded);

                        // getValue returns the LiveData's current value, which is null if none was
                        // ever set.
                        if (viewModelDeviceSectionExpanded != null) {
                            // read viewModel.deviceSectionExpanded.getValue()
                            viewModelDeviceSectionExpandedGetValue = viewModelDeviceSectionExpanded.getValue();
                        }

                        viewModelDeviceSectionExpandedGetValueJavaLangObjectNull = (viewModelDeviceSectionExpandedGetValue) == (null);
                        // Always true here because it repeats the enclosing test. 32 records a
                        // null value and 16 a non-null one, and both go into the local copy only.
                        if ((dirtyFlags & 13L) != 0) {
                                if(viewModelDeviceSectionExpandedGetValueJavaLangObjectNull) {
                                        dirtyFlags |= 32L;
                                }
                                else {
                                        dirtyFlags |= 16L;
                                }
                        }
                }
                if ((dirtyFlags & 14L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.searchQuery
                            viewModelSearchQuery = viewModel.getSearchQuery();
                        }
                        // The INDEX_VIEWMODELSEARCHQUERY slot pairs with its case in
                        // onFieldChange, so changes to the new LiveData reach
                        // onChangeViewModelSearchQuery.
                        updateLiveDataRegistration(INDEX_VIEWMODELSEARCHQUERY, viewModelSearchQuery);

                        if (viewModelSearchQuery != null) {
                            // read viewModel.searchQuery.getValue()
                            viewModelSearchQueryGetValue = viewModelSearchQuery.getValue();
                        }

                        // Example: "" gives true and "abc" gives false. A null string keeps the
                        // default of false.
                        if (viewModelSearchQueryGetValue != null) {
                            // read viewModel.searchQuery.getValue().isEmpty()
                            viewModelSearchQueryGetValueIsEmpty = viewModelSearchQueryGetValue.isEmpty();
                        }
                }
            }
        // Same mask as the read block, so unboxing only meets a value that was read and found
        // non-null. Otherwise the null flag is true and no unboxing happens.
        if ((dirtyFlags & 13L) != 0) {
            // an unset value counts as activated
            viewModelDeviceSectionExpandedActivated = ((viewModelDeviceSectionExpandedGetValueJavaLangObjectNull) ? (true) : (viewModelDeviceSectionExpandedGetValue.booleanValue()));
        }

        // mCallback3 is final, so setting it once per full rebind is enough. Other passes leave
        // the row's listener as it is.
        if ((dirtyFlags & 8L) != 0) {
            this.mboundView0.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 14L) != 0) {
            // A null view model, LiveData or query all pass false here, the same as a non-empty
            // query.
            ViewKt.visibleIf(this.mboundView1, viewModelSearchQueryGetValueIsEmpty);
        }
        if ((dirtyFlags & 13L) != 0) {
            // View.setActivated exists only from API 11, hence the guard.
            if (getBuildSdkInt() >= 11) {

                this.mboundView1.setActivated(viewModelDeviceSectionExpandedActivated);
            }
        }
    }
}
