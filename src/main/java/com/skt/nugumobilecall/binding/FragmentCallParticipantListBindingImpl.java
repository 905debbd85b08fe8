/*
 * Connects the participant list layout to a VoiceConferenceCallViewModel. setViewModel and the
 * roomName LiveData callback each set a bit in mDirtyFlags and lead to a rebind. executeBindings
 * then copies and clears those bits, re-reads roomName and writes the title and the container's
 * click listener. Slot 0's LiveData registration is refreshed on every pass, so onFieldChange
 * fires for the LiveData of the current view model. Clicks come back through the
 * BindingClickListener with id 1 into handleClick, which looks up the view model at click time.
 * Every read and write of mDirtyFlags happens under the instance lock.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.ViewIds;
import com.skt.nugumobilecall.generated.callback.BindingClickListener;
import com.skt.nugumobilecall.ui.call.VoiceConferenceCallViewModel;

/**
 * Binds the call screen. The title follows roomName, and a click on the container asks the view
 * model for an invite.
 */
public class FragmentCallParticipantListBindingImpl extends FragmentCallParticipantListBinding implements BindingClickListener.ClickCallback {

    /**
     * No included layouts, so mapBindings fills only this layout's own views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These views have ids but no bindings. Together with the root, title and container they
        // fill the six-entry bindings array.
        sViewsWithIds.put(ViewIds.subtitleText, 3);
        sViewsWithIds.put(ViewIds.icon, 4);
        sViewsWithIds.put(ViewIds.list, 5);
    }
    // views
    private final ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback2;

    // viewModel.roomName
    private static final int INDEX_VIEWMODELROOMNAME = 0;

    /**
     * Bit 1 marks roomName, 2 a new view model and 4 a full rebind; mask 7 covers all three. Every
     * bit is set until the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentCallParticipantListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 is the size of the bindings array: the root at 0, the title at 1, the container at 2,
        // and the three id-only views at 3 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentCallParticipantListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed LiveData slot, index 0.
        super(bindingComponent, root, 1
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (RelativeLayout) bindings[2]
            , (RecyclerView) bindings[5]
            );
        // Once mapBindings has read the binding tags on the bound views, the constructor clears
        // them.
        this.titleText.setTag(null);
        this.container.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that it can be found from that view.
        setRootTag(root);
        // listeners
        mCallback2 = new BindingClickListener(this, 1);
        // Called last, so the first pass sees every field assigned. It replaces the all-ones
        // starting flags with 4.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 alone re-reads roomName. It is also the only bit that attaches the
                // container's click listener.
                mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after any change
            // that no pass has yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the view model id is accepted. Any other id returns false, which tells the caller
        // that the variable was not taken.
        if (CallCodes.CODE_FIVE == variableId) {
            setViewModel((VoiceConferenceCallViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(VoiceConferenceCallViewModel ViewModel) {
        // The field is stored before the flag is set, so the pass the flag triggers reads the new
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        // Lets property callbacks registered on this binding see that the view model variable
        // changed.
        notifyPropertyChanged(CallCodes.CODE_FIVE);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class that the change needs a rebind. An unknown slot
        // returns false.
        switch (localFieldId) {
            case INDEX_VIEWMODELROOMNAME :
                return onChangeViewModelRoomName((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRoomName(LiveData<String> ViewModelRoomName, int fieldId) {
        // Only a change reported with CODE_ZERO marks roomName dirty. Any other field id returns
        // false and causes no rebind.
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized(this) {
                    mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only the listener with id 1 exists, so sourceId is not checked. A null view model makes the
     * click do nothing.
     */
    @Override
    public final void handleClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        VoiceConferenceCallViewModel viewModel = mViewModel;

        // The field is read once into a local, so the null check and the call always see the same
        // object even if setViewModel runs meanwhile.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.requestInvite();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change during the pass sets
            // bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<String> viewModelRoomName = null;
        String viewModelRoomNameGetValue = null;
        VoiceConferenceCallViewModel viewModel = mViewModel;

        // Mask 7 covers a roomName change (1), a new view model (2) or a full rebind (4). Example:
        // setViewModel alone gives 2, and 2 & 7 = 2, so the title is re-read and set again.
        if ((dirtyFlags & 7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.roomName
                    viewModelRoomName = viewModel.getRoomName();
                }
                // Refreshed on every pass so that a replaced view model's LiveData is the one
                // observed. A null clears the slot.
                updateLiveDataRegistration(INDEX_VIEWMODELROOMNAME, viewModelRoomName);

                if (viewModelRoomName != null) {
                    // read viewModel.roomName.getValue()
                    viewModelRoomNameGetValue = viewModelRoomName.getValue();
                }
            }

        if ((dirtyFlags & 7L) != 0) {
            // A null view model, LiveData or value passes null as the title.
            TextViewBindingAdapter.setText(this.titleText, viewModelRoomNameGetValue);
        }
        // A view model change (bit 2) leaves the listener in place, because handleClick reads
        // mViewModel when the click happens.
        if ((dirtyFlags & 4L) != 0) {
            this.container.setOnClickListener(mCallback2);
        }
    }
}
