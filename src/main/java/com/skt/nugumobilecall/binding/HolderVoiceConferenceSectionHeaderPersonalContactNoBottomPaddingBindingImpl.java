/*
 * Binds the picker's action row, a root LinearLayout and an ImageButton, to
 * VoiceConferenceContactPickerViewModel. The model's isLoading LiveData sets the button's
 * activated state. Its getSearchQuery LiveData shows the button only while the query is empty, and
 * a click on the root calls toggleDeviceSectionExpanded. setViewModel, the LiveData observers
 * (through onFieldChange) and invalidateAll only set bits in mDirtyFlags under synchronized(this)
 * and request a rebind. executeBindings later takes and clears those bits, re-registers the
 * observers from the current model and redraws only what the bits cover.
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

/**
 * Binds the picker action row. Dirty bits: 0x1 loading, 0x2 label, 0x4 view model, 0x8 full
 * rebind. 0x10 and 0x20 record whether the loading value was null.
 */
public class HolderVoiceConferenceSectionHeaderPersonalContactNoBottomPaddingBindingImpl extends HolderVoiceConferenceSectionHeaderPersonalContactNoBottomPaddingBinding implements BindingClickListener.ClickCallback {
     private static final ViewDataBinding.IncludedLayouts sIncludes = null;
     private static final SparseIntArray sViewsWithIds = null;
     // dirty flags
     private long mDirtyFlags = -1L;
     // views
     private final LinearLayout mRootLayout;
     /**
      * Slot 1 of the mapped views; its visibility follows the label and its activated state
      * follows the loading flag.
      */
     private final ImageButton mButton;
     // listeners
     private final View.OnClickListener mCallback;

     public HolderVoiceConferenceSectionHeaderPersonalContactNoBottomPaddingBindingImpl(DataBindingComponent bindingComponent, View root) {
         // No views have ids without expressions, so sViewsWithIds is null and only the two bound
         // views fill the two slots.
         this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
     }
     private HolderVoiceConferenceSectionHeaderPersonalContactNoBottomPaddingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
         // Two observed sources: slot 0 the loading flag, slot 1 the label. They must match the
         // cases in onFieldChange.
         super(bindingComponent, root, 2
             );
         this.mRootLayout = (LinearLayout) bindings[0];
         this.mRootLayout.setTag(null);
         this.mButton = (ImageButton) bindings[1];
         this.mButton.setTag(null);
         // setRootTag stores this binding on the root view so it can later be looked up from that
         // view.
         setRootTag(root);
         // listeners
         mCallback = new BindingClickListener(this, 1);
         // Runs last, after every final field is set. Its 0x8 bit makes the first executeBindings
         // read both LiveData, register their observers and attach the click listener.
         invalidateAll();
     }
     @Override
     protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
         // Returning true tells ViewDataBinding that the change matters, so it schedules a rebind;
         // an unknown slot returns false.
         switch (localFieldId) {
             case 0 :
                 return onChangeIsLoading((LiveData<Boolean>) object, fieldId);
             case 1 :
                 return onChangeLabel((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
         }
         return false;
     }
     private boolean onChangeIsLoading(LiveData<Boolean> IsLoading, int fieldId) {
         if (fieldId == CallCodes.CODE_ZERO) {
             synchronized(this) {
                     // 0x1 is inside mask 0xd but not inside 0xe, so a loading change rereads the
                     // activated state and leaves visibility alone.
                     mDirtyFlags |= 0x1L;
             }
             return true;
         }
         return false;
     }
     private boolean onChangeLabel(androidx.lifecycle.MutableLiveData<String> Label, int fieldId) {
         if (fieldId == CallCodes.CODE_ZERO) {
             synchronized(this) {
                     // 0x2 is inside 0xe but not inside 0xd, so a label change redoes only the
                     // button's visibility.
                     mDirtyFlags |= 0x2L;
             }
             return true;
         }
         return false;
     }

     @Override
     public boolean setVariable(int variableId, Object variable) {
         boolean variableSet = true;
         // Only CallCodes.CODE_FIVE is accepted; any other id returns false and changes nothing.
         if (CallCodes.CODE_FIVE == variableId) {
             setViewModel((VoiceConferenceContactPickerViewModel) variable);
         }
         else {
             variableSet = false;
         }
             return variableSet;
     }

     public void invalidateAll() {
         synchronized(this) {
                 // Assigned, not ORed: 0x8 alone lies in every mask tested (0xf, 0xd, 0xe, 0x8),
                 // so earlier pending bits add nothing.
                 mDirtyFlags = 0x8L;
         }
         requestRebind();
     }

     @Override
     public boolean hasPendingBindings() {
         synchronized(this) {
             // True from construction, because mDirtyFlags starts at -1, until an executeBindings
             // pass clears it.
             if (mDirtyFlags != 0) {
                 return true;
             }
         }
         return false;
     }

     public void setViewModel(VoiceConferenceContactPickerViewModel ViewModel) {
         // The field is written before the bit is set, so the rebind that follows reads the new
         // model.
         this.mViewModel = ViewModel;
         synchronized(this) {
             mDirtyFlags |= 0x4L;
         }
         // 0x4 lies in both 0xd and 0xe, so the next pass moves both LiveData registrations to the
         // new model.
         notifyPropertyChanged(CallCodes.CODE_FIVE);
         super.requestRebind();
     }

     @Override
     protected void executeBindings() {
         long dirtyFlags = 0;
         synchronized(this) {
             dirtyFlags = mDirtyFlags;
             mDirtyFlags = 0;
         }
         // localize variables for thread safety
         VoiceConferenceContactPickerViewModel viewModel = this.mViewModel;
         String label = null;
         Boolean isLoadingValue = null;
         boolean buttonActivated = false;
         boolean isLoadingNull;
         boolean isEmptyLabel;
         // Example: with only 0x2 set, 0x2 & 0xd is 0, so the loading values keep their defaults
         // and only the label branch runs.
         if ((dirtyFlags & 0xfL) != 0) {
             // 0xd means loading, view model or full rebind changed.
             long dirtyFlagsAndKeValue13 = dirtyFlags & 0xdL;
             if (dirtyFlagsAndKeValue13 != 0) {
                 LiveData<Boolean> isLoading;
                 if (viewModel != null) {
                     // read viewModel.isLoading()
                     isLoading = viewModel.isLoading();
                 }
                 else {
                     isLoading = null;
                 }
                 // Registering slot 0 drops the observer on any earlier LiveData and observes this
                 // one; a null LiveData, as when no model is set, only unregisters.
                 updateLiveDataRegistration(0, isLoading);
                 if (isLoading != null) {
                     isLoadingValue = isLoading.getValue();
                 }
                 else {
                     isLoadingValue = null;
                 }
                 // isLoadingNull guards the unboxing when the activated state is computed.
                 isLoadingNull = isLoadingValue == null;
                 if (dirtyFlagsAndKeValue13 != 0) {
                     dirtyFlags |= isLoadingNull ? 0x20L : 0x10L;
                 }
             }
             else {
                 isLoadingValue = null;
                 isLoadingNull = false;
             }
             // 0xe means label, view model or full rebind changed.
             if ((dirtyFlags & 0xeL) != 0) {
                 LiveData<String> labelData;
                 if (viewModel != null) {
                     // read viewModel.getSearchQuery()
                     labelData = viewModel.getSearchQuery();
                 }
                 else {
                     labelData = null;
                 }
                 // Slot 1, so label changes arrive in onFieldChange as case 1.
                 updateLiveDataRegistration(1, labelData);
                 if (labelData != null) {
                     label = labelData.getValue();
                 }
                 if (label != null) {
                     // Only an empty string counts as empty. A null label gives false.
                     isEmptyLabel = label.isEmpty();
                 }
                 else {
                     isEmptyLabel = false;
                 }
             }
             else {
                 isEmptyLabel = false;
             }
         }
         else {
             isEmptyLabel = false;
             isLoadingNull = false;
         }
         // Same value as the earlier mask, because the 0x10 and 0x20 bits added above lie outside
         // 0xd.
         long dirtyFlagsAndKeValue13 = dirtyFlags & 0xdL;
         if (dirtyFlagsAndKeValue13 != 0) {
             // a missing loading value counts as activated
             buttonActivated = !isLoadingNull ? isLoadingValue.booleanValue() : true;
         }
         if ((dirtyFlags & 0x8L) != 0) {
             // mCallback never changes, so it is attached only on a full rebind.
             this.mRootLayout.setOnClickListener(mCallback);
         }
         if ((dirtyFlags & 0xeL) != 0) {
             // visibleIf gets true only for an empty label, so a null or non-empty label passes
             // false.
             ViewKt.visibleIf(this.mButton, isEmptyLabel);
         }
         // View.setActivated exists from API 11, so the call is skipped on older builds.
         if (dirtyFlagsAndKeValue13 != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
             this.mButton.setActivated(buttonActivated);
         }
     }
     // Listener Stub Implementations
     @Override
     public final void handleClick(int callbackId, View callbackArg) {
         // localize variables for thread safety
         VoiceConferenceContactPickerViewModel presenter = mViewModel;
         // Despite its name, this flag is set to true below when a model is present.
         boolean presenterNull = false;

         // presenter != null
         presenterNull = (presenter) != (null);
         // The click is ignored while no view model is set.
         if (presenterNull) {
             // read presenter.toggleDeviceSectionExpanded()
             presenter.toggleDeviceSectionExpanded();
         }
     }
 }
