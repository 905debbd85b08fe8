/*
 * Fills a restaurant card from one T114Entry and routes three clicks to a T114ViewModel. setItem
 * sets bit 0x1, setPresenter sets bit 0x2, and invalidateAll assigns 0x4. executeBindings copies
 * and clears the bits. When 0x1 or 0x4 is set, it reads every entry field, derives each view's
 * visibility from whether its value is empty, and writes texts, images, tags and visibilities
 * together. Only bit 0x4 installs the click listeners, and handleClick reads the presenter at
 * click time, so a presenter set later still receives clicks.
 */
package com.skt.nugumobilecall.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.flexbox.FlexboxLayout;
import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.ViewIds;
import com.skt.nugumobilecall.generated.callback.BindingClickListener;
import com.skt.nugumobilecall.ui.home.HomeBindingsKt;
import com.skt.nugumobilecall.ui.home.contacts.T114ViewModel;
import com.skt.nugumobilecall.ui.home.t114.entry.T114Entry;

import java.util.List;

/**
 * Binds one restaurant card. Dirty bits: 0x1 item, 0x2 presenter, 0x4 full rebind. The presenter
 * is read only in click handlers, and 0x2 is in no view mask, so setPresenter alone changes no
 * view.
 */
public class HolderT114HeaderBindingImpl extends HolderT114HeaderBinding implements BindingClickListener.ClickCallback {
     private static final ViewDataBinding.IncludedLayouts sIncludes = null;
     private static final SparseIntArray sViewsWithIds = new SparseIntArray();
     static {
         // divider and contentGuideline have ids but no expressions. They fill slots 19 and 20 of
         // the 21 passed to mapBindings.
         sViewsWithIds.put(ViewIds.divider, 19);
         sViewsWithIds.put(ViewIds.contentGuideline, 20);
     }
     // dirty flags
     private long mDirtyFlags = -1L;
     // views
     private final ConstraintLayout rootLayout;
     // listeners
     private final View.OnClickListener mCallback2;
     /**
      * Created once in the constructor and reused for the binding's lifetime. Each
      * BindingClickListener carries its id back into handleClick.
      */
     private final View.OnClickListener mCallback1;
     private final View.OnClickListener mCallback3;

     public HolderT114HeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
         // There are 21 slots. Slot 0 is the root kept by this class, slots 19 and 20 come from
         // the id table, and the rest go to the superclass in the order of its parameters.
         this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
     }
     private HolderT114HeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
         // No LiveData is observed, so onFieldChange never asks for a rebind.
         super(bindingComponent, root, 0
             , (TextView) bindings[11]
             , (TextView) bindings[10]
             , (TextView) bindings[13]
             , (TextView) bindings[12]
             , (TextView) bindings[6]
             , (TextView) bindings[5]
             , (TextView) bindings[16]
             , (Button) bindings[4]
             , (ImageView) bindings[8]
             , (TextView) bindings[9]
             , (View) bindings[19]
             , (Guideline) bindings[20]
             , (TextView) bindings[15]
             , (TextView) bindings[14]
             , (TextView) bindings[2]
             , (TextView) bindings[18]
             , (TextView) bindings[17]
             , (TextView) bindings[3]
             , (ImageView) bindings[1]
             , (FlexboxLayout) bindings[7]
             );
         this.addressText.setTag(null);
         this.titleText.setTag(null);
         this.addressLandLotText.setTag(null);
         this.footerText.setTag(null);
         this.categoryText.setTag(null);
         this.divider.setTag(null);
         this.closeDaysText.setTag(null);
         this.diningCodeButton.setTag(null);
         this.iconImage.setTag(null);
         this.labelText.setTag(null);
         this.hoursText.setTag(null);
         this.infoText.setTag(null);
         // The root is not one of the superclass views, so this class keeps it itself.
         this.rootLayout = (ConstraintLayout) bindings[0];
         this.rootLayout.setTag(null);
         this.nameText.setTag(null);
         this.parkingText.setTag(null);
         this.subtitleText.setTag(null);
         this.phoneText.setTag(null);
         this.thumbnail.setTag(null);
         this.tagLayout.setTag(null);
         setRootTag(root);
         // listeners
         mCallback2 = new BindingClickListener(this, 2);
         mCallback1 = new BindingClickListener(this, 1);
         mCallback3 = new BindingClickListener(this, 3);
         // Callback ids: 1 dial button, 2 dining-code icon, 3 dining-code label. Ids 2 and 3 lead
         // to the same presenter call.
         invalidateAll();
     }
     @Override
     protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
         return false;
     }

     @Override
     public boolean setVariable(int variableId, Object variable) {
         boolean variableSet = true;
         // CODE_THREE selects the entry and CODE_FIVE the presenter, and the setters notify under
         // those same ids. Any other id returns false.
         if (CallCodes.CODE_THREE == variableId) {
             setItem((T114Entry) variable);
         }
         else if (CallCodes.CODE_FIVE == variableId) {
             setPresenter((T114ViewModel) variable);
         }
         else {
             variableSet = false;
         }
             return variableSet;
     }

     public void invalidateAll() {
         synchronized(this) {
                 // 0x4 alone matches both the view mask 0x5 and the listener mask 0x4.
                 mDirtyFlags = 0x4L;
         }
         requestRebind();
     }

     @Override
     public boolean hasPendingBindings() {
         // Reads under the same lock that the setters and executeBindings use.
         synchronized(this) {
             if (mDirtyFlags != 0) {
                 return true;
             }
         }
         return false;
     }

     public void setItem(T114Entry Item) {
         this.mItemViewModel = Item;
         synchronized(this) {
             mDirtyFlags |= 0x1L;
         }
         // Notifies under CODE_THREE, the id setVariable accepts for the entry, then schedules a
         // rebind.
         notifyPropertyChanged(CallCodes.CODE_THREE);
         super.requestRebind();
     }
     public void setPresenter(T114ViewModel Presenter) {
         this.mViewModel = Presenter;
         synchronized(this) {
             // executeBindings only clears this bit, because no mask it tests contains 0x2.
             // handleClick reads mViewModel directly, so the new presenter takes effect on the
             // next click.
             mDirtyFlags |= 0x2L;
         }
         notifyPropertyChanged(CallCodes.CODE_FIVE);
         super.requestRebind();
     }

     @Override
     protected void executeBindings() {
         long dirtyFlags = 0;
         synchronized(this) {
             // Copy and clear happen under the lock, so bits set by a setter during binding
             // survive for the next pass.
             dirtyFlags = mDirtyFlags;
             mDirtyFlags = 0;
         }
         // localize variables for thread safety
         T114Entry item = mItemViewModel;
         String category = null;
         // 0x5 is item change or full rebind. Every view update below keys off it.
         long dirtyFlagsAndKeValue1 = dirtyFlags & 0x5L;
         String closeDays;
         boolean landLotEmpty;
         boolean closeDaysEmpty;
         boolean hoursEmpty;
         boolean addressEmpty;
         int landLotVisibility;
         String address;
         int categoryVisibility;
         int hoursVisibility;
         List<String> tags;
         String parking;
         String name;
         int closeDaysVisibility;
         String imageUrl;
         String hours;
         String phone;
         int addressVisibility;
         String landLot;
         int diningCodeVisibility;
         int parkingVisibility;
         if (dirtyFlagsAndKeValue1 != 0) {
             String diningCodeLink;
             // A null entry takes the else branch and nulls every value, so all texts clear and
             // every field tested with TextUtils.isEmpty counts as empty and goes GONE. The
             // dining-code icon and label stay visible, because a null link counts as present.
             if (item != null) {
                 imageUrl = item.getImageUrl();
                 tags = item.getTags();
                 landLot = item.getAddressLandLot();
                 diningCodeLink = item.getDiningCodeLink();
                 closeDays = item.getCloseDays();
                 hours = item.getHours();
                 phone = item.getPhoneNumber();
                 address = item.getAddress();
                 parking = item.getParking();
                 name = item.getName();
                 category = item.getCategory();
             }
             else {
                 category = null;
                 imageUrl = null;
                 tags = null;
                 landLot = null;
                 diningCodeLink = null;
                 closeDays = null;
                 hours = null;
                 phone = null;
                 address = null;
                 parking = null;
                 name = null;
             }
             // TextUtils.isEmpty treats null and "" alike, and an empty field hides its text.
             // Example: a null parking value makes both parkingText and parkingLabel GONE.
             landLotEmpty = TextUtils.isEmpty(landLot);
             closeDaysEmpty = TextUtils.isEmpty(closeDays);
             hoursEmpty = TextUtils.isEmpty(hours);
             addressEmpty = TextUtils.isEmpty(address);
             boolean parkingEmpty = TextUtils.isEmpty(parking);
             boolean categoryEmpty = TextUtils.isEmpty(category);
             if (dirtyFlagsAndKeValue1 != 0) {
                 dirtyFlags |= landLotEmpty ? 0x400L : 0x200L;
             }
             if ((dirtyFlags & 0x5L) != 0) {
                 dirtyFlags |= closeDaysEmpty ? 0x1000L : 0x800L;
             }
             if ((dirtyFlags & 0x5L) != 0) {
                 if (hoursEmpty) {
                     dirtyFlags |= 0x40L | 0x4000L;
                 }
                 else {
                     dirtyFlags |= 0x20L | 0x2000L;
                 }
             }
             if ((dirtyFlags & 0x5L) != 0) {
                 if (addressEmpty) {
                     dirtyFlags |= 0x40000L | 0x100000L;
                 }
                 else {
                     dirtyFlags |= 0x20000L | 0x80000L;
                 }
             }
             if ((dirtyFlags & 0x5L) != 0) {
                 dirtyFlags |= parkingEmpty ? 0x400000L : 0x200000L;
             }
             if ((dirtyFlags & 0x5L) != 0) {
                 dirtyFlags |= categoryEmpty ? 0x10000L : 0x8000L;
             }
             // Unlike the other fields, a null link counts as present. Only an empty string hides
             // the dining-code icon and label.
             boolean diningCodeLinkEmpty = diningCodeLink != null ? diningCodeLink.isEmpty() : false;
             // These must be computed before the label step below overwrites landLotEmpty and
             // closeDaysEmpty.
             landLotVisibility = landLotEmpty ? View.GONE : View.VISIBLE;
             closeDaysVisibility = closeDaysEmpty ? View.GONE : View.VISIBLE;
             hoursVisibility = hoursEmpty ? View.GONE : View.VISIBLE;
             addressVisibility = addressEmpty ? View.GONE : View.VISIBLE;
             parkingVisibility = parkingEmpty ? View.GONE : View.VISIBLE;
             categoryVisibility = categoryEmpty ? View.GONE : View.VISIBLE;
             boolean hasDiningCodeLink = !diningCodeLinkEmpty;
             if ((dirtyFlags & 0x5L) != 0) {
                 dirtyFlags |= hasDiningCodeLink ? 0x100L : 0x80L;
             }
             diningCodeVisibility = hasDiningCodeLink ? View.VISIBLE : View.GONE;
         }
         else {
             // category keeps its null initializer on this path.
             landLot = null;
             address = null;
             closeDays = null;
             tags = null;
             imageUrl = null;
             phone = null;
             parking = null;
             name = null;
             hours = null;
             // These zero visibilities are never applied, because every view write below tests the
             // same 0x5 mask that chose this branch.
             diningCodeVisibility = 0;
             closeDaysVisibility = 0;
             categoryVisibility = 0;
             addressVisibility = 0;
             landLotVisibility = 0;
             landLotEmpty = false;
             closeDaysEmpty = false;
             hoursEmpty = false;
             addressEmpty = false;
             parkingVisibility = 0;
             hoursVisibility = 0;
         }
         long dirtyFlagsAndKeValue5 = dirtyFlags & 0x5L;
         int hoursLabelVisibility;
         int addressLabelVisibility;
         // Label visibility is computed under the same 0x5 mask as the view writes, so the zero
         // fallbacks in the else branch never reach a view.
         if (dirtyFlagsAndKeValue5 != 0) {
             // the labels are hidden only when both of their texts are empty
             if (!hoursEmpty) {
                 // After these lines closeDaysEmpty means hours and close days are both empty.
                 // landLotEmpty means address and land lot are both empty. Example: empty hours
                 // with close days set keeps the hours label visible.
                 closeDaysEmpty = false;
             }
             // Example: an empty address with a land lot set leaves landLotEmpty false, so the
             // address label shows. When both are empty, landLotEmpty stays true and the label
             // goes GONE.
             if (!addressEmpty) {
                 landLotEmpty = false;
             }
             if (dirtyFlagsAndKeValue5 != 0) {
                 dirtyFlags |= closeDaysEmpty ? 0x10L : 0x8L;
             }
             if ((dirtyFlags & 0x5L) != 0) {
                 dirtyFlags |= landLotEmpty ? 0x1000000L : 0x800000L;
             }
             hoursLabelVisibility = closeDaysEmpty ? View.GONE : View.VISIBLE;
             addressLabelVisibility = landLotEmpty ? View.GONE : View.VISIBLE;
         }
         else {
             addressLabelVisibility = 0;
             hoursLabelVisibility = 0;
         }
         if ((dirtyFlags & 0x5L) != 0) {
             TextViewBindingAdapter.setText(this.addressText, address);
             this.addressText.setVisibility(addressVisibility);
             // titleText follows the combined address-label result, so it stays visible while
             // either address line has text.
             this.titleText.setVisibility(addressLabelVisibility);
             TextViewBindingAdapter.setText(this.addressLandLotText, landLot);
             this.addressLandLotText.setVisibility(landLotVisibility);
             // Icons, dividers and labels share the visibility of the text they sit beside.
             this.footerText.setVisibility(landLotVisibility);
             TextViewBindingAdapter.setText(this.categoryText, category);
             this.categoryText.setVisibility(categoryVisibility);
             this.divider.setVisibility(categoryVisibility);
             TextViewBindingAdapter.setText(this.closeDaysText, closeDays);
             this.closeDaysText.setVisibility(closeDaysVisibility);
             this.iconImage.setVisibility(diningCodeVisibility);
             this.labelText.setVisibility(diningCodeVisibility);
             TextViewBindingAdapter.setText(this.hoursText, hours);
             this.hoursText.setVisibility(hoursVisibility);
             // The view held in guideline takes the hours-label visibility, not the hours text
             // visibility.
             this.infoText.setVisibility(hoursLabelVisibility);
             // Name, thumbnail and tags go through HomeBindingsKt adapters rather than the
             // TextView adapter, and each receives null when the entry is null.
             HomeBindingsKt.bindDetailName(this.nameText, name);
             TextViewBindingAdapter.setText(this.parkingText, parking);
             this.parkingText.setVisibility(parkingVisibility);
             this.subtitleText.setVisibility(parkingVisibility);
             // executeBindings never changes phoneText's visibility, so only its text follows the
             // entry.
             TextViewBindingAdapter.setText(this.phoneText, phone);
             HomeBindingsKt.bindT114Image(this.thumbnail, imageUrl);
             HomeBindingsKt.bindT114Tags(this.tagLayout, tags);
         }
         if ((dirtyFlags & 0x4L) != 0) {
             // Listeners are set only on a full rebind. They read the presenter when clicked.
             this.diningCodeButton.setOnClickListener(mCallback1);
             this.iconImage.setOnClickListener(mCallback2);
             this.labelText.setOnClickListener(mCallback3);
         }
     }
     // Listener Stub Implementations
     @Override
     public final void handleClick(int callbackId, View callbackArg) {
     // Clicks are ignored while no presenter is set.
     switch(callbackId) {
         // Label click with id 3. It calls the same method as the icon in case 2, so label and
         // icon act alike.
         case 3 : {
             // localize variables for thread safety
             T114ViewModel presenter = mViewModel;
             boolean presenterNull = false;

             // presenter != null
             presenterNull = (presenter) != (null);

             if (presenterNull) {
                 // read presenter.onDiningCodeClicked()
                 presenter.onDiningCodeClicked();
             }
             break;
         }
         // Id 1 belongs to diningCodeButton, so that button dials through the presenter.
         case 1 : {
             // localize variables for thread safety
             T114ViewModel presenter = mViewModel;
             boolean presenterNull = false;

             // presenter != null
             presenterNull = (presenter) != (null);

             if (presenterNull) {
                 // read presenter.onDialClicked()
                 presenter.onDialClicked();
             }
             break;
         }
         // Icon click. iconImage is hidden with the label when the dining-code link is an empty
         // string, so this fires only while a link is present or null.
         case 2 : {
             // localize variables for thread safety
             T114ViewModel presenter = mViewModel;
             boolean presenterNull = false;

             // presenter != null
             presenterNull = (presenter) != (null);
             if (presenterNull) {
                 // read presenter.onDiningCodeClicked()
                 presenter.onDiningCodeClicked();
             }
             break;
         }
     }
     }
 }
