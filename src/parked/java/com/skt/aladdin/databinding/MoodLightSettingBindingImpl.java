/*
 * Binds a MoodLightViewModel2 to a mood-light settings layout. Six LiveData values from the view
 * model (brightness, on/off state, on state, timer, settings and label) drive text, checked state,
 * seek bar progress and maximum, and the visibility of many child views. Four click listeners send
 * taps back to the view model. Each LiveData change or view-model swap sets one bit in mDirtyFlags
 * and requests a rebind, and executeBindings later takes and clears those bits under the lock and
 * updates only the views whose bits were set. Bits 1 to 32 track LiveData ids 0 to 5, bit 64
 * tracks the view model, and bit 128 forces a full pass that also attaches the listeners.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.moodlight.settings.DetailItem;
import com.skt.aladdin.ui.device.model.MoodLightViewModel2;
import com.skt.aladdin.ui.device.picker.MoodSetting;
import com.skt.nugumobilebase.ui2.ViewKt;

import java.util.List;

/**
 * Implementing ClickCallback lets the four ViewClickDispatcher instances built in the constructor
 * call back into onItemClick with their own id.
 */
public class MoodLightSettingBindingImpl extends MoodLightSettingBinding implements com.skt.aladdin.ui.listener.ViewClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids that have no binding expression to fixed slots 22 to 36 of the bindings
        // array. Slots 0 to 21 hold the views this binding updates or listens on.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.voiceGuideLayout, 22);
        sViewsWithIds.put(R.id.loginAwareView, 23);
        sViewsWithIds.put(R.id.voiceGuideView, 24);
        sViewsWithIds.put(R.id.divider, 25);
        sViewsWithIds.put(R.id.deviceImageView, 26);
        sViewsWithIds.put(R.id.deviceCandleImageView, 27);
        sViewsWithIds.put(R.id.label, 28);
        sViewsWithIds.put(R.id.colorCircles, 29);
        sViewsWithIds.put(R.id.colorTherapyButtonLayout, 30);
        sViewsWithIds.put(R.id.colorThemeButtonLayout, 31);
        sViewsWithIds.put(R.id.colorAnimationButtonLayout, 32);
        sViewsWithIds.put(R.id.startBookingLabel, 33);
        sViewsWithIds.put(R.id.startBookingTime, 34);
        sViewsWithIds.put(R.id.shutdownBookingLabel, 35);
        sViewsWithIds.put(R.id.shutdownBookingTime, 36);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.view.View therapyButton;
    @NonNull
    private final android.view.View themeButton;
    @NonNull
    private final android.view.View animationButton;
    @NonNull
    private final android.view.View startBookingDivider;
    @NonNull
    private final android.widget.LinearLayout bookingLayout;

    public MoodLightSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 is the size of the bindings array, one slot for each view from index 0 to 36. With
        // includes null, no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, includes, sViewsWithIds));
    }
    private MoodLightSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of LiveData fields the base class tracks, matching local ids 0 to 5 used
        // by updateLiveDataRegistration and onFieldChange. Each cast must match the view type in
        // its slot, or construction fails with a ClassCastException.
        super(bindingComponent, root, 6
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[10]
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (androidx.gridlayout.widget.GridLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (android.widget.TextView) bindings[4]
            , (androidx.gridlayout.widget.GridLayout) bindings[31]
            , (androidx.gridlayout.widget.GridLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[2]
            , (com.skt.aladdin.ui.services.moodlight.views.MoodLightDeviceView) bindings[27]
            , (com.skt.nugumobilebase.widget.CommonEmptyView) bindings[21]
            , (com.skt.aladdin.ui.services.moodlight.views.MoodLightDeviceView) bindings[26]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.view.View) bindings[25]
            , (android.widget.TextView) bindings[28]
            , (com.skt.aladdin.ui.services.common.widget.LoginAwareView) bindings[23]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[5]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[22]
            , (com.skt.aladdin.ui.services.common.widget.voiceguide.view.VoiceGuideView) bindings[24]
            );
        // Resets the tags the layout gave these views once mapBindings has located them.
        this.headerLayout.setTag(null);
        this.titleText.setTag(null);
        this.volumeSeekBar.setTag(null);
        this.enableSwitch.setTag(null);
        this.descriptionText.setTag(null);
        this.deviceListLayout.setTag(null);
        this.emptyView.setTag(null);
        this.statusText.setTag(null);
        this.topLayout.setTag(null);
        this.bottomLayout.setTag(null);
        // The root and the five views below it have no field in the base class, so they are kept
        // here as private finals taken from slots 0, 11, 13, 15, 17 and 18.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.therapyButton = (android.view.View) bindings[11];
        this.therapyButton.setTag(null);
        this.themeButton = (android.view.View) bindings[13];
        this.themeButton.setTag(null);
        this.animationButton = (android.view.View) bindings[15];
        this.animationButton.setTag(null);
        this.startBookingDivider = (android.view.View) bindings[17];
        this.startBookingDivider.setTag(null);
        this.bookingLayout = (android.widget.LinearLayout) bindings[18];
        this.bookingLayout.setTag(null);
        this.helpText.setTag(null);
        this.agreeCheckBox.setTag(null);
        this.sidePanel.setTag(null);
        this.rightPanel.setTag(null);
        this.sectionOne.setTag(null);
        this.sectionTwo.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback2 = new com.skt.aladdin.ui.listener.ViewClickDispatcher(this, 2);
        // The number given to each dispatcher is the id that onItemClick switches on: 1
        // agreeCheckBox, 2 enableSwitch, 3 rightPanel, 4 sidePanel.
        mCallback3 = new com.skt.aladdin.ui.listener.ViewClickDispatcher(this, 3);
        mCallback4 = new com.skt.aladdin.ui.listener.ViewClickDispatcher(this, 4);
        mCallback1 = new com.skt.aladdin.ui.listener.ViewClickDispatcher(this, 1);
        // Sets the flags to 128 and requests a rebind, so the first executeBindings reads every
        // LiveData, fills every view and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are guarded by this object's lock because setters and LiveData callbacks mark
        // bits while executeBindings reads and clears them.
        synchronized(this) {
                // Plain assignment drops any pending bits. This loses nothing, because 128 is part
                // of every mask tested in executeBindings, so every block runs.
                mDirtyFlags = 128L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next frame collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means some view is out of date. With no included layouts, the flags
            // alone answer the question.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the variable id for the view model, the same id later passed to
        // notifyPropertyChanged. Any other id returns false so the caller knows the variable does
        // not belong to this layout.
        if (5 == variableId) {
            setViewModel((MoodLightViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MoodLightViewModel2 ViewModel) {
        // Only the field changes here. Observers move from the old view model's LiveData to the
        // new one's during the next executeBindings, through updateLiveDataRegistration.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 64 appears in every mask except the listener block. A new view model therefore
            // refreshes all values, while the listeners stay attached and read the field when a
            // click happens.
            mDirtyFlags |= 64L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration. Each case casts to the
        // LiveData type registered under that id. Unknown ids return false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return changeBrightness((LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return changeOnOffState((LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return changeOnState((LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return changeTimer((LiveData<DetailItem>) object, fieldId);
            case 4 :
                return changeSettings((LiveData<MoodSetting>) object, fieldId);
            case 5 :
                return changeLabel((LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Local id 0 sets bit 1. The five methods below follow the same pattern, with ids 1 to 5
     * setting bits 2, 4, 8, 16 and 32.
     */
    private boolean changeBrightness(LiveData<java.lang.Integer> ViewModelBrightness, int fieldId) {
        // fieldId 0 is what a LiveData value change reports. Any other field id is ignored and
        // returns false, leaving the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    private boolean changeOnOffState(LiveData<java.lang.Boolean> ViewModelOnOffState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }
    private boolean changeOnState(LiveData<java.lang.Boolean> ViewModelOnState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }
    private boolean changeTimer(LiveData<DetailItem> ViewModelTimer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }
    private boolean changeSettings(LiveData<MoodSetting> ViewModelSettings, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }
    private boolean changeLabel(LiveData<java.lang.String> ViewModelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking the flags and zeroing them in one locked step means a change that arrives during
        // this pass sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // A local copy keeps one view model for the whole pass even if setViewModel runs
        // concurrently.
        MoodLightViewModel2 viewModel = this.viewModel;
        int brightnessValue;
        String timerName;
        Boolean onOffStateValue;
        boolean onOffState;
        String onOffText;
        boolean deviceListVisible;
        boolean topLayoutVisible;
        boolean bookingAvailable;
        boolean bottomLayoutVisible;
        boolean themeVisible;
        int maxBrightness;
        String settingValueText;
        boolean therapyVisible;
        boolean animationVisible;
        String labelValue;
        Boolean onStateValue;

        // 0xff covers all eight bits, and every later mask lies inside it. When none are set, each
        // local takes its default in the else branch and no view is touched.
        if ((dirtyFlags & 0xffL) != 0L) {
            // Brightness and timer are read together because the title text combines both. The
            // mask 0xc9 covers bits 1, 8, 64 and 128.
            if ((dirtyFlags & 0xc9L) != 0L) {
                LiveData<Integer> brightness;
                LiveData<DetailItem> timer;
                if (viewModel != null) {
                    // read viewModel.brightness
                    brightness = viewModel.getBrightness();
                    // read viewModel.timer
                    timer = viewModel.getTimer();
                } else {
                    brightness = null;
                    timer = null;
                }
                // Registering a null LiveData drops the observer held for that id. Registering the
                // current one routes its future changes to onFieldChange with this id.
                updateLiveDataRegistration(0, brightness);
                updateLiveDataRegistration(3, timer);
                Integer brightnessBoxed;
                if (brightness != null) {
                    brightnessBoxed = brightness.getValue();
                } else {
                    brightnessBoxed = null;
                }
                DetailItem timerValue;
                if (timer != null) {
                    timerValue = timer.getValue();
                } else {
                    timerValue = null;
                }
                // Example: if only the timer changed, the flags are 8, the 0xc1 test fails and
                // brightnessValue is 0. The progress block also tests 0xc1, so the seek bar keeps
                // its current progress.
                brightnessValue = (dirtyFlags & 0xc1L) != 0L ? ViewDataBinding.safeUnbox(brightnessBoxed) : 0;
                if (timerValue != null) {
                    timerName = timerValue.getName();
                } else {
                    timerName = null;
                }
                // The format arguments are the boxed brightness and the timer name, and either can
                // be null when the view model, its LiveData or their values are null.
                settingValueText = titleText.getResources().getString(R.string.mood_light_setting_value, brightnessBoxed, timerName);
            } else {
                settingValueText = null;
                timerName = null;
                brightnessValue = 0;
            }
            // Saved so the same mask test is not repeated below.
            long onOffDirtyFlags = dirtyFlags & 0xc2L;
            if (onOffDirtyFlags != 0L) {
                LiveData<Boolean> onOffStateData;
                if (viewModel != null) {
                    // read viewModel.onOffState
                    onOffStateData = viewModel.getOnOffState();
                } else {
                    onOffStateData = null;
                }
                updateLiveDataRegistration(1, onOffStateData);
                if (onOffStateData != null) {
                    onOffStateValue = onOffStateData.getValue();
                } else {
                    onOffStateValue = null;
                }
                // safeUnbox turns null into false, so a missing value shows as off: the switch and
                // checkbox are unchecked and helpText shows the off string.
                onOffState = ViewDataBinding.safeUnbox(onOffStateValue);
                if (onOffDirtyFlags != 0L) {
                    dirtyFlags |= onOffState ? 512L : 256L;
                }
                onOffText = helpText.getResources()
                        .getString(onOffState ? R.string.mood_light_on : R.string.mood_light_off);
            } else {
                onOffStateValue = null;
                onOffState = false;
                onOffText = null;
            }
            if ((dirtyFlags & 0xc4L) != 0L) {
                LiveData<Boolean> onStateData;
                if (viewModel != null) {
                    // read viewModel.onState
                    onStateData = viewModel.getOnState();
                } else {
                    onStateData = null;
                }
                updateLiveDataRegistration(2, onStateData);
                if (onStateData != null) {
                    onStateValue = onStateData.getValue();
                } else {
                    onStateValue = null;
                }
                // Example: onState true hides the device list. False or null makes safeUnbox
                // return false, so the list is shown.
                deviceListVisible = !ViewDataBinding.safeUnbox(onStateValue);
            } else {
                onStateValue = null;
                deviceListVisible = false;
            }
            if ((dirtyFlags & 0xd0L) != 0L) {
                LiveData<MoodSetting> settings;
                if (viewModel != null) {
                    // read viewModel.settings
                    settings = viewModel.getSettings();
                } else {
                    settings = null;
                }
                updateLiveDataRegistration(4, settings);
                MoodSetting settingsValue;
                if (settings != null) {
                    settingsValue = settings.getValue();
                } else {
                    settingsValue = null;
                }
                List<DetailItem> therapyItems;
                List<DetailItem> themeItems;
                List<DetailItem> animationItems;
                // A null settings value yields defaults: top layout hidden, booking hidden, max
                // brightness 0 and all three item lists null.
                if (settingsValue != null) {
                    topLayoutVisible = settingsValue.isTopLayoutVisible();
                    bookingAvailable = settingsValue.isBookingAvailable();
                    therapyItems = settingsValue.getTherapyItems();
                    themeItems = settingsValue.getThemeItems();
                    maxBrightness = settingsValue.getMaxBrightness();
                    animationItems = settingsValue.getAnimationItems();
                } else {
                    animationItems = null;
                    topLayoutVisible = false;
                    bookingAvailable = false;
                    therapyItems = null;
                    themeItems = null;
                    maxBrightness = 0;
                }
                // The top and bottom layouts are exact opposites whenever this block runs.
                bottomLayoutVisible = !topLayoutVisible;
                // A null list counts as not empty. Example: a settings value whose theme items are
                // null still gives themeVisible true. A null settings value therefore shows all
                // three buttons and the bottom layout, with max brightness 0.
                boolean therapyEmpty = therapyItems != null ? therapyItems.isEmpty() : false;
                boolean themeEmpty = themeItems != null ? themeItems.isEmpty() : false;
                boolean animationEmpty = animationItems != null ? animationItems.isEmpty() : false;
                themeVisible = !themeEmpty;
                animationVisible = !animationEmpty;
                therapyVisible = !therapyEmpty;
            } else {
                therapyVisible = false;
                topLayoutVisible = false;
                bookingAvailable = false;
                animationVisible = false;
                themeVisible = false;
                maxBrightness = 0;
                bottomLayoutVisible = false;
            }
            if ((dirtyFlags & 0xe0L) != 0L) {
                LiveData<String> label;
                if (viewModel != null) {
                    // read viewModel.label
                    label = viewModel.getLabel();
                } else {
                    label = null;
                }
                updateLiveDataRegistration(5, label);
                if (label != null) {
                    labelValue = label.getValue();
                } else {
                    labelValue = null;
                }
            } else {
                labelValue = null;
            }
        } else {
            maxBrightness = 0;
            onStateValue = null;
            onOffStateValue = null;
            onOffState = false;
            timerName = null;
            animationVisible = false;
            settingValueText = null;
            onOffText = null;
            deviceListVisible = false;
            labelValue = null;
            brightnessValue = 0;
            topLayoutVisible = false;
            bookingAvailable = false;
            therapyVisible = false;
            themeVisible = false;
            bottomLayoutVisible = false;
        }
        // Settings-driven visibility. headerLayout and animationButton follow animationVisible,
        // sectionOne follows themeVisible, and sectionTwo follows therapyVisible.
        if ((dirtyFlags & 0xd0L) != 0L) {
            ViewKt.visibleIf(this.headerLayout, animationVisible);
            // Setting the maximum happens before setProgress further down, so in the same pass the
            // new progress is not clamped to an old, smaller maximum.
            this.volumeSeekBar.setMax(maxBrightness);
            ViewKt.visibleIf(this.topLayout, topLayoutVisible);
            ViewKt.visibleIf(this.bottomLayout, bottomLayoutVisible);
            ViewKt.visibleIf(this.therapyButton, therapyVisible);
            ViewKt.visibleIf(this.themeButton, themeVisible);
            ViewKt.visibleIf(this.animationButton, animationVisible);
            ViewKt.visibleIf(this.startBookingDivider, bookingAvailable);
            ViewKt.visibleIf(this.bookingLayout, bookingAvailable);
            ViewKt.visibleIf(this.sectionOne, themeVisible);
            ViewKt.visibleIf(this.sectionTwo, therapyVisible);
        }
        // The title text changes only when brightness, timer, view model or a full pass is
        // flagged.
        if ((dirtyFlags & 0xc9L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, settingValueText);
        }
        if ((dirtyFlags & 0xc2L) != 0L) {
            // The boxed onOffStateValue is passed, so a null value reaches visibleIf as null
            // rather than as false.
            ViewKt.visibleIf(this.titleText, onOffStateValue);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enableSwitch, onOffState);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.helpText, onOffText);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.agreeCheckBox, onOffState);
        }
        // Progress is applied only when brightness, view model or a full pass is flagged, so it is
        // never reset to 0 by a timer-only change.
        if ((dirtyFlags & 0xc1L) != 0L) {
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.volumeSeekBar, brightnessValue);
        }
        // Only bit 128 attaches the listeners. That happens in the first pass and after any later
        // invalidateAll, not on view-model changes.
        if ((dirtyFlags & 0x80L) != 0L) {
            this.enableSwitch.setOnClickListener(mCallback2);
            this.agreeCheckBox.setOnClickListener(mCallback1);
            this.sidePanel.setOnClickListener(mCallback4);
            this.rightPanel.setOnClickListener(mCallback3);
        }
        // The description shows the timer's name alone, on the narrower 0xc8 mask, without
        // brightness.
        if ((dirtyFlags & 0xc8L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, timerName);
        }
        if ((dirtyFlags & 0xc4L) != 0L) {
            ViewKt.visibleIf(this.deviceListLayout, deviceListVisible);
            // emptyView follows the boxed onState value, while deviceListLayout follows its
            // negation computed above.
            ViewKt.visibleIf(this.emptyView, onStateValue);
        }
        if ((dirtyFlags & 0xe0L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, labelValue);
        }
    }
    // Dispatches clicks by the listener id given at construction.
    @Override
    public final void onItemClick(int callbackArg_0, android.view.View callbackArg_1) {
        // The view model is read once at click time. While it is null, any click is ignored.
        MoodLightViewModel2 viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        switch(callbackArg_0) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onAgreeCheckBoxClick();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onEnableSwitchClick();
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onRightPanelClick();
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Id 4 comes from sidePanel's dispatcher and calls onRightButtonClick. Any id
                    // outside 1 to 4 does nothing.
                    viewModel.onRightButtonClick();
                }
                break;
            }
        }
    }
    // Listeners
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Each dispatcher is created once in the constructor and attached to its view only during a
     * full pass, so these references stay the same for the binding's lifetime.
     */
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
