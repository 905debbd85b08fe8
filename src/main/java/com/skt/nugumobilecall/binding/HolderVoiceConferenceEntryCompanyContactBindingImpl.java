/*
 * Binds a company-contact row to the picker. Each setter stores the item or view model, ORs in a
 * dirty bit and requests a rebind. executeBindings later takes the bits under the lock and updates
 * only the views whose inputs changed. The view model's selected-key LiveData is observed in slot
 * 0, so a new key set comes back through onFieldChange as bit 0x1 and redraws the check image.
 * Clicks on three views return through handleClick and go to the view model. The constructor
 * builds the listeners before invalidateAll because the first bind attaches them.
 */
package com.skt.nugumobilecall.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.skt.nugumobilebase.ui2.ViewKt;
import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.ColorIds;
import com.skt.nugumobilecall.DrawableIds;
import com.skt.nugumobilecall.generated.callback.BindingClickListener;
import com.skt.nugumobilecall.ui.voiceconference.picker.VoiceConferenceBindingsKt;
import com.skt.nugumobilecall.ui.voiceconference.picker.VoiceConferenceContactPickerViewModel;
import com.skt.nugumobilecall.ui.voiceconference.picker.model.CompanyContact;

import java.util.Set;

/**
 * Binds one CompanyContact row of the voice conference picker. Bits: 0x1 selected keys LiveData,
 * 0x2 item, 0x4 view model, 0x8 full invalidate. Text, colour and images use 0xa (item or
 * invalidate). The check drawable uses 0xf, since selection depends on the item, the view model
 * and the key set.
 */
public class HolderVoiceConferenceEntryCompanyContactBindingImpl extends HolderVoiceConferenceEntryCompanyContactBinding implements BindingClickListener.ClickCallback {
    
    /**
     * A null IncludedLayouts tells mapBindings there are no included binding layouts, and the null
     * SparseIntArray means no view is found by id alone, so only tagged views are mapped.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    
    private static final SparseIntArray viewsWithIds = null;

    /**
     * Starting at -1 sets every bit, so hasPendingBindings reports work until the constructor's
     * invalidateAll narrows the value to 0x8.
     */
    private long mDirtyFlags = -1L;
    /**
     * These four views are bound only in this class and are not exposed through the base class.
     */
    private final LinearLayout mboundView0;
    private final FrameLayout mboundView1;
    private final ImageView checkImage;
    private final ImageView selectImage;
    /**
     * Each listener calls handleClick with a fixed source id: callback1 for the root, callback2
     * for the check image and callback3 for the select image.
     */
    private final View.OnClickListener callback2;
    private final View.OnClickListener callback3;
    private final View.OnClickListener callback1;

    public HolderVoiceConferenceEntryCompanyContactBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }

    /**
     * Only a CODE_ZERO change on slot 0 marks the key set dirty. Other field ids are ignored.
     */
    private boolean onChangeSelectedNames(LiveData<Set<String>> SelectedNames, int fieldId) {
        if (fieldId == CallCodes.CODE_ZERO) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true lets the base class schedule a rebind for the change; false means the
            // notification is ignored.
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable this binding registers, which matches the localFieldCount
        // of 1 passed to the base.
        switch (localFieldId) {
            case 0 :
                return onChangeSelectedNames((LiveData<Set<String>>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Any id other than CODE_THREE or CODE_FIVE returns false, so a caller can tell the
        // variable does not belong to this layout; a value of the wrong type for a matching id
        // fails at the cast.
        if (CallCodes.CODE_THREE == variableId) {
            setItem((CompanyContact) variable);
        }
        else {
            if (CallCodes.CODE_FIVE != variableId) {
                return false;
            }
            setViewModel((VoiceConferenceContactPickerViewModel) variable);
        }
        return true;
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is in both 0xa and 0xf, so everything rebinds and the three listeners are
            // reattached.
            mDirtyFlags = 0x8L;
        }
        // requestRebind defers executeBindings, so setters called together can be applied in one
        // pass.
        requestRebind();
    }

    public void setItem(CompanyContact Item) {
        // The field is written before the bit is set, so the pass that sees 0x2 also reads the new
        // item.
        this.pickerModel = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // notifyPropertyChanged informs observers of this binding's properties; the views are
        // redrawn because of the dirty bit.
        notifyPropertyChanged(CallCodes.CODE_THREE);
        super.requestRebind();
    }

    public void setViewModel(VoiceConferenceContactPickerViewModel ViewModel) {
        // Because 0x4 falls inside the 0xf mask, the next pass reads getSelectedDeviceKeysLive
        // from this view model and moves the slot 0 observation to it.
        this.pickerViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(CallCodes.CODE_FIVE);
        super.requestRebind();
    }

    // The row, the check image and the select image all toggle the same contact.
    @Override
    public final void handleClick(int sourceId , View callbackArg_0) {
        switch (sourceId) {
            case 1:
            case 2:
            case 3: {
                // Both fields are read once into locals, so the null check and the call use the
                // same view model even if a setter runs in between.
                VoiceConferenceContactPickerViewModel pickerViewModel = this.pickerViewModel;
                CompanyContact pickerModel = this.pickerModel;
                // The click is dropped when there is no view model. The item is passed even when
                // null.
                if (pickerViewModel != null) {
                    pickerViewModel.onDeviceContactChecked(pickerModel);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a setter that runs during this
            // pass sets fresh bits and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CompanyContact model = pickerModel;
        VoiceConferenceContactPickerViewModel selectionViewModel = pickerViewModel;
        boolean modelIsDisabled;
        boolean modelIsEnabled;
        int modelTitleColor;
        Drawable checkImageDrawable;
        String model1DeviceName;
        // Example: a new key set alone gives dirtyFlags 0x1, which passes this 0xf test but fails
        // the 0xa test, so only the check drawable is rebuilt and text, colour and visibility stay
        // as they were.
        if ((dirtyFlags & 0xfL) != 0) {
            long itemDirtyFlags = dirtyFlags & 0xaL;
            if (itemDirtyFlags != 0) {
                if (model != null) {
                    modelIsEnabled = model.getEnabled();
                    model1DeviceName = model.getDeviceName();
                } else {
                    modelIsEnabled = false;
                    model1DeviceName = null;
                }
                if (itemDirtyFlags != 0) {
                    dirtyFlags |= modelIsEnabled ? 0x80L : 0x40L;
                }
                // checkImage and selectImage are shown exclusively: enabled contacts show
                // checkImage, disabled ones show selectImage.
                modelIsDisabled = !modelIsEnabled;
                // getColorFromResource resolves colorEnabled or colorDisabled through titleText's
                // context.
                modelTitleColor = modelIsEnabled ? getColorFromResource(titleText, ColorIds.colorEnabled)
                        : getColorFromResource(titleText, ColorIds.colorDisabled);
            } else {
                modelIsEnabled = false;
                model1DeviceName = null;
                modelTitleColor = 0;
                modelIsDisabled = false;
            }
            String modelUserId;
            String modelDeviceId;
            // Ids are read outside the 0xa branch because the key is rebuilt on every 0xf change,
            // including a view model or key set change.
            if (model != null) {
                modelUserId = model.getUserId();
                modelDeviceId = model.getDeviceId();
            } else {
                modelUserId = null;
                modelDeviceId = null;
            }
            LiveData<Set<String>> selectionViewModel1SelectedDeviceKeys;
            if (selectionViewModel != null) {
                selectionViewModel1SelectedDeviceKeys = selectionViewModel.getSelectedDeviceKeysLive();
            } else {
                selectionViewModel1SelectedDeviceKeys = null;
            }
            // Passing null when there is no view model drops any previous observation, and a new
            // LiveData replaces the old one in slot 0. Its changes then arrive through
            // onFieldChange.
            updateLiveDataRegistration(0, selectionViewModel1SelectedDeviceKeys);
            // selection keys are the user id followed by the device id
            String selectionKey = modelUserId + modelDeviceId;
            Set<String> selectionViewModel1SelectedDeviceKeysGetValue;
            if (selectionViewModel1SelectedDeviceKeys != null) {
                selectionViewModel1SelectedDeviceKeysGetValue = selectionViewModel1SelectedDeviceKeys.getValue();
            } else {
                selectionViewModel1SelectedDeviceKeysGetValue = null;
            }
            boolean isSelected;
            // With no view model, no LiveData or no value yet, the row counts as unselected.
            if (selectionViewModel1SelectedDeviceKeysGetValue != null) {
                // Example: userId u1 and deviceId d2 give the key u1d2, and the row is selected
                // only if that exact string is in the set.
                isSelected = selectionViewModel1SelectedDeviceKeysGetValue.contains(selectionKey);
            } else {
                isSelected = false;
            }
            if ((dirtyFlags & 0xfL) != 0) {
                dirtyFlags |= isSelected ? 0x20L : 0x10L;
            }
            // Selected rows get checkedIcon and the others get uncheckedIcon. The drawable is
            // applied to checkImage at the end.
            checkImageDrawable = AppCompatResources.getDrawable(checkImage.getContext(),
                    isSelected ? DrawableIds.checkedIcon : DrawableIds.uncheckedIcon);
        } else {
            // When no bit is set, every view update below is skipped, so these defaults never
            // reach a view.
            checkImageDrawable = null;
            modelTitleColor = 0;
            model1DeviceName = null;
            modelIsDisabled = false;
            modelIsEnabled = false;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, model1DeviceName);
            this.titleText.setTextColor(modelTitleColor);
            // A null item is shown as disabled: disabled colour, selectImage visible, no title
            // text.
            VoiceConferenceBindingsKt.bindVoiceConferenceDeviceImageLayout(this.mboundView1, model);
            ViewKt.visibleIf(this.checkImage, modelIsEnabled);
            ViewKt.visibleIf(this.selectImage, modelIsDisabled);
            // Both device-image helpers receive the item itself, so they get null when no contact
            // is set.
            VoiceConferenceBindingsKt.bindVoiceConferenceDeviceImage(this.iconImage, model);
        }
        // Only the full-invalidate bit reattaches the listeners, so item and view model changes
        // keep the same three listener objects.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView0.setOnClickListener(callback1);
            this.checkImage.setOnClickListener(callback2);
            this.selectImage.setOnClickListener(callback3);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // This runs on any bit, including 0x1 alone, so a selection change updates the check
            // image without touching the rest of the row.
            ImageViewBindingAdapter.setImageDrawable(this.checkImage, checkImageDrawable);
        }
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
     * Array indices: 0 is the root LinearLayout, 1 the FrameLayout, 2 the icon image, 3 the title
     * text, 4 the check image and 5 the select image.
     */
    @SuppressWarnings("unchecked")
    private HolderVoiceConferenceEntryCompanyContactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 LiveData slot: the selected device keys, registered as slot 0.
        super(bindingComponent, root, 1
            , (TextView) bindings[3]
            , (ImageView) bindings[2]
            );
        // Clearing each tag removes the marker mapBindings used to find the view. setRootTag then
        // records this binding on the root so it can be looked up from the view.
        this.titleText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.checkImage = (ImageView) bindings[4];
        this.checkImage.setTag(null);
        this.selectImage = (ImageView) bindings[5];
        this.selectImage.setTag(null);
        this.iconImage.setTag(null);
        setRootTag(root);
        // listeners
        this.callback2 = new BindingClickListener(this, 2);
        this.callback3 = new BindingClickListener(this, 3);
        this.callback1 = new BindingClickListener(this, 1);
        invalidateAll();
    }
}
