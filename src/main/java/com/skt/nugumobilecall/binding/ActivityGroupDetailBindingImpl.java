/*
 * Keeps the conference detail header in step with its view model. The constructor maps the five
 * tagged views, clears their tags, builds the click listener and queues a full bind. setViewModel
 * and the four onChange methods only set bits in dirtyFlags and ask for a rebind. executeBindings
 * then takes the bits and re-reads just the LiveData behind them: the member count title, the
 * title and subtitle swap for edit mode, and header visibility. While doing so it re-registers
 * observers in slots 0 to 3 so later LiveData changes feed back into onFieldChange. dirtyFlags is
 * the only shared state and is touched only under synchronized(this); header clicks go through
 * handleClick to the view model.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.nugumobilebase.ui2.ViewKt;
import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.StringIds;
import com.skt.nugumobilecall.ViewIds;
import com.skt.nugumobilecall.generated.callback.BindingClickListener;
import com.skt.nugumobilecall.ui.voiceconference.detail.VoiceConferenceDetailViewModel;
import com.skt.nugumobilecall.ui.voiceconference.detail.participant.GroupDetailParticipant;

import java.util.List;
import java.util.Set;

/**
 * Binds the conference detail header: the member-count title, the title and subtitle swap for edit
 * mode, header visibility, and the click that starts the conference.
 */
public class ActivityGroupDetailBindingImpl extends ActivityGroupDetailBinding implements BindingClickListener.ClickCallback {

    /**
     * No included layouts, so mapBindings fills the bindings array only from tagged views and the
     * id map below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The recycler view is found by its id rather than a binding tag, and it maps to index 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.recyclerView, 4);
    }

    // views
    private final ConstraintLayout rootLayout2;
    /**
     * titleText is bindings[2]; it shows the formatted member count and is hidden while edit mode
     * is true. subtitleText (bindings[3]) shows in its place.
     */
    private final TextView titleText;
    private final TextView subtitleText;
    // listeners
    private final View.OnClickListener onHeaderClick;

    /**
     * Slot bits are 0x1 members, 0x2 edit mode, 0x4 items and 0x8 summary. 0x10 is view model set
     * and 0x20 is full rebind.
     */
    private long dirtyFlags = -1L;
    /**
     * mapBindings walks the view tree into a five-entry array, indices 0 to 4. The private
     * constructor then picks the views out by index.
     */
    public ActivityGroupDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 0 is registered to getSelectedDevicesLive. CODE_ZERO sets 0x1, which is inside 0x39, so
     * the title count is recomputed. Returning true tells the base class to schedule a rebind.
     */
    private boolean onChangeMembers(LiveData<Set<String>> Members, int fieldId) {
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 is registered to the view model's edit-mode LiveData, so a change there sets 0x2.
     */
    private boolean onChangeHasItems(LiveData<Boolean> hasItems, int fieldId) {
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 is registered to getParticipantsLive. Bit 0x4 falls inside 0x34, so only header
     * visibility is recomputed.
     */
    private boolean onChangeItems(LiveData<List<GroupDetailParticipant>> Items, int fieldId) {
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 is registered to getSelectedContactsLive. Like slot 0 it feeds the 0x39 block and so
     * changes only the title count.
     */
    private boolean onChangeSummary(LiveData<Set<String>> Summary, int fieldId) {
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * localFieldId is the slot number given to updateLiveDataRegistration in executeBindings.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An unknown slot returns false and schedules nothing. The casts follow from the LiveData
        // type registered in each slot.
        switch (localFieldId) {
            case 0 :
                return onChangeMembers((LiveData<Set<String>>) object, fieldId);
            case 1 :
                return onChangeHasItems((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeItems((LiveData<List<GroupDetailParticipant>>) object, fieldId);
            case 3 :
                return onChangeSummary((LiveData<Set<String>>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the CODE_FIVE id is accepted. Passing an object of another type under that id
        // throws ClassCastException at the cast.
        if (CallCodes.CODE_FIVE == variableId) {
            setViewModel((VoiceConferenceDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(VoiceConferenceDetailViewModel ViewModel) {
        // The field is written before the bit is set. executeBindings and handleClick copy
        // mViewModel into a local, so a later swap does not change a pass already running.
        mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        // Setting 0x10 puts the view model bit inside all three masks (0x39, 0x32, 0x34), so every
        // LiveData getter is re-read on the next pass.
        notifyPropertyChanged(CallCodes.CODE_FIVE);
        super.requestRebind();
    }

    /**
     * Assigns rather than ORs, replacing the initial -1. 0x20 is inside every mask and also gates
     * the click listener, so the next pass rebinds everything.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Only the header listener (id 1) exists. Nothing happens until a view model is set.
     */
    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        VoiceConferenceDetailViewModel viewModel = mViewModel;



        // sourceId is never checked, since only one listener exists. A click before setViewModel
        // is simply dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.startVoiceConference();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock, so a change during the bind schedules
        // another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field variables
        LiveData<Set<String>> viewModelMembers = null;
        LiveData<List<GroupDetailParticipant>> viewModelItems = null;
        LiveData<Set<String>> viewModelSummary = null;
        // Every local starts null or false. When mViewModel is null, those defaults flow on,
        // giving a count of 0, a visible title and a visible header.
        VoiceConferenceDetailViewModel viewModel = mViewModel;
        boolean viewModelItemsValueIsEmptyXor1 = false;
        String stringTitleFormat = null;
        LiveData<Boolean> viewModelEditMode = null;
        Boolean viewModelEditModeValue = null;
        boolean titleTextVisible = false;
        Set<String> viewModelMembersValue = null;
        Set<String> viewModelSummaryValue = null;
        List<GroupDetailParticipant> viewModelItemsValue = null;

        // 0x3f covers all six bits. With no bit set, nothing below runs and no view is touched.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x39 is full rebind, view model, members or summary, and any of these recomputes the
            // title count.
            if ((dirtyFlags & 0x39L) != 0) {
                if(viewModel != null) {
                    // read GroupDetailViewModel Members
                    viewModelMembers = viewModel.getSelectedDevicesLive();
                    viewModelSummary = viewModel.getSelectedContactsLive();
                }
                // Slots 0 and 3 are re-registered together even when only one of them changed.
                // Passing null drops the earlier observer, so an old view model's LiveData stops
                // triggering rebinds.
                updateLiveDataRegistration(0, viewModelMembers);
                updateLiveDataRegistration(3, viewModelSummary);

                if(viewModelMembers != null) {
                    viewModelMembersValue = viewModelMembers.getValue();
                }
                if(viewModelSummary != null) {
                    viewModelSummaryValue = viewModelSummary.getValue();
                }
                // A null set counts as 0. For example, 2 members and 3 summary entries give a
                // title count of 5.
                int membersCount = viewModelMembersValue != null ? viewModelMembersValue.size() : 0;
                int totalCount = (viewModelSummaryValue != null ? viewModelSummaryValue.size() : 0) + membersCount;
                // The count is formatted into the memberCount string resource. The text is only
                // applied later, in the 0x39 block at the end.
                stringTitleFormat = this.titleText.getResources().getString(StringIds.memberCount, Integer.valueOf(totalCount));
            }
            // 0x32 is full rebind, view model or edit mode.
            if ((dirtyFlags & 0x32L) != 0) {

                if(viewModel != null) {
                    // read GroupDetailViewModel EditMode
                    viewModelEditMode = viewModel.getEditModeLive();
                }

                // Edit mode lives in slot 1, so its changes come back through onChangeHasItems as
                // bit 0x2.
                updateLiveDataRegistration(1, viewModelEditMode);

                if(viewModelEditMode != null) {
                    viewModelEditModeValue = viewModelEditMode.getValue();
                }
                // safeUnbox maps a null edit mode to false, so the title shows unless edit mode is
                // true.
                titleTextVisible = !ViewDataBinding.safeUnbox(viewModelEditModeValue);
            }

            // 0x34 is full rebind, view model or items.
            if ((dirtyFlags & 0x34L ) != 0) {

                if(viewModel != null) {
                    // read GroupDetailViewModel Items
                    viewModelItems = viewModel.getParticipantsLive();
                }

                // Slot 2 tracks the participant list. For example, a list of 3 participants gives
                // isEmpty false, which flips to true and shows the header.
                updateLiveDataRegistration(2, viewModelItems);

                // read LiveData<List<GroupDetailParticipant>>.value
                if(viewModelItems != null) {
                    viewModelItemsValue = viewModelItems.getValue();
                }
                if(viewModelItemsValue != null) {
                    viewModelItemsValueIsEmptyXor1 = viewModelItemsValue.isEmpty();
                }
                // This flips isEmpty, giving true for a non-empty list. A null list leaves false,
                // which flips to true, so the header shows then too.
                viewModelItemsValueIsEmptyXor1 ^= true;
            }
        }

        // The header listener is attached only on full rebind.
        if ((dirtyFlags & 0x20L ) != 0) {
            // Because the listener reads mViewModel at click time, a later setViewModel needs no
            // re-attach.
            this.rootLayout.setOnClickListener(this.onHeaderClick);
        }

        if ((dirtyFlags & 0x34L ) != 0) {
            // This is the base class's rootLayout (bindings[1]), not rootLayout2. Visibility
            // follows the flipped isEmpty value.
            ViewKt.visibleIf(this.rootLayout, viewModelItemsValueIsEmptyXor1);
        }

        if ((dirtyFlags & 0x32L ) != 0) {
            ViewKt.visibleIf(this.titleText, titleTextVisible);
            // The subtitle gets the raw Boolean, which may be null, while the title gets the
            // unboxed inverse. The two views are therefore set from the same edit-mode value.
            ViewKt.visibleIf(this.subtitleText, viewModelEditModeValue);
        }

        if ((dirtyFlags & 0x39L ) != 0) {
            // Runs in the same cases that computed stringTitleFormat, so the text is never set
            // from the null default while the block above was skipped.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, stringTitleFormat);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the -1 left before the constructor finishes, reports pending
        // work.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // full constructor (fwd)
    private ActivityGroupDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed slots, 0 to 3, match bits 0x1 to 0x8. Index 1 goes to the base class as
        // rootLayout and index 4 as the recycler view.
        super (bindingComponent, root, 4
            , (RelativeLayout) bindings[1]
            , (RecyclerView) bindings[4]
        );
        // rootLayout is assigned by the base constructor, so its tag can be cleared only after
        // super.
        this.rootLayout.setTag(null);
        // rootLayout2 is bindings[0], the layout root. It is held only so its tag can be cleared.
        this.rootLayout2 = (ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        // setRootTag links the root view back to this binding.
        setRootTag(root);
        // listeners
        onHeaderClick = new BindingClickListener(this, 1);
        // The listener's id 1 is the sourceId later seen by handleClick. It is built before
        // invalidateAll, so the first full bind attaches a non-null listener.
        invalidateAll();
    }


}
