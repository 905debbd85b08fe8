/*
 * Binds one recent-call row from a RecentCall item and a RecentCallsViewModel, and turns the row's
 * four clicks into view-model calls. setItem, setViewModel, the two LiveData observers and
 * invalidateAll each set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the lock. It recomputes only the values whose mask the bits hit and
 * writes only the matching views. Each BindingClickListener carries a source id that comes back
 * through handleClick, which forwards the current item to the view model.
 */
package com.skt.nugumobilecall.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

/**
 * Binds one recent-call row. The item drives texts, icons and colors. The view model's
 * selected-item LiveData drives the swipe-open state, and its mode LiveData drives the edit and
 * normal controls.
 */
public class HolderRecentCallEntryBindingImpl extends HolderRecentCallEntryBinding implements com.skt.nugumobilecall.generated.callback.BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts, so mapBindings creates no nested bindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // swipeMenuLayout is found by id and stored in slot 12. It is passed to the superclass as
        // the LinearLayout after nameText.
        sViewsWithIds.put(com.skt.nugumobilecall.ViewIds.swipeMenuLayout, 12);
    }

    /**
     * One listener per clickable view. The number given to each BindingClickListener is the source
     * id that handleClick switches on: 1 for contentLayout, 2 for actionButton, 3 for mRootLayout
     * and 4 for callTypeIcon, as attached in executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * ConstraintLayout from slot 3, separate from the public rootLayout, which is a RelativeLayout
     * in slot 4. The base class does not expose it, and here it carries the click that calls
     * onRecentCallClicked.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public HolderRecentCallEntryBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: 0 to 11 hold tagged views, and 12 holds the view found only by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * bindings is indexed by slot, and each cast below must match the view type placed in that
     * slot, or construction fails with ClassCastException.
     */
    private HolderRecentCallEntryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed LiveData fields: local id 0 is the selected item, 1 is the mode.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.chauthai.swipereveallayout.SwipeRevealLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the tags after mapBindings has used them to locate the views.
        this.callTypeIcon.setTag(null);
        this.profileIcon.setTag(null);
        this.deleteIcon.setTag(null);
        this.favoriteIcon.setTag(null);
        this.actionButton.setTag(null);
        this.contentLayout.setTag(null);
        this.swipeLayout.setTag(null);
        // Slot 3 is read here rather than passed up, since the base class has no field for it.
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mRootLayout.setTag(null);
        this.nameText.setTag(null);
        this.arrowIcon.setTag(null);
        this.rootLayout.setTag(null);
        this.timeText.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.skt.nugumobilecall.generated.callback.BindingClickListener(this, 2);
        mCallback3 = new com.skt.nugumobilecall.generated.callback.BindingClickListener(this, 3);
        mCallback4 = new com.skt.nugumobilecall.generated.callback.BindingClickListener(this, 4);
        mCallback1 = new com.skt.nugumobilecall.generated.callback.BindingClickListener(this, 1);
        // Runs last, once every listener that the first pass attaches has been created.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, because 0x10 alone meets every mask and any pending bits would add
     * nothing.
     */
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the initial-bind bit. Every test below (0x14, 0x1a, 0x1d, 0x1e, 0x1f)
                // includes it, so the first pass binds every view.
                mDirtyFlags = 0x10L;
        }
        // The views change only when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and again after any setter, LiveData
            // change or invalidateAll until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Sets a variable by its id. ITEM and VIEW_MODEL go to the typed setters, and any other id
        // returns false and changes nothing. A value of the wrong type for either id fails at the
        // cast.
        boolean variableSet = true;
        if (com.skt.nugumobilecall.CallCodes.ITEM == variableId) {
            setItem((com.skt.nugumobilecall.ui.home.recentcalls.model.RecentCall) variable);
        }
        else if (com.skt.nugumobilecall.CallCodes.VIEW_MODEL == variableId) {
            setViewModel((com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.skt.nugumobilecall.ui.home.recentcalls.model.RecentCall Item) {
        // The field is written before the flag is raised, so the pass requested below reads the
        // new item.
        this.mItem = Item;
        synchronized(this) {
            // 0x4 is part of 0x14, 0x1d and 0x1e. Item texts, the selection comparison and the
            // call-type icon visibility all depend on it.
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners on this binding's ITEM property, separately from the view rebind.
        notifyPropertyChanged(com.skt.nugumobilecall.CallCodes.ITEM);
        // Several setter calls before the pass runs only add bits, so one pass can cover them all.
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsViewModel ViewModel) {
        // The LiveData of a replaced view model stays observed until the next pass calls
        // updateLiveDataRegistration with the new ones.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 makes both LiveData be re-read (0x1d, 0x1e) but not the item-only views (0x14).
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.skt.nugumobilecall.CallCodes.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow updateLiveDataRegistration: 0 is the selected item, 1 is the mode.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItem((androidx.lifecycle.LiveData<com.skt.nugumobilecall.ui.home.recentcalls.model.RecentCall>) object, fieldId);
            case 1 :
                return onChangeViewModelTab((androidx.lifecycle.LiveData<com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsViewModel.Mode>) object, fieldId);
        }
        // Any other local id is not observed here, so no rebind is requested.
        return false;
    }
    private boolean onChangeViewModelItem(androidx.lifecycle.LiveData<com.skt.nugumobilecall.ui.home.recentcalls.model.RecentCall> ViewModelItem, int fieldId) {
        // Only a change reported for ALL marks bit 0x1, and returning true tells the base class
        // that a rebind is needed. Bit 0x1 hits only 0x1d and 0x1f, so only the swipe state is
        // recomputed.
        if (fieldId == com.skt.nugumobilecall.CallCodes.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTab(androidx.lifecycle.LiveData<com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsViewModel.Mode> ViewModelTab, int fieldId) {
        // Works like the selected-item case but with bit 0x2, which hits 0x1e and 0x1a. The
        // callTypeIcon and actionButton visibility are redone, but the swipe state is not.
        if (fieldId == com.skt.nugumobilecall.CallCodes.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // Each case reads mViewModel and mItem at click time. A click with no view model is
        // ignored; a null item is still passed.
        switch(sourceId) {
            // Source 1, attached to contentLayout, passes the item to removeCallLog.
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsViewModel viewModel1 = mViewModel;
                // viewModel != null
                boolean viewModel1JavaLangObjectNull = false;
                // item
                com.skt.nugumobilecall.ui.home.recentcalls.model.RecentCall item1 = mItem;



                viewModel1JavaLangObjectNull = (viewModel1) != (null);
                if (viewModel1JavaLangObjectNull) {




                    viewModel1.removeCallLog(item1);
                }
                break;
            }
            // Source 2, attached to actionButton, passes the item to setSelectedItem.
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsViewModel viewModel2 = mViewModel;
                // viewModel != null
                boolean viewModel2JavaLangObjectNull = false;
                // item
                com.skt.nugumobilecall.ui.home.recentcalls.model.RecentCall item2 = mItem;



                viewModel2JavaLangObjectNull = (viewModel2) != (null);
                if (viewModel2JavaLangObjectNull) {




                    viewModel2.setSelectedItem(item2);
                }
                break;
            }
            // Source 3, attached to mRootLayout, passes the item to onRecentCallClicked.
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsViewModel viewModel3 = mViewModel;
                // viewModel != null
                boolean viewModel3JavaLangObjectNull = false;
                // item
                com.skt.nugumobilecall.ui.home.recentcalls.model.RecentCall item3 = mItem;



                viewModel3JavaLangObjectNull = (viewModel3) != (null);
                if (viewModel3JavaLangObjectNull) {




                    viewModel3.onRecentCallClicked(item3);
                }
                break;
            }
            // Source 4, attached to callTypeIcon, passes the item to onRecentCallTypeSelected.
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsViewModel viewModel4 = mViewModel;
                // viewModel != null
                boolean viewModel4JavaLangObjectNull = false;
                // item
                com.skt.nugumobilecall.ui.home.recentcalls.model.RecentCall item4 = mItem;



                viewModel4JavaLangObjectNull = (viewModel4) != (null);
                if (viewModel4JavaLangObjectNull) {




                    viewModel4.onRecentCallTypeSelected(item4);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Example: setItem leaves 0x4, which matches 0x14, 0x1d and 0x1e but not 0x1a. Texts,
        // icons, the swipe state and callTypeIcon visibility are refreshed, while actionButton
        // keeps its visibility.
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a change that arrives during
            // this pass sets fresh bits and gets its own pass instead of being lost. Every local
            // below keeps its default when its mask misses, and each view write uses the same mask
            // as its value, so defaults never reach a view.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // item
        com.skt.nugumobilecall.ui.home.recentcalls.model.RecentCall item = mItem;
        // viewModel
        com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsViewModel viewModel = mViewModel;
        // item.getCallerProfileImage()
        java.lang.Object itemProfileImgUrl = null;
        // item.getCalleeProfileImage()
        java.lang.Object itemCalleeProfileImgUrl = null;
        // item.getName()
        java.lang.String itemCallerName = null;
        // item.getTime()
        java.lang.String itemCallDuration = null;
        // item.getCallCategory()
        com.skt.nugumobilecall.ui.home.recentcalls.model.RecentCall.CallCategory itemCallCategory = null;
        // item.isMissed() ? missed call color : call color
        int itemIsMissedTextColor = 0;
        // item.getType() == SEND
        boolean itemCallDirectionSend = false;
        // item.getCallCategory() == D2D_SPEAKER_TO_SPEAKER
        boolean itemCallCategoryD2dSpeakerToSpeaker = false;
        // item.getCallCategory() == T114 ? T114 icon : null
        Drawable itemCallCategoryT114Drawable = null;
        // item.getCallCategory() != D2D_SPEAKER_TO_SPEAKER ? View.VISIBLE : View.INVISIBLE
        int itemCallCategoryD2dSpeakerToSpeakerViewINVISIBLEViewVISIBLE = 0;
        // item.getName() + (item.getCallCategory() == T114 ? T114 description : "")
        java.lang.String itemCallerNameContentDescription = null;
        // viewModel.getSelectedItemLiveData().getValue() == item
        boolean viewModelSelectedItemItem = false;
        // viewModel.getModeLiveData().getValue() == EDIT ? View.VISIBLE : View.GONE
        int viewModelModeEDITViewVISIBLEViewGONE = 0;
        // viewModel.getModeLiveData().getValue() == NORMAL
        boolean viewModelModeNORMAL = false;
        // (item != null ? item.getCallCategory() : itemCallCategory) != GROUP
        boolean itemCallCategoryNotGroup = false;

        // 0x14 = item (0x4) + initial (0x10). All item-derived values are recomputed together.
        if ((dirtyFlags & 0x14L) != 0) {
                // item.isMissed()
                boolean itemIsMissed = false;
                // item.getType()
                com.skt.nugumobilecall.ui.home.recentcalls.model.RecentCall.CallDirection itemCallDirection = null;

                // With a null item every value here keeps its default: not missed, no URLs, and a
                // null name, time and category. Traced below, that gives the callText color, no
                // T114 icon, the null callee URL for arrowIcon, arrowIcon VISIBLE and false for
                // rootLayout.
                if (item != null) {
                    // read item.isMissed()
                    itemIsMissed = item.isMissed();
                    // read item.getCallerProfileImage()
                    itemProfileImgUrl = item.getCallerProfileImage();
                    // read item.getTime()
                    itemCallDuration = item.getTime();
                    // read item.getCalleeProfileImage()
                    itemCalleeProfileImgUrl = item.getCalleeProfileImage();
                    // read item.getName()
                    itemCallerName = item.getName();
                    // read item.getType()
                    itemCallDirection = item.getType();
                    // read item.getCallCategory()
                    itemCallCategory = item.getCallCategory();
                }
            // The high bits set in this method only record which branch was taken. They live in
            // the local copy and are never written back to mDirtyFlags.
            if(itemIsMissed) {
                    dirtyFlags |= 0x1000L;
            } else {
                    dirtyFlags |= 0x800L;
            }


                // Missed calls use missedCallText and others use callText. A null item counts as
                // not missed.
                itemIsMissedTextColor = (itemIsMissed) ? getColorFromResource(this.nameText, com.skt.nugumobilecall.ColorIds.missedCallText) : getColorFromResource(this.nameText, com.skt.nugumobilecall.ColorIds.callText);
                // A null item or direction counts as not SEND, so the callee image URL is chosen
                // for arrowIcon.
                itemCallDirectionSend = itemCallDirection == com.skt.nugumobilecall.ui.home.recentcalls.model.RecentCall.CallDirection.SEND;
                // item.getCallCategory() == T114
                boolean itemCallCategoryT114 = itemCallCategory == com.skt.nugumobilecall.ui.home.recentcalls.model.RecentCall.CallCategory.T114;
                // Passed to rootLayout's visibleIf. It is true exactly when arrowIcon is set
                // INVISIBLE below, since the two tests are negations of each other.
                itemCallCategoryD2dSpeakerToSpeaker = itemCallCategory == com.skt.nugumobilecall.ui.home.recentcalls.model.RecentCall.CallCategory.D2D_SPEAKER_TO_SPEAKER;
                // item.getCallCategory() != D2D_SPEAKER_TO_SPEAKER
                boolean itemCallCategoryNotD2dSpeakerToSpeaker = itemCallCategory != com.skt.nugumobilecall.ui.home.recentcalls.model.RecentCall.CallCategory.D2D_SPEAKER_TO_SPEAKER;
            if(itemCallDirectionSend) {
                    dirtyFlags |= 0x40000L;
            } else {
                    dirtyFlags |= 0x20000L;
            }
            if(itemCallCategoryT114) {
                    dirtyFlags |= 0x40L | 0x100L;
            } else {
                    dirtyFlags |= 0x20L | 0x80L;
            }
            if(itemCallCategoryNotD2dSpeakerToSpeaker) {
                    dirtyFlags |= 0x4000L;
            } else {
                    dirtyFlags |= 0x2000L;
            }


                // Only T114 calls get the icon on nameText. Every other call gets null, which
                // clears it.
                itemCallCategoryT114Drawable = (itemCallCategoryT114) ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.nameText.getContext(), com.skt.nugumobilecall.DrawableIds.t114Icon) : null;
                // item.getCallCategory() == T114 ? T114 description : ""
                java.lang.String itemCallCategoryT114Description = (itemCallCategoryT114) ? this.nameText.getResources().getString(com.skt.nugumobilecall.StringIds.t114Description) : "";
                // INVISIBLE rather than GONE keeps arrowIcon's space for speaker-to-speaker calls,
                // so the row layout does not shift.
                itemCallCategoryD2dSpeakerToSpeakerViewINVISIBLEViewVISIBLE = (itemCallCategoryNotD2dSpeakerToSpeaker) ? View.VISIBLE : View.INVISIBLE;
                // For a T114 call the spoken name is the caller name followed by the T114
                // description. Any other call gets the bare name plus "".
                itemCallerNameContentDescription = itemCallerName + itemCallCategoryT114Description;
        }
        // 0x1f matches any source. The inner tests narrow it to the LiveData that actually need
        // re-reading.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x1d = selected item (0x1) + item + view model + initial. A mode-only change (0x2)
            // skips this block.
            if ((dirtyFlags & 0x1dL) != 0) {
                    // viewModel.getSelectedItemLiveData()
                    LiveData<com.skt.nugumobilecall.ui.home.recentcalls.model.RecentCall> viewModelSelectedItemLiveData = null;

                    // With no view model the LiveData stays null, and the registration call below
                    // then holds nothing for slot 0.
                    if (viewModel != null) {
                        // read viewModel.getSelectedItemLiveData()
                        viewModelSelectedItemLiveData = viewModel.getSelectedItemLiveData();
                    }
                    // Observation is set up here, inside the pass, not in setViewModel. Later
                    // value changes come back through onFieldChange with local id 0.
                    updateLiveDataRegistration(0, viewModelSelectedItemLiveData);


                    // Compares references with ==, not equals, so only the same RecentCall
                    // instance counts as selected. With no LiveData or no value, the row opens
                    // only if the item is also null.
                    viewModelSelectedItemItem = (viewModelSelectedItemLiveData != null ? viewModelSelectedItemLiveData.getValue() : null) == item;
            }
            // 0x1e = mode (0x2) + item + view model + initial. A selection-only change skips this
            // block.
            if ((dirtyFlags & 0x1eL) != 0) {
                    // viewModel.getModeLiveData()
                    LiveData<com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsViewModel.Mode> viewModelTab = null;
                    // viewModel.getModeLiveData().getValue()
                    com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsViewModel.Mode viewModelTabGet = null;

                    // Same pattern for the mode LiveData, whose changes come back with local id 1.
                    if (viewModel != null) {
                        // read viewModel.getModeLiveData()
                        viewModelTab = viewModel.getModeLiveData();
                    }
                    updateLiveDataRegistration(1, viewModelTab);


                    if (viewModelTab != null) {
                        viewModelTabGet = viewModelTab.getValue();
                    }
                // 0x1a leaves out the item bit because action button visibility depends only on
                // the mode.
                if ((dirtyFlags & 0x1aL) != 0) {
                        // viewModel.getModeLiveData().getValue() == EDIT
                        boolean viewModelModeEDIT = viewModelTabGet == com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsViewModel.Mode.EDIT;
                    if(viewModelModeEDIT) {
                            dirtyFlags |= 0x10000L;
                    } else {
                            dirtyFlags |= 0x8000L;
                    }


                        // A null mode is not EDIT, so the action button is GONE.
                        viewModelModeEDITViewVISIBLEViewGONE = (viewModelModeEDIT) ? View.VISIBLE : View.GONE;
                }


                    // A null mode is not NORMAL either, which hides callTypeIcon below.
                    viewModelModeNORMAL = viewModelTabGet == com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsViewModel.Mode.NORMAL;
                // Example: a mode-only change in NORMAL mode sets 0x400 here. The category is then
                // read straight from mItem even though the item block was skipped.
                if(viewModelModeNORMAL) {
                        dirtyFlags |= 0x400L;
                } else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // 0x400 is set in the local copy only when the mode is NORMAL, so the category is read
        // just in that case.
        if ((dirtyFlags & 0x400L) != 0) {

                // With a null item this falls back to the category read above, which is also null
                // and so counts as not GROUP.
                itemCallCategoryNotGroup = (item != null ? item.getCallCategory() : itemCallCategory) != com.skt.nugumobilecall.ui.home.recentcalls.model.RecentCall.CallCategory.GROUP;
        }
        // item.getType() == SEND ? item.getCallerProfileImage() : item.getCalleeProfileImage()
        java.lang.Object itemCallDirectionSendItemProfileImgUrlItemCalleeProfileImgUrl = ((dirtyFlags & 0x14L) != 0) ? ((itemCallDirectionSend) ? itemProfileImgUrl : itemCalleeProfileImgUrl) : null;
        // mode == NORMAL ? category != GROUP : false
        boolean viewModelModeNORMALItemCallCategoryNotGroup = ((dirtyFlags & 0x1eL) != 0 && viewModelModeNORMAL) ? itemCallCategoryNotGroup : false;

        // Attached once on the initial bind. Each callback reads mItem at click time.
        if ((dirtyFlags & 0x10L) != 0) {

            // Re-attached only after invalidateAll, since the setters never set 0x10.
            this.callTypeIcon.setOnClickListener(mCallback4);
            this.actionButton.setOnClickListener(mCallback2);
            this.contentLayout.setOnClickListener(mCallback1);
            this.mRootLayout.setOnClickListener(mCallback3);
        }
        // Under 0x1e this uses the freshly computed value. An item change (0x4) is also in this
        // mask, so a new GROUP item passes false without any mode change.
        if ((dirtyFlags & 0x1eL) != 0) {

            // callTypeIcon is visible only in NORMAL mode for non-GROUP calls. Its image is bound
            // separately at 964 under the item bit.
            com.skt.nugumobilebase.ui2.ViewKt.visibleIf(this.callTypeIcon, viewModelModeNORMALItemCallCategoryNotGroup);
        }
        // Runs on the first pass and after setItem. A view model or LiveData change leaves these
        // views untouched.
        if ((dirtyFlags & 0x14L) != 0) {

            // Both adapters receive the whole item, null included.
            com.skt.nugumobilecall.ui.home.HomeBindingsKt.bindRecentCallsCallIcon(this.callTypeIcon, item);
            com.skt.nugumobilecall.ui.home.HomeBindingsKt.bindRecentCallTypeIcon(this.profileIcon, item);
            // deleteIcon and favoriteIcon get the raw caller and callee image URLs.
            com.skt.nugumobilecall.ui.home.HomeBindingsKt.bindD2dImage(this.deleteIcon, itemProfileImgUrl);
            // Example: for a SEND row, deleteIcon and arrowIcon both get the caller URL. For any
            // other direction, favoriteIcon and arrowIcon both get the callee URL.
            com.skt.nugumobilecall.ui.home.HomeBindingsKt.bindD2dImage(this.favoriteIcon, itemCalleeProfileImgUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.nameText, itemCallCategoryT114Drawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemCallerName);
            // The color was resolved from nameText's resources as either missedCallText or
            // callText.
            this.nameText.setTextColor(itemIsMissedTextColor);
            this.arrowIcon.setVisibility(itemCallCategoryD2dSpeakerToSpeakerViewINVISIBLEViewVISIBLE);
            // SEND rows show getProfileImgUrl, all others getCalleeProfileImgUrl. When the item
            // bits are not set the value is null.
            com.skt.nugumobilecall.ui.home.HomeBindingsKt.bindD2dImage(this.arrowIcon, itemCallDirectionSendItemProfileImgUrlItemCalleeProfileImgUrl);
            // rootLayout is shown only for D2D_SPEAKER_TO_SPEAKER calls, the case in which
            // arrowIcon is INVISIBLE.
            com.skt.nugumobilebase.ui2.ViewKt.visibleIf(this.rootLayout, itemCallCategoryD2dSpeakerToSpeaker);
            // timeText shows the item's getTime value as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, itemCallDuration);

            // The content description is applied only when getBuildSdkInt() is at least 4.
            if (getBuildSdkInt() >= 4) {
                this.nameText.setContentDescription(itemCallerNameContentDescription);
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Changes only on a mode, view model or initial pass.
            this.actionButton.setVisibility(viewModelModeEDITViewVISIBLEViewGONE);
        }
        // Example: a selected-item change sets only 0x1, and of all the view writes only this one
        // runs.
        if ((dirtyFlags & 0x1dL) != 0) {

            // The swipe layout is opened for the row whose item is the selected one and closed for
            // the rest.
            com.skt.nugumobilecall.ui.home.HomeBindingsKt.bindOpen(this.swipeLayout, viewModelSelectedItemItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getSelectedItemLiveData()
        flag 1 (0x2L): viewModel.getModeLiveData()
        flag 2 (0x4L): item
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
