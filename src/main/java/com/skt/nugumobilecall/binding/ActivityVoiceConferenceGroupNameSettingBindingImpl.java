/*
 * Binds the group name setting screen to its view model in both directions. Changes to the name or
 * loading LiveData set bits in mDirtyFlags through onFieldChange. On the next pass,
 * executeBindings reads those bits to show or hide the submit button, refresh the name input and
 * show or hide the loading frame. A text watcher writes each edit back into the name. mDirtyFlags
 * is shared by the setter, the observers and executeBindings, and it is only touched under the
 * object's lock. The constructor creates mCallback1 before invalidateAll, because the first pass
 * attaches it to the submit button.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.ui.voiceconference.setting.GroupNameSettingViewModel;

/**
 * Clicks on the submit button arrive through BindingClickListener with source id 1 and end in
 * handleClick.
 */
public class ActivityVoiceConferenceGroupNameSettingBindingImpl extends ActivityVoiceConferenceGroupNameSettingBinding implements com.skt.nugumobilecall.generated.callback.BindingClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views have ids but no expressions, so they are found by id. Their slots 4 to 6 follow
     * the root and the tagged views 0 to 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.skt.nugumobilecall.ViewIds.titleView, 4);
        sViewsWithIds.put(com.skt.nugumobilecall.ViewIds.hintView, 5);
        sViewsWithIds.put(com.skt.nugumobilecall.ViewIds.deleteButton, 6);
    }
    // views
    private final CoordinatorLayout mboundView0;
    /**
     * The frame at slot 3. Its visibility is the only view state driven by isLoading.
     */
    private final FrameLayout mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private InverseBindingListener mCallback2 = new InverseBindingListener() {
        // This is the reverse half of the name binding. Every text change copies the input into
        // getGroupName(), whose observer then marks 0x1, so the next pass calls setText with the
        // same string.
        @Override
        public void onChange() {
            // Inverse of viewModel.name.getValue()
            Object viewModelNameD = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ActivityVoiceConferenceGroupNameSettingBindingImpl.this.nameInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            GroupNameSettingViewModel viewModel = ActivityVoiceConferenceGroupNameSettingBindingImpl.this.viewModel;


            // With no view model attached, typed text is not stored anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // viewModel.name != null
                boolean viewModelNameJavaLangObjectNull = false;
                // viewModel.name
                MutableLiveData<String> viewModelName = viewModel.getGroupName();


                viewModelNameJavaLangObjectNull = (viewModelName) != (null);
                if (viewModelNameJavaLangObjectNull) {




                    // MutableLiveData.setValue must run on the main thread. The text watcher that
                    // calls this fires on the UI thread.
                    viewModelName.setValue(((String) viewModelNameD));
                }
            }
        }
    };

    /**
     * mapBindings finds the tagged views and the sViewsWithIds ids under root and returns them in
     * an array indexed by slot.
     */
    public ActivityVoiceConferenceGroupNameSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: root 0, input 1, submit 2, loading frame 3, title 4, hint 5, delete 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityVoiceConferenceGroupNameSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed LiveData slots. The casts must follow the base
        // constructor's order: submit, title, input, hint, delete.
        super(bindingComponent, root, 2
            , (Button) bindings[2]
            , (TextView) bindings[4]
            , (AppCompatEditText) bindings[1]
            , (TextView) bindings[5]
            , (Button) bindings[6]
            );
        // The tags were only needed to locate these views, so they are cleared.
        this.submitButton.setTag(null);
        this.nameInput.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.skt.nugumobilecall.generated.callback.BindingClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Only flag 3 (0x8) is set, which matches every mask, including the 0x8-only listener
            // setup.
            mDirtyFlags = 0x8L;
        }
        // requestRebind schedules executeBindings rather than running it here.
        requestRebind();
    }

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
        // Any other id leaves the binding unchanged and returns false.
        if (CallCodes.VIEW_MODEL == variableId) {
            setViewModel((GroupNameSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(GroupNameSettingViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Flag 2 (0x4) falls in both 0xd and 0xe, so name and loading are read again from the
            // new view model.
            mDirtyFlags |= 0x4L;
        }
        // notifyPropertyChanged reports the new view model to property-change callbacks on this
        // binding.
        notifyPropertyChanged(CallCodes.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is name and slot 1 is isLoading, matching the updateLiveDataRegistration calls.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelName((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsLoading((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelName(MutableLiveData<String> viewModelName, int fieldId) {
        // Only a whole-value change marks dirty; other field ids are ignored.
        if (fieldId == CallCodes.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(LiveData<Boolean> viewModelIsLoading, int fieldId) {
        if (fieldId == CallCodes.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the view model once into a local, so a swap during the pass takes effect on the next
     * pass. Only the views whose flags are set are updated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock, so changes made during binding are kept for the next
            // pass.
            mDirtyFlags = 0;
        }
        GroupNameSettingViewModel viewModel = this.viewModel;
        boolean viewModelNameDIsEmptyZero = false;
        String viewModelNameD2 = null;
        int viewModelIsLoadingDViewIntVISIBLEViewGONE = 0;

        // 0xf is the union of flags 0 to 3. Flags 4 and 5 are set only inside this method.
        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd is name (0x1), view model (0x4) or full invalidate (0x8).
                if ((dirtyFlags & 0xdL) != 0) {

                        MutableLiveData<String> viewModelName2 = null;
                        if (viewModel != null) {
                            // read viewModel.name
                            viewModelName2 = viewModel.getGroupName();
                        }
                        // Points slot 0 at the current name LiveData, or at null when there is no
                        // view model, so only the latest view model's name triggers rebinds.
                        updateLiveDataRegistration(0, viewModelName2);

                        if (viewModelName2 != null) {
                            // read viewModel.name.getValue()
                            viewModelNameD2 = viewModelName2.getValue();
                        }


                        // read !viewModel.name.getValue().isEmpty(), true while the name is null
                        viewModelNameDIsEmptyZero = !(viewModelNameD2 != null && viewModelNameD2.isEmpty());
                }

                // 0xe is isLoading (0x2), view model (0x4) or full invalidate (0x8).
                if ((dirtyFlags & 0xeL) != 0) {


                        LiveData<Boolean> viewModelIsLoading = null;
                        if (viewModel != null) {
                            // read viewModel.isLoading
                            viewModelIsLoading = viewModel.getLoading();
                        }
                        // Does the same for slot 1 and isLoading. This also runs on a view model
                        // swap, so the old loading state stops driving the frame.
                        updateLiveDataRegistration(1, viewModelIsLoading);


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading.getValue())
                        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingD = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
                        if((dirtyFlags & 0xeL) != 0) {
                            if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingD) {
                                    dirtyFlags |= 0x20L;
                            }
                            else {
                                    dirtyFlags |= 0x10L;
                            }
                        }
                        // safeUnbox turns a null LiveData or a null value into false, so the
                        // loading frame stays GONE until isLoading holds true.
                        viewModelIsLoadingDViewIntVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingD ? View.VISIBLE : View.GONE;
                }
        }

        // The click listener and text watcher are attached only on full invalidate. They read
        // this.viewModel when they fire, so a view model swap does not need them attached again.
        if ((dirtyFlags & 0x8L) != 0) {
            this.submitButton.setOnClickListener(mCallback1);
            // Only the after-change hook is set; the before and on-change hooks are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, mCallback2);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Example: a null name gives true, "" gives false, and "abc" gives true. Only an empty
            // string passes false to visibleIf.
            com.skt.nugumobilebase.ui2.ViewKt.visibleIf(this.submitButton, viewModelNameDIsEmptyZero);
            // TextViewBindingAdapter.setText returns early when the text is unchanged, which stops
            // the reverse watcher from feeding the same value back in a loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameInput, viewModelNameD2);
        }
        // Example: a loading change alone sets 0x2, which skips the 0xd steps, so the input text
        // is not rewritten while loading toggles.
        if ((dirtyFlags & 0xeL) != 0) {
            this.mboundView3.setVisibility(viewModelIsLoadingDViewIntVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        GroupNameSettingViewModel viewModel = this.viewModel;


        // sourceId is not checked, because mCallback1, made with id 1, is the only click callback.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click before any view model is set is ignored.
        if (viewModelJavaLangObjectNull) {




            // A press of the submit button clears the group name in the view model.
            viewModel.clearGroupName();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.name
        flag 1 (0x2L): viewModel.isLoading
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.isLoading.getValue() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.isLoading.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
