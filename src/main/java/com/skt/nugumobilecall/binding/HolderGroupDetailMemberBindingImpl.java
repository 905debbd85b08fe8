/*
 * Keeps one participant row in step with its item and the detail view model. setItem, setPresenter
 * and invalidateAll set dirty bits and request a rebind. executeBindings copies and clears those
 * bits, reads only the values whose masks match, re-registers up to four view model LiveData
 * sources in slots 0 to 3, and writes the row views. When a registered source emits, onFieldChange
 * maps its slot to a bit, so the next pass redoes only the dependent views. Clicks from four
 * BindingClickListener ids reach handleClick, which forwards the current item to the view model.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.skt.nugumobilebase.ui2.ViewKt;
import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.ColorIds;
import com.skt.nugumobilecall.ViewIds;
import com.skt.nugumobilecall.generated.callback.BindingClickListener;
import com.skt.nugumobilecall.ui.home.HomeBindingsKt;
import com.skt.nugumobilecall.ui.voiceconference.detail.VoiceConferenceDetailViewModel;
import com.skt.nugumobilecall.ui.voiceconference.detail.participant.GroupDetailParticipant;

import java.util.Set;

/**
 * Binds one participant row of the conference detail list. The item supplies the name, avatar,
 * badge and active state. The presenter supplies the opened row, the focus-button flag and the two
 * selection sets. Dirty bits: 0x1 selected ids, 0x2 opened item, 0x4 focus flag, 0x8 selected
 * tags, 0x10 item, 0x20 presenter, 0x40 full rebind.
 */
public class HolderGroupDetailMemberBindingImpl extends HolderGroupDetailMemberBinding implements BindingClickListener.ClickCallback {
     private static final ViewDataBinding.IncludedLayouts sIncludes = null;
     private static final SparseIntArray sViewsWithIds = new SparseIntArray();
     static {
         // itemFrame has an id but no binding expression. It takes slot 8, the last of the nine
         // slots passed to mapBindings, so the slot count must stay one above the highest index.
         sViewsWithIds.put(ViewIds.itemFrame, 8);
     }
     // dirty flags
     private long mDirtyFlags = -1L;
     // views
     private final LinearLayout mRowContainer;
     // listeners
     private final View.OnClickListener mCallback2;
     private final View.OnClickListener mCallback3;
     private final View.OnClickListener mCallback1;
     private final View.OnClickListener mCallback4;

     public HolderGroupDetailMemberBindingImpl(DataBindingComponent bindingComponent, View root) {
         // Nine slots, matching the constructor's casts: 0 swipe layout, 1 content layout, 2 row
         // container, 3 action button, 4 status icon, 5 profile image, 6 name text, 7 checkbox,
         // and 8 item frame.
         this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
     }
     private HolderGroupDetailMemberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
         // The 4 is the number of LiveData slots observed. It must match ids 0 to 3 used by
         // onFieldChange and updateLiveDataRegistration.
         super(bindingComponent, root, 4
             , (CheckBox) bindings[7]
             , (Button) bindings[3]
             , (LinearLayout) bindings[1]
             , (SwipeRevealLayout) bindings[0]
             , (TextView) bindings[6]
             , (ImageView) bindings[5]
             , (ImageView) bindings[4]
             , (FrameLayout) bindings[8]
             );
         // Tags are cleared for every mapped view except the item frame, which is mapped through
         // sViewsWithIds instead.
         this.checkBox.setTag(null);
         this.actionButton.setTag(null);
         this.contentLayout.setTag(null);
         this.swipeLayout.setTag(null);
         // The row container has no public field in the base class, so this subclass keeps it in a
         // private field.
         this.mRowContainer = (LinearLayout) bindings[2];
         this.mRowContainer.setTag(null);
         this.nameText.setTag(null);
         this.statusIcon.setTag(null);
         this.profileImage.setTag(null);
         // Stores this binding on the root view so it can be found from that view later.
         setRootTag(root);
         // listeners
         mCallback2 = new BindingClickListener(this, 2);
         // The callback id decides the action in onClick: 1 remove, 2 row, 3 focus button, 4
         // checkbox.
         mCallback3 = new BindingClickListener(this, 3);
         mCallback1 = new BindingClickListener(this, 1);
         mCallback4 = new BindingClickListener(this, 4);
         // mDirtyFlags starts at -1, so hasPendingBindings reports work even before this call.
         // invalidateAll then narrows the flags to the full-rebind bit.
         invalidateAll();
     }
     @Override
     protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
         // localFieldId is the slot given to updateLiveDataRegistration. Slot 1 holds the
         // presenter's opened item, not the item variable, and slot 2 holds its focus-button flag.
         switch (localFieldId) {
             // Each cast relies on the slot holding the LiveData type that executeBindings
             // registered under that number, so slot numbers and casts must change together.
             case 0 :
                 return onChangeSelectedIds((LiveData<Set<String>>) object, fieldId);
             case 1 :
                 return onChangeItem((LiveData<GroupDetailParticipant>) object, fieldId);
             case 2 :
                 return onChangeFlag((LiveData<Boolean>) object, fieldId);
             case 3 :
                 return onChangeSelectedTags((LiveData<Set<String>>) object, fieldId);
         }
         return false;
     }
     private boolean onChangeSelectedIds(LiveData<Set<String>> SelectedIds, int fieldId) {
         // Only CODE_ZERO changes mark the row dirty. Returning true asks for a rebind.
         if (fieldId == CallCodes.CODE_ZERO) {
             synchronized(this) {
                     // 0x1 lies in 0x79, so the next pass re-reads the item id and both selection
                     // sets and rewrites the checkbox state.
                     mDirtyFlags |= 0x1L;
             }
             return true;
         }
         return false;
     }
     private boolean onChangeItem(LiveData<GroupDetailParticipant> Item, int fieldId) {
         // 0x2 lies only in 0x72 among the write masks, so the next pass redoes just the opened
         // comparison and the swipe state.
         if (fieldId == CallCodes.CODE_ZERO) {
             synchronized(this) {
                     mDirtyFlags |= 0x2L;
             }
             return true;
         }
         return false;
     }
     private boolean onChangeFlag(LiveData<Boolean> Flag, int fieldId) {
         // 0x4 lies in 0x64 but not 0x72 or 0x79, so only the checkbox and action button
         // visibility are redone.
         if (fieldId == CallCodes.CODE_ZERO) {
             synchronized(this) {
                     mDirtyFlags |= 0x4L;
             }
             return true;
         }
         return false;
     }
     private boolean onChangeSelectedTags(LiveData<Set<String>> SelectedTags, int fieldId) {
         // 0x8 reaches 0x79, so the item id is read, the tag set is checked and the checkbox state
         // is rewritten. If the id is not in the tags, bit 0x80 also pulls in the selected ids.
         if (fieldId == CallCodes.CODE_ZERO) {
             synchronized(this) {
                     mDirtyFlags |= 0x8L;
             }
             return true;
         }
         return false;
     }

     @Override
     public boolean setVariable(int variableId, Object variable) {
         boolean variableSet = true;
         // Any id other than the item and presenter returns false, so the caller knows this layout
         // has no such variable.
         if (CallCodes.CODE_THREE == variableId) {
             // CallCodes.CODE_THREE selects setItem and CallCodes.CODE_FIVE selects setPresenter.
             // The cast throws ClassCastException if a non-null value has another type.
             setItem((GroupDetailParticipant) variable);
         }
         else if (CallCodes.CODE_FIVE == variableId) {
             setPresenter((VoiceConferenceDetailViewModel) variable);
         }
         else {
             variableSet = false;
         }
             return variableSet;
     }

     public void invalidateAll() {
         synchronized(this) {
                 // Assigning instead of OR-ing drops the other bits. 0x40 alone matches every mask
                 // in executeBindings, so a full pass follows.
                 mDirtyFlags = 0x40L;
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

     /**
      * A new item reaches three masks: its fields (0x50), its id for both selection checks (0x79)
      * and the opened comparison (0x72).
      */
     public void setItem(GroupDetailParticipant Item) {
         this.mItemViewModel = Item;
         synchronized(this) {
             mDirtyFlags |= 0x10L;
         }
         // Reports the item property change before the rebind is queued. The rebind does not run
         // inside this call.
         notifyPropertyChanged(CallCodes.CODE_THREE);
         super.requestRebind();
     }
     public void setPresenter(VoiceConferenceDetailViewModel Presenter) {
         this.mViewModel = Presenter;
         synchronized(this) {
             // 0x20 lies in 0x72, 0x64 and 0x79 but not 0x50. The item id is therefore re-read for
             // the selection checks, while the item's own name, color, badge and avatar are not
             // rebound.
             mDirtyFlags |= 0x20L;
         }
         notifyPropertyChanged(CallCodes.CODE_FIVE);
         super.requestRebind();
     }

     @Override
     protected void executeBindings() {
         long dirtyFlags = 0;
         // Flags are copied and cleared under the lock. Changes that land during the pass set
         // fresh bits and cause another rebind instead of being lost.
         synchronized(this) {
             dirtyFlags = mDirtyFlags;
             mDirtyFlags = 0;
         }
         // localize variables for thread safety
         GroupDetailParticipant item = mItemViewModel;
         VoiceConferenceDetailViewModel presenter = mViewModel;
         String itemId;
         String profileUrl;
         boolean isVisibleNuguIcon;
         int nameTextColor;
         boolean itemActive;
         String itemName;
         itemValues: {
             // 0x7b joins the field mask 0x50 and the id mask 0x79. itemId is read only when a
             // selection set, the item, the presenter or everything changed.
             if ((dirtyFlags & 0x7bL) != 0) {
                 // Example: with only 0x2 set, 0x7b matches but 0x79 does not. itemId is therefore
                 // null, and because 0x50 also fails, the item fields fall through to their
                 // defaults.
                 if ((dirtyFlags & 0x79L) != 0 && item != null) {
                     // read item.getContactId()
                     itemId = item.getContactId();
                 }
                 else {
                     itemId = null;
                 }
                 long dirtyFlagsAndKeValue50 = dirtyFlags & 0x50L;
                 if (dirtyFlagsAndKeValue50 != 0) {
                     // A missing item yields null and false values, so the row views are rebound
                     // with those instead of keeping the previous participant's values.
                     if (item != null) {
                         profileUrl = item.getProfileImage();
                         // This one value decides both the checkbox's enabled state and the name
                         // color below.
                         itemActive = item.getCanCallOrInvite();
                         isVisibleNuguIcon = item.isNuguCallUser();
                         itemName = item.getName();
                     }
                     else {
                         profileUrl = null;
                         itemActive = false;
                         isVisibleNuguIcon = false;
                         itemName = null;
                     }
                     if (dirtyFlagsAndKeValue50 != 0) {
                         dirtyFlags |= itemActive ? 0x400L : 0x200L;
                     }
                     // read item.getCanCallOrInvite() ? textActive : textInactive
                     nameTextColor = ViewDataBinding.getColorFromResource(this.nameText, itemActive ? ColorIds.textActive : ColorIds.textInactive);
                     // Leaving the labeled block keeps the values just read. Falling through
                     // resets them to defaults but keeps itemId.
                     break itemValues;
                 }
             }
             else {
                 itemId = null;
             }
             // These defaults apply only on passes where 0x50 is clear. They are never written,
             // because the write block below uses the same 0x50 mask.
             nameTextColor = 0;
             itemActive = false;
             profileUrl = null;
             isVisibleNuguIcon = false;
             itemName = null;
         }
         boolean isOpened;
         Boolean focusButtonVisible;
         boolean checkBoxVisible;
         boolean selectedTagsContains;
         // Each sub-block below recomputes a value only when one of its inputs is dirty. A value
         // left at its default is never written, because each view write below tests the same mask
         // as its computation.
         if ((dirtyFlags & 0x7fL) != 0) {
             if ((dirtyFlags & 0x72L) != 0) {
                 // The comparison uses reference equality with ==, so an equal but distinct
                 // participant object does not count as opened. With no presenter the value is
                 // null, which matches only a null item.
                 LiveData<GroupDetailParticipant> openedItem;
                 if (presenter != null) {
                     // read presenter.getFocusedParticipantLive()
                     openedItem = presenter.getFocusedParticipantLive();
                 }
                 else {
                     openedItem = null;
                 }
                 // Registration runs even with a null source, which drops the observer of any
                 // earlier opened-item source.
                 updateLiveDataRegistration(1, openedItem);
                 // the row is opened when it is the presenter's opened item
                 isOpened = (openedItem != null ? openedItem.getValue() : null) == item;
             }
             else {
                 isOpened = false;
             }
             if ((dirtyFlags & 0x64L) != 0) {
                 LiveData<Boolean> flag;
                 if (presenter != null) {
                     // read presenter.getEditModeLive()
                     flag = presenter.getEditModeLive();
                 }
                 else {
                     flag = null;
                 }
                 // Slot 2 follows the edit mode source, and its changes come back through
                 // onFieldChange as bit 0x4.
                 updateLiveDataRegistration(2, flag);
                 if (flag != null) {
                     focusButtonVisible = flag.getValue();
                 }
                 else {
                     focusButtonVisible = null;
                 }
                 // A null flag unboxes to false. The checkbox is therefore flagged visible exactly
                 // when the focus button is not flagged true.
                 checkBoxVisible = !ViewDataBinding.safeUnbox(focusButtonVisible);
             }
             else {
                 focusButtonVisible = null;
                 checkBoxVisible = false;
             }
             long dirtyFlagsAndKeValue79 = dirtyFlags & 0x79L;
             if (dirtyFlagsAndKeValue79 != 0) {
                 LiveData<Set<String>> selectedTags;
                 if (presenter != null) {
                     // read presenter.getSelectedContactsLive()
                     selectedTags = presenter.getSelectedContactsLive();
                 }
                 else {
                     selectedTags = null;
                 }
                 // Slot 3 follows the selected contacts source, and a null argument stops
                 // observing any earlier one.
                 updateLiveDataRegistration(3, selectedTags);
                 Set<String> selectedTagsValue;
                 if (selectedTags != null) {
                     selectedTagsValue = selectedTags.getValue();
                 }
                 else {
                     selectedTagsValue = null;
                 }
                 if (selectedTagsValue != null) {
                     selectedTagsContains = selectedTagsValue.contains(itemId);
                 }
                 else {
                     selectedTagsContains = false;
                 }
                 if (dirtyFlagsAndKeValue79 != 0) {
                     if (selectedTagsContains) {
                         // These bits record whether the tag set holds this id. Only 0x80 lets the
                         // selected-ids block below run, and only within this pass.
                         dirtyFlags |= 0x100L;
                     }
                     else {
                         dirtyFlags |= 0x80L;
                     }
                 }
             }
             else {
                 selectedTagsContains = false;
             }
         }
         else {
             isOpened = false;
             selectedTagsContains = false;
             focusButtonVisible = null;
             checkBoxVisible = false;
         }
         boolean isChecked;
         boolean selectedIdsContains;
         // the selected ids are only read when the item is not in the selected tags
         if ((dirtyFlags & 0x80L) != 0) {
             LiveData<Set<String>> selectedIds;
             if (presenter != null) {
                 // read presenter.getSelectedDevicesLive()
                 selectedIds = presenter.getSelectedDevicesLive();
             }
             else {
                 selectedIds = null;
             }
             isChecked = false;
             // When the id is already in the tag set, this registration is skipped, so slot 0
             // keeps observing whatever it held before.
             updateLiveDataRegistration(0, selectedIds);
             Set<String> selectedIdsValue;
             if (selectedIds != null) {
                 selectedIdsValue = selectedIds.getValue();
             }
             else {
                 selectedIdsValue = null;
             }
             // Example: with ids {"b"} and item id "b", the result is true. A null set, whether
             // from a missing presenter or an unset value, gives false.
             if (selectedIdsValue != null) {
                 selectedIdsContains = selectedIdsValue.contains(itemId);
             }
             else {
                 selectedIdsContains = false;
             }
         }
         else {
             isChecked = false;
             selectedIdsContains = false;
         }
         long dirtyFlagsAndKeValue79 = dirtyFlags & 0x79L;
         if (dirtyFlagsAndKeValue79 != 0) {
             // A row is checked if its id is in either set, and the tag set decides first.
             // Example: tags {"a"}, ids {} and id "a" give checked.
             isChecked = selectedTagsContains ? true : selectedIdsContains;
         }
         if ((dirtyFlags & 0x50L) != 0) {
             // Inactive participants get a disabled checkbox and the inactive text color.
             this.checkBox.setEnabled(itemActive);
             TextViewBindingAdapter.setText(this.nameText, itemName);
             this.nameText.setTextColor(nameTextColor);
             ViewKt.visibleIf(this.statusIcon, isVisibleNuguIcon);
             // Receives null for the URL when no item is set.
             HomeBindingsKt.bindProfileUrl(this.profileImage, profileUrl);
         }
         if (dirtyFlagsAndKeValue79 != 0) {
             // Example: with only 0x8 dirty, the tag set is checked and the checkbox is rewritten,
             // but the name and avatar are left alone.
             CompoundButtonBindingAdapter.setChecked(this.checkBox, isChecked);
         }
         if ((dirtyFlags & 0x40L) != 0) {
             // Listeners are attached only on a full rebind. They read item and presenter at click
             // time, so setItem needs no reattachment.
             this.checkBox.setOnClickListener(mCallback4);
             this.actionButton.setOnClickListener(mCallback3);
             this.contentLayout.setOnClickListener(mCallback1);
             this.mRowContainer.setOnClickListener(mCallback2);
         }
         if ((dirtyFlags & 0x64L) != 0) {
             // Both views depend on the same source: checkBoxVisible is the negation computed
             // above, while focusButtonVisible is passed exactly as read, possibly null.
             ViewKt.visibleIf(this.checkBox, checkBoxVisible);
             ViewKt.visibleIf(this.actionButton, focusButtonVisible);
         }
         if ((dirtyFlags & 0x72L) != 0) {
             // Opens or closes the swipe layout to match the comparison above. This runs on every
             // presenter, item, opened item or full rebind change.
             HomeBindingsKt.bindOpen(this.swipeLayout, isOpened);
         }
     }
     // Listener Stub Implementations
     @Override
     public final void handleClick(int callbackId, View callbackArg) {
     // Clicks are ignored while no presenter is set, and the item is passed as it stands, possibly
     // null. Row and checkbox both select the item.
     switch(callbackId) {
         case 3 : {
             // localize variables for thread safety
             VoiceConferenceDetailViewModel presenter = mViewModel;
             // Copied into locals so a setter running meanwhile cannot swap the presenter or the
             // item between the null check and the call.
             GroupDetailParticipant item = mItemViewModel;
             boolean presenterNull = false;

             // presenter != null
             presenterNull = (presenter) != (null);

             if (presenterNull) {
                 // read presenter.setFocusedParticipant(item)
                 presenter.setFocusedParticipant(item);
             }
             break;
         }
         // Id 1 is attached to contentLayout, so tapping the swipeable content removes the
         // participant.
         case 1 : {
             // localize variables for thread safety
             VoiceConferenceDetailViewModel presenter = mViewModel;
             GroupDetailParticipant item = mItemViewModel;
             boolean presenterNull = false;

             // presenter != null
             presenterNull = (presenter) != (null);

             if (presenterNull) {
                 // read presenter.removeParticipant(item)
                 presenter.removeParticipant(item);
             }
             break;
         }
         // Id 2 is attached to mRowContainer and id 4 to checkBox on a full rebind. Both pass the
         // same item to toggleParticipant.
         case 2 : {
             // localize variables for thread safety
             VoiceConferenceDetailViewModel presenter = mViewModel;
             GroupDetailParticipant item = mItemViewModel;
             boolean presenterNull = false;

             // presenter != null
             presenterNull = (presenter) != (null);

             if (presenterNull) {
                 // read presenter.toggleParticipant(item)
                 presenter.toggleParticipant(item);
             }
             break;
         }
         case 4 : {
             // localize variables for thread safety
             VoiceConferenceDetailViewModel presenter = mViewModel;
             GroupDetailParticipant item = mItemViewModel;
             boolean presenterNull = false;

             // presenter != null
             presenterNull = (presenter) != (null);

             if (presenterNull) {
                 // read presenter.toggleParticipant(item)
                 presenter.toggleParticipant(item);
             }
             break;
         }
     }
     }
 }
