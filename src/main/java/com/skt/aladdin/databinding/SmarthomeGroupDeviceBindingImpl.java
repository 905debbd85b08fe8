/*
 * Implements a device row binding whose views all derive from one SmartHomeGroupDevice.
 * executeBindings reads the device's icon URL, warning flag, name, category and connection state,
 * then writes them to the check icon, the two texts, the status icon and the arrow. setItem and
 * setViewModel store their value, set a dirty bit and request a rebind. The constructor's
 * invalidateAll forces the first full pass, which also attaches the click listener. A tap on the
 * icon view reaches onItemClick through a ViewClickDispatcher with id 1 and hands the item to the
 * view model's selectDevice.
 */
package com.skt.aladdin.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.login2.ViewBindings;
import com.skt.aladdin.ui.services.smarthome.GroupDetailViewModel;
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeGroupDevice;
import com.skt.nugumobilebase.ui2.ViewKt;

/**
 * Binds one device row of the group detail screen. Dirty bits: 1 item set, 2 view model set, 4
 * full rebind. No LiveData is observed, so the row changes only when setItem is called again.
 */
public class SmarthomeGroupDeviceBindingImpl extends SmarthomeGroupDeviceBinding implements ViewClickDispatcher.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts at -1, so hasPendingBindings reports true before the constructor's invalidateAll.
     */
    private long pendingDirtyFlags = -1L;

    private final ConstraintLayout rootLayout;

    private final View.OnClickListener onClickListener;

    /**
     * mapBindings collects seven views at indexes 0 to 6.
     */
    public SmarthomeGroupDeviceBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, sIncludes, sViewsWithIds));
    }

    private SmarthomeGroupDeviceBindingImpl(DataBindingComponent component, View view, Object[] objs) {
        // Zero observed LiveData slots, which is why onFieldChange always returns false.
        super(component, view, 0, (ImageView) objs[3], (ImageView) objs[5], (TextView) objs[4], (ImageView) objs[1], (TextView) objs[2], (ImageView) objs[6]);
        this.iconView.setTag(null);
        this.checkIcon.setTag(null);
        this.nameText.setTag(null);
        this.statusIcon.setTag(null);
        this.countText.setTag(null);
        this.rootLayout = (ConstraintLayout) objs[0];
        // The root layout is held only so its tag can be cleared.
        this.rootLayout.setTag(null);
        this.arrowIcon.setTag(null);
        setRootTag(view);
        // This is the only dispatcher, so onItemClick never needs to check the id.
        this.onClickListener = new ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        // Id 3 is the item and id 5 is the view model. For example, setVariable(4, x) fails the
        // first test, then 5 != 4 returns false.
        if (3 == variableId) {
            setItem((SmartHomeGroupDevice) obj);
        } else if (5 != variableId) {
            return false;
        } else {
            setViewModel((GroupDetailViewModel) obj);
        }
        return true;
    }

    @Override
    public void setItem(SmartHomeGroupDevice smartHomeGroupDevice) {
        this.item = smartHomeGroupDevice;
        synchronized (this) {
            // Bit 1 is inside mask 5, so a new item rebinds every view.
            this.pendingDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setViewModel(GroupDetailViewModel groupDetailViewModel) {
        this.viewModel = groupDetailViewModel;
        synchronized (this) {
            // For example, flags 2 alone give 2 & 5 = 0 and 2 & 4 = 0, so the pass that follows
            // writes no views.
            this.pendingDirtyFlags |= 2;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * This assigns rather than ORs, so the initial -1 becomes only the full-rebind bit.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.pendingDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a bit set during the pass is kept for
            // the next one.
            dirtyFlags = this.pendingDirtyFlags;
            this.pendingDirtyFlags = 0;
        }
        // The item is read once, so every value in this pass comes from the same device.
        SmartHomeGroupDevice smartHomeGroupDevice = this.item;
        boolean connected = false;
        boolean arrowVisible = false;
        String iconUrl = null;
        Drawable drawable = null;
        // Mask 5 = 1|4: every view depends on the item alone. A view model change (bit 2) updates
        // nothing visible; the model is read only on click.
        long itemFlags = dirtyFlags & 5;
        String deviceName;
        String category;
        if (itemFlags != 0) {
            boolean warning;
            // A null item leaves every text null, connected false and the arrow hidden, so the row
            // shows the disconnected icon.
            if (smartHomeGroupDevice != null) {
                iconUrl = smartHomeGroupDevice.getIconUrl();
                warning = smartHomeGroupDevice.getWarning();
                deviceName = smartHomeGroupDevice.getDeviceName();
                category = smartHomeGroupDevice.getCategory();
                connected = smartHomeGroupDevice.isConnected();
            } else {
                deviceName = null;
                category = null;
                warning = false;
            }
            if (itemFlags != 0) {
                dirtyFlags |= connected ? 16 : 8;
            }
            Context context;
            int drawableId;
            // For example, a connected device selects the connect-on drawable and a disconnected
            // one selects the connect-off drawable.
            if (connected) {
                context = this.checkIcon.getContext();
                drawableId = R.drawable.icon_domain_23_smart_connect_on;
            } else {
                context = this.checkIcon.getContext();
                drawableId = R.drawable.domain_23_smart_connect_off;
            }
            // The drawable is resolved with the check icon's own context, so it follows that
            // view's theme.
            drawable = AppCompatResources.getDrawable(context, drawableId);
            arrowVisible = warning;
        } else {
            iconUrl = null;
            deviceName = null;
            category = null;
        }
        // Bit 4 comes only from invalidateAll, so the listener is attached only on a full rebind.
        if ((dirtyFlags & 4) != 0) {
            this.iconView.setOnClickListener(this.onClickListener);
        }
        // Flags 1 or 4 pass this mask, and all the values computed above are then written
        // together.
        if ((dirtyFlags & 5) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.checkIcon, drawable);
            // The name text shows the category and the count text shows the device name. The
            // status icon loads the icon URL.
            TextViewBindingAdapter.setText(this.nameText, category);
            ViewBindings.bindImage(this.statusIcon, iconUrl);
            TextViewBindingAdapter.setText(this.countText, deviceName);
            // The arrow icon shows exactly when the device reports a warning.
            ViewKt.visibleIf(this.arrowIcon, arrowVisible);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including the initial -1.
            if (this.pendingDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // The model is read at tap time. Without a model the tap is dropped, and a null item is
        // still passed through.
        GroupDetailViewModel groupDetailViewModel = this.viewModel;
        SmartHomeGroupDevice smartHomeGroupDevice = this.item;
        boolean z = false;
        if (groupDetailViewModel != null) {
            z = true;
        }
        if (z) {
            groupDetailViewModel.selectDevice(smartHomeGroupDevice);
        }
    }
}
