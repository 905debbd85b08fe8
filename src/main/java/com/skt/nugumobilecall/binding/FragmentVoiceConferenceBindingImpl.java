/*
 * Keeps a contact list and an empty-state frame in step with three LiveData values of a
 * VoiceConferenceViewModel. setModel, invalidateAll and the LiveData observers only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits in one step.
 * Each value has its own mask, so a pass re-reads, re-registers and rewrites only what changed,
 * and bits set several times before a pass still cause one update. onFieldChange turns a change in
 * observed slot 0, 1 or 2 into bit 0x1, 0x2 or 0x4.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Binds VoiceConferenceViewModel to the home screen. Groups, rooms and a loading flag are observed
 * in slots 0 to 2, and rooms and groups both feed the same contactList.
 */
public class FragmentVoiceConferenceBindingImpl extends FragmentVoiceConferenceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views without a binding expression are found by id into slots 3 to 8. Slots 0 to 2 (root
        // frame, contact list, empty frame) come from layout tags, which gives the 9 passed to
        // mapBindings.
        sViewsWithIds.put(com.skt.nugumobilecall.ViewIds.topDivider, 3);
        sViewsWithIds.put(com.skt.nugumobilecall.ViewIds.emptyView, 4);
        sViewsWithIds.put(com.skt.nugumobilecall.ViewIds.bottomDivider, 5);
        sViewsWithIds.put(com.skt.nugumobilecall.ViewIds.buttonContainer, 6);
        sViewsWithIds.put(com.skt.nugumobilecall.ViewIds.primaryButton, 7);
        sViewsWithIds.put(com.skt.nugumobilecall.ViewIds.secondaryButton, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    /**
     * Held because executeBindings sets its visibility. rootFrame, by contrast, only has its tag
     * cleared and is not touched again.
     */
    @NonNull
    private final android.widget.FrameLayout emptyFrame;
    // dirty bits: 0x1-0x4 observed LiveData, 0x8 view model, 0x10 rebind all, 0x20/0x40 visibility branch
    private long mDirtyFlags = -1L;
    /**
     * The flags start at -1, so every bit reads dirty until invalidateAll in the private
     * constructor sets them to 0x10.
     */
    public FragmentVoiceConferenceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 9-element array from tags and sViewsWithIds. The private constructor
        // then casts each slot to its view type, so a layout with a different view type in a slot
        // fails with ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentVoiceConferenceBindingImpl(DataBindingComponent bindingComponent, View root,
                                           Object[] bindings) {
        // Three observed-field slots: 0 groups, 1 loading flag, 2 rooms.
        super(bindingComponent, root, 3
                , (android.view.View) bindings[5]
                , (android.widget.LinearLayout) bindings[6]
                , (com.skt.nugumobilebase.widget.CommonEmptyView) bindings[4]
                , (android.widget.Button) bindings[8]
                , (android.widget.Button) bindings[7]
                , (com.skt.nugumobilebase.widget.recyclerview.BaseIndexFastScrollRecyclerView) bindings[1]
                , (android.view.View) bindings[3]
                );
        // Each setTag(null) removes the tag that mapBindings relied on to find the view, including
        // contactList from the base class.
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.emptyFrame = (android.widget.FrameLayout) bindings[2];
        this.emptyFrame.setTag(null);
        this.contactList.setTag(null);
        setRootTag(root);
        // Queues the first full bind.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is registered with getGroups and slot 2 with getRooms in executeBindings. The
        // case numbers here must follow those registrations.
        switch (localFieldId) {
            case 0 :
                return onChangeRecentListData((LiveData<List<com.skt.nugumobilecall.ui.home.conference.model.VoiceConferenceGroup>>) object, fieldId);
            case 1 :
                return onChangeLoadingFlag((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeSectionListData((LiveData<List<com.skt.nugumobilecall.ui.home.conference.model.VoiceConferenceRoom>>) object, fieldId);
        }
        // Any other slot number leaves the flags unchanged and reports no change.
        return false;
    }
    private boolean onChangeRecentListData(LiveData<List<com.skt.nugumobilecall.ui.home.conference.model.VoiceConferenceGroup>> SectionListData, int fieldId) {
        // Only change id CODE_ZERO dirties the slot. Other ids return false.
        if (fieldId == com.skt.nugumobilecall.CallCodes.CODE_ZERO) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2, which only the 0x1a mask contains. A loading change therefore re-reads the flag
     * and rewrites emptyFrame visibility without touching contactList.
     */
    private boolean onChangeLoadingFlag(LiveData<Boolean> LoadingFlag, int fieldId) {
        if (fieldId == com.skt.nugumobilecall.CallCodes.CODE_ZERO) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4, which only 0x1c matches. A rooms update calls bindVoiceConferenceRooms and leaves
     * groups and the empty frame as they are.
     */
    private boolean onChangeSectionListData(LiveData<List<com.skt.nugumobilecall.ui.home.conference.model.VoiceConferenceRoom>> RecentListData, int fieldId) {
        if (fieldId == com.skt.nugumobilecall.CallCodes.CODE_ZERO) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * CODE_FIVE is also the id that setModel passes to notifyPropertyChanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false, telling the caller the variable is not part of this layout.
        if (com.skt.nugumobilecall.CallCodes.CODE_FIVE == variableId) {
            setModel((com.skt.nugumobilecall.ui.home.voiceconference.VoiceConferenceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x8, which lies in all three masks 0x19, 0x1a and 0x1c. The next pass re-reads groups,
     * loading flag and rooms from the new model and moves all three observers to it. With a null
     * model every registration is dropped, both list adapters get null and emptyFrame becomes
     * GONE.
     */
    @Override
    public void setModel(@Nullable com.skt.nugumobilecall.ui.home.voiceconference.VoiceConferenceViewModel Model) {
        this.model = Model;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.skt.nugumobilecall.CallCodes.CODE_FIVE);
        super.requestRebind();
    }

    /**
     * Overwrites instead of OR-ing, but 0x10 lies in every mask, so the resulting pass still
     * covers whatever bits were pending before.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot-and-clear under the lock keeps a change that lands mid-bind for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean modelIsLoadingGet = null;
        int modelIsLoadingDynamicVisibilityGone = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelIsLoading = null;
        androidx.lifecycle.LiveData<java.util.List<com.skt.nugumobilecall.ui.home.conference.model.VoiceConferenceRoom>> modelRooms = null;
        java.util.List<com.skt.nugumobilecall.ui.home.conference.model.VoiceConferenceGroup> modelGroupsGetValue = null;
        java.util.List<com.skt.nugumobilecall.ui.home.conference.model.VoiceConferenceRoom> modelRoomsGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.skt.nugumobilecall.ui.home.conference.model.VoiceConferenceGroup>> modelGroups = null;
        // Read once, so the whole pass works against one model even if setModel replaces
        // this.model while the pass runs.
        com.skt.nugumobilecall.ui.home.voiceconference.VoiceConferenceViewModel model = this.model;
        boolean modelIsLoadingJavaLangObjectNull = false;

        // 0x1f covers every input bit. With none of them set, nothing is read or written.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = 0x10 | 0x8 | 0x1: full rebind, new model, or groups changed.
            if ((dirtyFlags & 0x19L) != 0) {
                    // With a null model, modelGroups stays null, so slot 0 is unregistered and
                    // bindVoiceConferenceGroups later receives a null list.
                    if (model != null) {
                        modelGroups = model.getGroups();
                    }
                    // A null LiveData unregisters slot 0, so an old model's groups stop triggering
                    // rebinds.
                    updateLiveDataRegistration(0, modelGroups);


                // A LiveData that has no value yet also yields null here.
                if (modelGroups != null) {
                    modelGroupsGetValue = modelGroups.getValue();
                }
            }
            // 0x1a = 0x10 | 0x8 | 0x2: full rebind, new model, or loading flag changed.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (model != null) {
                        modelIsLoading = model.isLoading();
                    }
                    // Slot 1 is the loading flag. Its changes reach onChangeLoadingFlag and set
                    // 0x2.
                    updateLiveDataRegistration(1, modelIsLoading);


                if (modelIsLoading != null) {
                    modelIsLoadingGet = modelIsLoading.getValue();
                }


                // safeUnbox turns a missing value into false.
                modelIsLoadingJavaLangObjectNull = ViewDataBinding.safeUnbox(modelIsLoadingGet);
            if((dirtyFlags & 0x1aL) != 0) {
                if(modelIsLoadingJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // Loading true gives VISIBLE, while false or no value gives GONE. So emptyFrame
                // shows only while loading.
                modelIsLoadingDynamicVisibilityGone = ViewDataBinding.safeUnbox(modelIsLoadingGet) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // 0x1c is the 0x18 base plus the rooms bit 0x4.
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (model != null) {
                        modelRooms = model.getRooms();
                    }
                    // Slot 2 must stay the rooms slot, because onFieldChange case 2 turns its
                    // changes into bit 0x4.
                    updateLiveDataRegistration(2, modelRooms);


                if (modelRooms != null) {
                    modelRoomsGetValue = modelRooms.getValue();
                }
            }
        }
        // Example: a loading change sets only 0x2. Since 0x2 & 0x1a is nonzero, emptyFrame is
        // updated. Since 0x2 & 0x1c and 0x2 & 0x19 are zero, both list calls are skipped.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.emptyFrame.setVisibility(modelIsLoadingDynamicVisibilityGone);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Both calls target contactList. On a full rebind or a new model, rooms are applied
            // first and groups last, so swapping them changes which call acts last on the list.
            com.skt.nugumobilecall.ui.home.HomeBindingsKt.bindVoiceConferenceRooms(this.contactList, modelRoomsGetValue);
        }
        // A groups-only change (0x1) reaches just this call, so contactList then gets groups
        // without rooms being reapplied.
        if ((dirtyFlags & 0x19L) != 0) {
            com.skt.nugumobilecall.ui.home.HomeBindingsKt.bindVoiceConferenceGroups(this.contactList, modelGroupsGetValue);
        }
    }
}
