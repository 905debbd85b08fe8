/*
 * Fills one device row from a SmartHomeGroupDevice and keeps its checkbox in step with the view
 * model's selected-id LiveData. setDevice, setViewModel, invalidateAll and a change of the
 * observed set each OR a bit into mDirtyFlags and request a rebind. executeBindings then takes the
 * bits and updates only the views whose inputs changed. Checkbox clicks reach onItemClick, which
 * asks the view model to toggle the device. The resulting set change comes back through slot 0 and
 * rechecks the box.
 */
package com.skt.aladdin.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.login2.ViewBindings;
import com.skt.aladdin.ui.services.smarthome.SmartHomeGroupEditViewModel;
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeGroupDevice;
import com.skt.nugumobilebase.ui2.ViewKt;

import java.util.Set;

/**
 * Binds one device row. Device fields fill the icon, texts and warning arrow. The checkbox shows
 * whether the device id is in the view model's selected-id set.
 */
public class SmarthomeHolderGroupDeviceBindingImpl extends SmarthomeHolderGroupDeviceBinding implements ViewClickDispatcher.ClickCallback {

    /**
     * Both are null, so all seven views, the root included, are found by their binding tags rather
     * than by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Created once in the constructor and attached to the checkbox on a full rebind.
     */
    private final View.OnClickListener clickListener;

    @NonNull
    private final ConstraintLayout rootLayout;

    // Bit 0: selected device ids, bit 1: device, bit 2: view model, bit 3: full rebind.
    private long mDirtyFlags = -1L;

    public SmarthomeHolderGroupDeviceBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 and the six row views at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * The only slot (localFieldCount 1). A change of the set marks bit value 1, which falls inside
     * mask 15, so the checkbox is re-evaluated.
     */
    private boolean onChangeSmartHomeSelected(LiveData<Set<String>> schedule, int fieldId) {
        // Field id 0 is the LiveData's value itself. Other field ids are not tracked.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= (1);
            }

            return true;
        }

        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Unchecked cast. executeBindings only ever registers slot 0 with the selected-ids
                // LiveData.
                return onChangeSmartHomeSelected((LiveData<Set<String>>) object, fieldId);
            }
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        // Variable id 3 is the device, 5 the view model.
        if (3 == variableId) {
            // A value of the wrong type for either id throws ClassCastException. Unknown ids
            // return false and change no state.
            setDevice((com.skt.aladdin.ui.services.smarthome.model.SmartHomeGroupDevice) variable);
        } else if (5 == variableId) {
            setViewModel((com.skt.aladdin.ui.services.smarthome.SmartHomeGroupEditViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Sets only bit value 8. Masks 15, 10 and 8 all include it, so a full rebind redraws every
     * view and reattaches the click listener.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns, which clears any pending bits. That is fine because 8 alone triggers
            // every branch.
            mDirtyFlags = 8;
        }

        requestRebind();
    }

    /**
     * Bit value 2 is in mask 10, which refreshes the device views, and in mask 15, which rechecks
     * the box against the new device id.
     */
    public void setDevice(@Nullable SmartHomeGroupDevice device) {
        this.item = device;

        synchronized (this) {
            mDirtyFlags |= 2;
        }

        // Announces variable id 3, the id that setVariable maps to the device.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Bit value 4 is only in mask 15: the selected-set registration and checkbox are redone, while
     * the device views stay as they are.
     */
    public void setViewModel(@Nullable SmartHomeGroupEditViewModel viewModel) {
        this.viewModel = viewModel;

        synchronized (this) {
            mDirtyFlags |= 4;
        }

        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * The dispatcher id is ignored, since only one listener (id 1) exists. Nothing happens unless
     * both a view model and a device are set. If toggleDevice changes the set, slot 0 reports it
     * and the next pass sets the checkbox from the set.
     */
    @Override
    public final void onItemClick(int v, View view) {
        // Both fields are read once into locals, so the null checks and the toggle call see the
        // same objects even if a setter runs in between.
        SmartHomeGroupEditViewModel androidViewModelViewModel = viewModel;

        SmartHomeGroupDevice deviceFinalName = item;

        int deviceIsNull = 0;
        boolean androidViewModelViewModelNotEqualsNull = false;

        androidViewModelViewModelNotEqualsNull = (androidViewModelViewModel) != (null);
        deviceIsNull = ((deviceFinalName) != (null) ? 1 : 0);

        androidViewModelViewModelNotEqualsNull = (androidViewModelViewModelNotEqualsNull) && (deviceIsNull != 0);

        if (androidViewModelViewModelNotEqualsNull) {
            androidViewModelViewModel.toggleDevice(deviceFinalName.getDeviceId());
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {
            // Taken and cleared under the lock, so a change that arrives during the pass sets
            // fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        boolean deviceWarning = false;
        String devicePlatformThingId = null;
        String deviceIconUrl = null;
        // The fields are read once, so a single pass works with one device and one view model.
        SmartHomeGroupDevice device = item;
        SmartHomeGroupEditViewModel androidViewModelViewModel = viewModel;
        Drawable deviceConnectedDrawable = null;
        String deviceDescription = null;
        String devicePlatformThingIdDeviceDeviceName = null;
        boolean booleanContains = false;
        LiveData<Set<String>> androidViewModelViewModelSelectedDeviceIds = null;

        // 15 covers all four bits, so membership is rechecked on any change.
        if ((dirtyFlags & 15) != 0) {

            // 10 is device (2) plus full rebind (8); these values come only from the device.
            if ((dirtyFlags & 10) != 0) {

                // With no device, the icon URL and texts stay null and the warning stays false.
                // The row is cleared rather than left showing an earlier device.
                if (device != null) {
                    deviceIconUrl = device.getIconUrl();
                    deviceWarning = device.getWarning();
                    deviceDescription = device.getCategory();
                    devicePlatformThingIdDeviceDeviceName = device.getDeviceName();
                }

                boolean deviceConnected = false;

                if (device != null) {
                    // This flag picks which of the two connect drawables the icon view gets.
                    deviceConnected = device.isConnected();
                }

                if ((dirtyFlags & 10) != 0) {

                    if (deviceConnected) {
                        dirtyFlags |= 32;
                    } else {
                        dirtyFlags |= 16;
                    }
                }

                // A null device counts as not connected and gets the off drawable, loaded from the
                // icon view's context.
                deviceConnectedDrawable
                        = deviceConnected ?
                          AppCompatResources.getDrawable(this.iconImage.getContext(), R.drawable.icon_domain_23_smart_connect_on)
                          :
                          AppCompatResources.getDrawable(this.iconImage.getContext(), R.drawable.domain_23_smart_connect_off);

            }

            // Read outside the mask-10 block because the membership test below also runs when only
            // the set or the view model changes.
            if (device != null) {
                // Null when there is no device. The membership test below then runs with a null
                // id.
                devicePlatformThingId = device.getDeviceId();
            }

            if (androidViewModelViewModel != null) {
                // ViewDataBinding observes the LiveData only while a LifecycleOwner is set on the
                // binding. Without one, set changes are not seen until some other pass runs.
                androidViewModelViewModelSelectedDeviceIds = androidViewModelViewModel.getSelectedDeviceIds();
            }

            // Passing null when there is no view model drops any earlier registration.
            updateLiveDataRegistration(0, androidViewModelViewModelSelectedDeviceIds);

            Set<String> selectedIds = null;
            boolean getCategoryText = false;

            if (androidViewModelViewModelSelectedDeviceIds != null) {
                // The current value is read directly, so the box is correct on this pass even
                // before any observer fires.
                selectedIds = androidViewModelViewModelSelectedDeviceIds.getValue();
            }

            // A null set, or no view model, leaves the box unchecked.
            if (selectedIds != null) {
                getCategoryText = selectedIds.contains(devicePlatformThingId);
            }

            booleanContains = getCategoryText;
        }

        // Example: setViewModel alone gives 4. 4 & 15 is nonzero, so the box is rechecked. 4 & 8
        // and 4 & 10 are both zero, so the listener and the device views are left as they are.
        if ((dirtyFlags & 15) != 0) {
            // The adapter calls setChecked only when the state differs, so an unchanged box fires
            // no change listeners.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, booleanContains);
        }

        if ((dirtyFlags & 8) != 0) {
            // Attached only on a full rebind, which only invalidateAll sets.
            this.checkBox.setOnClickListener(this.clickListener);
        }

        if ((dirtyFlags & 10) != 0) {
            // iconImage gets the connection drawable. statusIcon gets the device's icon URL
            // through ViewBindings.bindImage.
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, deviceConnectedDrawable);
            TextViewBindingAdapter.setText(this.nameText, devicePlatformThingIdDeviceDeviceName);
            ViewBindings.bindImage(this.statusIcon, deviceIconUrl);
            TextViewBindingAdapter.setText(this.descriptionText, deviceDescription);
            // The arrow's visibility follows the device's warning flag, which is false when no
            // device is set.
            ViewKt.visibleIf(this.arrowIcon, deviceWarning);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit counts, so this is true from construction until the first pass.
            if ((mDirtyFlags) != 0) {
                return true;
            }
        }

        return false;
    }

    private SmarthomeHolderGroupDeviceBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // One local field: the selected-ids slot. From the mapped array, statusIcon comes from
        // index 1, descriptionText from 2, checkBox from 3, nameText from 4, iconImage from 5 and
        // arrowIcon from 6.
        super(bindingComponent, root, 1
                                      , (androidx.appcompat.widget.AppCompatCheckBox) bindings[3]
                                      , (android.widget.ImageView) bindings[5]
                                      , (android.widget.TextView) bindings[4]
                                      , (android.widget.ImageView) bindings[1]
                                      , (android.widget.TextView) bindings[2]
                                      , (android.widget.ImageView) bindings[6]
        );
        // The views are now held in fields, so their binding tags are cleared.
        this.checkBox.setTag(null);
        this.iconImage.setTag(null);
        this.nameText.setTag(null);
        this.statusIcon.setTag(null);
        this.descriptionText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.arrowIcon.setTag(null);
        // Lets the binding be looked up from its root view.
        setRootTag(root);

        // Its id 1 is the one onItemClick receives; invalidateAll follows so the first pass
        // attaches this listener.
        clickListener = new ViewClickDispatcher(this, 1);

        invalidateAll();
    }
}
