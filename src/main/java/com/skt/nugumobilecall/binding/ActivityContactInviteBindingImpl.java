/*
 * Connects InviteListViewModel to the invite screen by recording what changed as bits in
 * mDirtyFlags. setViewModel and the two LiveData handlers set bits and request a rebind.
 * executeBindings then copies and clears the bits, rereads only the values whose masks the bits
 * touch, moves observation to the current LiveData objects and pushes visibility, text and list
 * data to the views. Typed text flows back into searchQuery through the inverse listener, and
 * invite button clicks reach the view model through handleClick.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.skt.nugumobilebase.widget.CommonEmptyView;
import com.skt.nugumobilebase.widget.recyclerview.BaseIndexFastScrollRecyclerView;
import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.ViewIds;
import com.skt.nugumobilecall.contact.di.ContactBindingsKt;
import com.skt.nugumobilecall.generated.callback.BindingClickListener;
import com.skt.nugumobilecall.ui.contact.invite.InviteListViewModel;
import com.skt.nugumobilecall.ui.contact.invite.model.InviteListItem;

import java.util.List;

/**
 * Binds the invite list screen. The search field is two-way bound to searchQuery, the invite
 * button is shown only for a non-empty query, and the empty view and list are fed from getItems().
 */
public class ActivityContactInviteBindingImpl extends ActivityContactInviteBinding implements BindingClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have no expressions to their slots, so mapBindings can place them
     * in the bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // The image and divider have ids but no bindings. They take indices 5 and 6 of the
        // seven-entry bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.inviteImage, 5);
        sViewsWithIds.put(ViewIds.inviteDivider, 6);
    }
    // views
    private final CoordinatorLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private InverseBindingListener searchInputroot2androidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change in searchInput and writes the text into searchQuery. If the
        // view model or its LiveData is null, the edit is not stored.
        @Override
        public void onChange() {
            // Inverse of viewModel.searchQuery.getValue()
            //         is viewModel.searchQuery.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(searchInput);
            // localize variables for thread safety
            // viewModel
            InviteListViewModel viewModel = ActivityContactInviteBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.searchQuery != null
            boolean viewModelSearchQueryJavaLangObjectNull = false;
            // viewModel.searchQuery
            MutableLiveData<String> viewModelSearchQuery = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelSearchQuery = viewModel.getSearchQuery();

                viewModelSearchQueryJavaLangObjectNull = (viewModelSearchQuery) != (null);
                if (viewModelSearchQueryJavaLangObjectNull) {

                    // If this binding observes the LiveData in slot 1, the change comes back
                    // through onChangeViewModelSearchQuery as bit 2 and schedules a pass.
                    viewModelSearchQuery.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };

    // viewModel.invitees
    private static final int INDEX_VIEWMODELINVITEES = 0;

    // viewModel.searchQuery
    private static final int INDEX_VIEWMODELSEARCHQUERY = 1;

    /**
     * Bit 1 marks invitees, 2 searchQuery, 4 a new view model and 8 a full rebind. Bits 16 to 512
     * exist only in the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityContactInviteBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 7 is the size of the bindings array, indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * The bindings array holds the mapped views by slot: 0 the root layout, 1 the search input, 2
     * the invite button, 3 the contact list, 4 the empty view, 5 the image and 6 the divider.
     */
    private ActivityContactInviteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed LiveData slots, which are indices 0 and 1 below.
        super(bindingComponent, root, 2, (Button) bindings[2]
            , (CommonEmptyView) bindings[4]
            , (AppCompatEditText) bindings[1]
            , (BaseIndexFastScrollRecyclerView) bindings[3]
            , (ImageView) bindings[5]
            , (View) bindings[6]
            );
        // Each mapped view's tag is cleared once its slot is known, and setRootTag then links root
        // to this binding.
        this.inviteButton.setTag(null);
        this.emptyView.setTag(null);
        this.searchInput.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.contactList.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        // This runs last, after mCallback1 and every field exist, because the first pass attaches
        // the listener.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 8 falls in masks 13, 14 and 15. It is also the only bit that attaches the
                // click listener and the text watcher, so they are set once per full rebind rather
                // than on every data change.
                mDirtyFlags = 8L;
        }
        // requestRebind is called outside the lock, so the lock covers only the flag write.
        requestRebind();
    }

    /**
     * Pending work is judged from the flags alone. executeBindings clears every bit at the start
     * of a pass.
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

    /**
     * Only the CallCodes.CODE_FIVE id is accepted. A value of another type makes the cast throw
     * ClassCastException, while null passes through and clears the model.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (CallCodes.CODE_FIVE == variableId) {
            setViewModel((InviteListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(InviteListViewModel ViewModel) {
        // The model is stored before bit 4 is set, so any pass that sees bit 4 also reads this
        // model.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 4 lies in both 13 and 14, so both LiveData registrations move to the new view
            // model.
            mDirtyFlags |= 4L;
        }
        // Property observers of this binding learn that the variable changed, and then a rebind is
        // scheduled.
        notifyPropertyChanged(CallCodes.CODE_FIVE);
        super.requestRebind();
    }

    /**
     * Dispatches a LiveData change by its registration slot. An unknown slot returns false and
     * marks nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case INDEX_VIEWMODELINVITEES :
                return onChangeViewModelInvitees((LiveData<List<InviteListItem>>) object, fieldId);
            case INDEX_VIEWMODELSEARCHQUERY :
                return onChangeViewModelSearchQuery((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells the base class that this binding is now dirty and needs a rebind.
     */
    private boolean onChangeViewModelInvitees(LiveData<List<InviteListItem>> ViewModelInvitees, int fieldId) {
        // Only field id CallCodes.CODE_ZERO marks a change. Other ids return false and trigger no
        // rebind.
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized(this) {
                    mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 feeds masks 14 and 15 but not 13, so a query change does not reread or rebind the
     * invitee list.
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
     * sourceId is not checked because mCallback1, with id 1, is the only click listener this
     * binding creates.
     */
    @Override
    public final void handleClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        InviteListViewModel viewModel = ActivityContactInviteBindingImpl.this.viewModel;

        // A click on the invite button calls clearSearch. With no view model it is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.clearSearch();
        }
    }

    /**
     * Every value is computed into a local first and then written to the views under the mask that
     * covers it, so views whose inputs did not change are left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes arriving during the pass
            // set new bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals keep null, false or 0 when their mask is clear. The view writes below are
        // skipped under the same masks, so those defaults are never applied.
        LiveData<List<InviteListItem>> viewModelInvitees = null;
        MutableLiveData<String> viewModelSearchQuery = null;
        InviteListViewModel viewModel = ActivityContactInviteBindingImpl.this.viewModel;
        String viewModelSearchQueryGetValue = null;
        boolean viewModelInviteesGetValueIsEmpty = false;
        List<InviteListItem> viewModelInviteesGetValue = null;
        boolean viewModelSearchQueryGetValueJavaLangObjectNull = false;
        boolean viewModelSearchQueryGetValueIsEmpty = false;
        // Starts as true so that a null query keeps the button hidden without calling isEmpty.
        boolean viewModelSearchQueryGetValueJavaLangObjectNullViewModelSearchQueryGetValueIsEmpty = true;
        // The initial 0 equals View.VISIBLE, so the button stays visible unless the query is null
        // or empty.
        int viewModelSearchQueryGetValueJavaLangObjectNullViewInviteButtonViewGONE = 0;
        int viewModelInviteesGetValueIsEmptyViewVISIBLEViewGONE = 0;

        // Mask 15 covers every data bit. With none set, the read block is skipped entirely.
        if ((dirtyFlags & 15L) != 0) {

                if ((dirtyFlags & 13L) != 0) {
                        // Without a view model the registration below receives null, which drops
                        // observation of the previous list.
                        if (viewModel != null) {
                            // read viewModel.invitees
                            viewModelInvitees = viewModel.getItemsLive();
                        }
                        // Slot 0 must match INDEX_VIEWMODELINVITEES in onFieldChange, or list
                        // changes would be routed to the wrong handler.
                        updateLiveDataRegistration(INDEX_VIEWMODELINVITEES, viewModelInvitees);

                        if (viewModelInvitees != null) {
                            // read viewModel.invitees.getValue()
                            viewModelInviteesGetValue = viewModelInvitees.getValue();
                        }

                        // A null list leaves isEmpty false, so the empty view shows only for a
                        // non-null empty list.
                        if (viewModelInviteesGetValue != null) {
                            // read viewModel.invitees.getValue().isEmpty()
                            viewModelInviteesGetValueIsEmpty = viewModelInviteesGetValue.isEmpty();
                        }
                        if((dirtyFlags & 13L) != 0) {
                            if(viewModelInviteesGetValueIsEmpty) {
                                    dirtyFlags |= 512L;
                            }
                            else {
                                    dirtyFlags |= 256L;
                            }
                        }

                        // read viewModel.invitees.getValue().isEmpty() ? View.VISIBLE : View.GONE
                        viewModelInviteesGetValueIsEmptyViewVISIBLEViewGONE = ((viewModelInviteesGetValueIsEmpty) ? (View.VISIBLE) : (View.GONE));
                }
                // Mask 14 covers a query change, a new model or a full rebind, but not an invitee
                // change, so a list update does not reread the query.
                if ((dirtyFlags & 14L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.searchQuery
                            viewModelSearchQuery = viewModel.getSearchQuery();
                        }
                        // Slot 1 must match INDEX_VIEWMODELSEARCHQUERY. A null argument stops
                        // observing the previous query LiveData.
                        updateLiveDataRegistration(INDEX_VIEWMODELSEARCHQUERY, viewModelSearchQuery);

                        if (viewModelSearchQuery != null) {
                            // read viewModel.searchQuery.getValue()
                            viewModelSearchQueryGetValue = viewModelSearchQuery.getValue();
                        }

                        // Example: the query "" is non-null and sets bit 64, isEmpty gives true,
                        // and the button goes GONE. The query "abc" leaves the visibility at 0,
                        // which is visible.
                        viewModelSearchQueryGetValueJavaLangObjectNull = (viewModelSearchQueryGetValue) == (null);
                        if((dirtyFlags & 14L) != 0) {
                            if(viewModelSearchQueryGetValueJavaLangObjectNull) {
                                    dirtyFlags |= 128L;
                            }
                            else {
                                    dirtyFlags |= 64L;
                            }
                        }
                }
            }

        // Bit 64 is set only for a non-null query, so isEmpty is never called on null.
        if (((dirtyFlags & 64L) != 0) && (viewModelSearchQueryGetValue != null)) {
            // read viewModel.searchQuery.getValue().isEmpty()
            viewModelSearchQueryGetValueIsEmpty = viewModelSearchQueryGetValue.isEmpty();
        }
        // For a null query the combined flag keeps its initial true value, so the button also goes
        // GONE.
        if ((dirtyFlags & 14L) != 0) {
            // the invite button is hidden while the query is null or empty
            if (!viewModelSearchQueryGetValueJavaLangObjectNull) {
                viewModelSearchQueryGetValueJavaLangObjectNullViewModelSearchQueryGetValueIsEmpty = viewModelSearchQueryGetValueIsEmpty;
            }
            if((dirtyFlags & 14L) != 0) {
                if(viewModelSearchQueryGetValueJavaLangObjectNullViewModelSearchQueryGetValueIsEmpty) {
                        dirtyFlags |= 32L;
                }
                else {
                        dirtyFlags |= 16L;
                }
            }
            if (viewModelSearchQueryGetValueJavaLangObjectNullViewModelSearchQueryGetValueIsEmpty) {
                viewModelSearchQueryGetValueJavaLangObjectNullViewInviteButtonViewGONE = View.GONE;
            }
        }

        // Bit 8 is present only in the initial -1 and after invalidateAll, so listeners are
        // attached on the constructor's pass and on any later full rebind.
        if ((dirtyFlags & 8L) != 0) {
            this.inviteButton.setOnClickListener(mCallback1);
            // Only the inverse listener is passed; the other three text watcher callbacks stay
            // null.
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, searchInputroot2androidTextAttrChanged);
        }
        // The button visibility and the search text share mask 14 because both come from the same
        // query value.
        if ((dirtyFlags & 14L) != 0) {
            this.inviteButton.setVisibility(viewModelSearchQueryGetValueJavaLangObjectNullViewInviteButtonViewGONE);
            // TextViewBindingAdapter.setText skips text that already matches. Writing back the
            // value the watcher just stored therefore does not reset the field.
            TextViewBindingAdapter.setText(this.searchInput, viewModelSearchQueryGetValue);
        }
        // Example: a list of one item gives isEmpty false and an empty view set to GONE, while []
        // gives VISIBLE. An invitee-only change (bit 1) reaches this block but not the search
        // field.
        if ((dirtyFlags & 13L) != 0) {
            this.emptyView.setVisibility(viewModelInviteesGetValueIsEmptyViewVISIBLEViewGONE);
            // May receive null when the view model or its list is unset.
            ContactBindingsKt.bindContactInviteList(this.contactList, viewModelInviteesGetValue);
        }
    }
}
