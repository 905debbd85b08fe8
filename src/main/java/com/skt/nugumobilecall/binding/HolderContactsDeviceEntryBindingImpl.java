/*
 * Binds a device contact row. setContact stores the contact and marks bit 0x1, setListener stores
 * the view model and marks 0x2, and both request a rebind. executeBindings reads the contact's
 * call availability, alert flag, name and device, derives the visibilities and the name alpha from
 * them, and writes them to the views when the contact changed or a full rebind is pending. Row
 * taps reach handleClick through BindingClickListener and go to the view model's selectDevice with
 * the current contact. The flag field is shared with the setters and is only touched under the
 * object lock.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilebase.device.data.DeviceFeature;
import com.skt.nugumobilebase.ui2.ViewKt;
import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.generated.callback.BindingClickListener;
import com.skt.nugumobilecall.ui.device.model.DeviceDetail;
import com.skt.nugumobilecall.ui.home.HomeBindingsKt;
import com.skt.nugumobilecall.ui.home.contactlist.ContactListViewModel;
import com.skt.nugumobilecall.ui.home.contacts.model.DeviceContact;

/**
 * Binds one contact row. Dirty bits: 0x1 contact, 0x2 listener, 0x4 full rebind.
 */
public class HolderContactsDeviceEntryBindingImpl extends HolderContactsDeviceEntryBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, all eight views, slots 0 to 7, are found through binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView subtitleView;
    // listeners
    private final android.view.View.OnClickListener onItemClickListener;

    public HolderContactsDeviceEntryBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // A slot count of 8 matches the indices 0 to 7 read in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HolderContactsDeviceEntryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields: the row reads plain getters and redraws only when setContact or
        // markAllDirty runs.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (TextView) bindings[5]
            , (ImageView) bindings[2]
            , (FrameLayout) bindings[1]
            , (ImageView) bindings[4]
            );
        // setTag(null) clears each binding tag once the view has been captured.
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[6];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[7];
        this.subtitleView.setTag(null);
        this.checkImage.setTag(null);
        this.container.setTag(null);
        this.iconImage.setTag(null);
        setRootTag(root);
        // listeners
        this.onItemClickListener = new BindingClickListener(this, 1);
        // Replaces the initial -1 with 0x4, so the first pass both draws the row and attaches the
        // listener.
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because no LiveData slot is ever registered.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // CallCodes.ITEM sets the contact and CallCodes.VIEW_MODEL the listener; any other id
        // returns false.
        if (CallCodes.ITEM == variableId) {
            setContact((DeviceContact) variable);
        }
        else if (CallCodes.VIEW_MODEL == variableId) {
            // The view-model variable is stored as the click listener and feeds no view value.
            setListener((ContactListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public void setContact(@Nullable DeviceContact Contact) {
        this.device = Contact;
        synchronized(this) {
            // Or-ed so that other pending bits are kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(CallCodes.ITEM);
        super.requestRebind();
    }
    public void setListener(@Nullable ContactListViewModel Listener) {
        this.viewModel = Listener;
        synchronized(this) {
            // No mask in executeBindings includes 0x2. onClick reads this field at click time, so
            // no view changes.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(CallCodes.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int callbackId, View view) {

        // Passes the contact held at click time, which may be null. Nothing happens without a
        // listener.
        boolean listenerNonNul = viewModel != null;
        if (listenerNonNul) {
            viewModel.selectDevice(this.device);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The contact is read once into a local, so every value below comes from the same object.
        DeviceContact contact = this.device;
        DeviceDetail contactMyDevice = null;
        boolean contactMyDeviceDimmed = false;
        int contactMyDeviceFeatureIsMobileDeviceViewVISIBLEViewGONE = 0;
        java.lang.String contactName = null;
        boolean contactMyDeviceNotAlive = false;
        int contactFlagAlertsViewVISIBLEViewGONE = 0;
        int contactCallUnavailableViewVISIBLEViewGONE = 0;
        float nameTextAlpha = 0.0f;

        // 0x5 means the contact changed or a full rebind is pending.
        if ((dirtyFlags & 0x5L) != 0) {
            boolean contactCallAvailable = false;
            boolean contactFlagAlerts = false;
            // A null contact leaves call-available and alert false, and name and device null. That
            // makes avatarImage VISIBLE, iconImage GONE and the name text null.
            if(contact != null) {
                // read contact.isCallAvailable
                contactCallAvailable = contact.isCallAvailable();
                // read contact.isAlert
                contactFlagAlerts = contact.isAlert();
                // read contact.name
                contactName = contact.getName();
                // read contact.myDevice
                contactMyDevice = contact.getMyDevice();
            }
            // Of the branch bits added to the local flags in this block, only 0x200 (device alive)
            // is tested later, where it decides whether call reception is read.
            if((dirtyFlags & 0x5L) != 0) {
                if(contactFlagAlerts) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read !contact.isCallAvailable
                boolean contactCallUnavailable = !contactCallAvailable;
                // read contact.isAlert ? View.VISIBLE : View.GONE
                contactFlagAlertsViewVISIBLEViewGONE = ((contactFlagAlerts) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if((dirtyFlags & 0x5L) != 0) {
                if(contactCallUnavailable) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

                boolean contactMyDeviceAlive = false;
                DeviceFeature contactMyDeviceFeature = null;
                // A null contact or device leaves alive false. The row then counts as not alive,
                // so the subtitle is VISIBLE and the name is dimmed.
                if(contactMyDevice != null) {
                    // read contact.myDevice.alive
                    contactMyDeviceAlive = contactMyDevice.getAlive();
                    // read contact.myDevice.feature
                    contactMyDeviceFeature = contactMyDevice.getFeature();
                }
                // read !contact.isCallAvailable ? View.VISIBLE : View.GONE
                contactCallUnavailableViewVISIBLEViewGONE = ((contactCallUnavailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read !(contact.myDevice.alive)
                contactMyDeviceNotAlive = !contactMyDeviceAlive;
            // 0x400 marks a device that is not alive and 0x200 one that is alive; only the 0x200
            // case reads getCallReception below.
            if((dirtyFlags & 0x5L) != 0) {
                if(contactMyDeviceNotAlive) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                // titleView is VISIBLE only when the feature reports a mobile device. A null
                // feature hides it.
                boolean contactMyDeviceFeatureIsMobileDevice = false;
                if(contactMyDeviceFeature != null) {
                    // read contact.myDevice.feature.isMobileDevice()
                    contactMyDeviceFeatureIsMobileDevice = contactMyDeviceFeature.isMobileDevice();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(contactMyDeviceFeatureIsMobileDevice) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                contactMyDeviceFeatureIsMobileDeviceViewVISIBLEViewGONE = ((contactMyDeviceFeatureIsMobileDevice) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // the inactive state is only read for a device that is alive
        if ((dirtyFlags & 0x200L) != 0 && contactMyDevice != null) {
            // read contact.myDevice.inactive
            contactMyDeviceDimmed = !contactMyDevice.getCallReception();
        }
        // Dimmed when the device is not alive, or alive but inactive; the inactive flag is read
        // only on the alive path, through bit 0x200. Example: not alive gives alpha 0.4, alive and
        // active gives 1.0.
        if ((dirtyFlags & 0x5L) != 0) {

                // read !(contact.myDevice.alive) ? true : contact.myDevice.inactive
                if (contactMyDeviceNotAlive) {
                    // A device that is not alive is dimmed whatever reception reported. Example:
                    // an alive device whose getCallReception is false stays dimmed and gets alpha
                    // 0.4.
                    contactMyDeviceDimmed = true;
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(contactMyDeviceDimmed) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                nameTextAlpha = ((contactMyDeviceDimmed) ? (0.4f) : (1.0f));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // avatarImage shows only when calls are unavailable, iconImage only for alerts.
            this.avatarImage.setVisibility(contactCallUnavailableViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, contactName);
            this.titleView.setVisibility(contactMyDeviceFeatureIsMobileDeviceViewVISIBLEViewGONE);
            // visibleIf shows subtitleView for a device that is not alive, which includes a
            // missing device.
            ViewKt.visibleIf(this.subtitleView, contactMyDeviceNotAlive);
            // Both image helpers receive the device as is, null included.
            HomeBindingsKt.bindDeviceImage(this.checkImage, contactMyDevice);
            HomeBindingsKt.bindDeviceImageLayout(this.container, contactMyDevice);
            this.iconImage.setVisibility(contactFlagAlertsViewVISIBLEViewGONE);
            // View.setAlpha needs API 11, hence the check.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {

                this.nameText.setAlpha(nameTextAlpha);
            }
        }
        // The row click listener is attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(this.onItemClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /**
     * True until the first executeBindings, because the field starts at -1.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bit 0x2 alone also counts as pending, even though it redraws nothing.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
