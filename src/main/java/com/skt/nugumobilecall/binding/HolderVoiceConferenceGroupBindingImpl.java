/*
 * Binds one conference group row. setStyle and setModel store a value, raise a dirty bit and
 * request a rebind. executeBindings then takes a snapshot of the bits and clears them under the
 * lock, fills the name, the member-count line and the on/off icon from the group, and on a full
 * rebind attaches two click listeners. Clicks come back through handleClick with id 1 for the row
 * and 2 for the icon. Each branch reads the current fields and calls the view model. The
 * constructor builds both listeners before invalidateAll, so the first pass attaches non-null
 * listeners.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Row for one VoiceConferenceGroup. It shows the group's name, a member-count line and an on/off
 * icon, and routes row and icon clicks to the view model.
 */
public class HolderVoiceConferenceGroupBindingImpl extends HolderVoiceConferenceGroupBinding implements com.skt.nugumobilecall.generated.callback.BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Both listeners are created once in the constructor. The id each one carries (1 for the row,
     * 2 for the icon) picks the branch in handleClick.
     */
    private final View.OnClickListener itemClickListener;
    private final View.OnClickListener iconClickListener;
    // views
    @NonNull
    private final android.widget.LinearLayout itemContainer;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.ImageView iconImage;
    // dirty bits: 0x1 item, 0x2 view model, 0x4 rebind all, 0x8/0x10 icon branch
    private long mDirtyFlags = -1L;
    public HolderVoiceConferenceGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four tagged slots: 0 item container, 1 name text, 2 title text, 3 icon image. The flags
        // start at -1 until invalidateAll sets them to 0x4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HolderVoiceConferenceGroupBindingImpl(DataBindingComponent bindingComponent, View root,
                                           Object[] bindings) {
        // bindings[1] becomes the base class's titleView, which receives the group name.
        // bindings[2] is kept here as titleText and gets the member-count line.
        super(bindingComponent, root, 0
              , (android.widget.TextView) bindings[1]
              );
        // Each view's tag is cleared once mapBindings has located it. setRootTag(root) then
        // records this binding on the root view.
        this.titleView.setTag(null);
        this.itemContainer = (android.widget.LinearLayout) bindings[0];
        this.itemContainer.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[3];
        this.iconImage.setTag(null);
        setRootTag(root);
        // listeners
        iconClickListener = new com.skt.nugumobilecall.generated.callback.BindingClickListener(this, 2);
        itemClickListener = new com.skt.nugumobilecall.generated.callback.BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no observable field is tracked and a field change never
        // requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // CODE_THREE sets the group and CODE_FIVE the view model. Any other id returns false.
        if (com.skt.nugumobilecall.CallCodes.CODE_THREE == variableId) {
            setStyle((com.skt.nugumobilecall.ui.home.conference.model.VoiceConferenceGroup) variable);
        }
        else if (com.skt.nugumobilecall.CallCodes.CODE_FIVE == variableId) {
            setModel((com.skt.nugumobilecall.ui.home.voiceconference.VoiceConferenceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void invalidateAll() {
        // The bits are assigned, not OR-ed, so pending 0x1 and 0x2 bits are dropped. 0x4 falls
        // inside the 0x5 mask and redraws everything those bits would.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the initial -1 and the 0x2 model bit
            // that redraws nothing.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock. A setter that runs during this pass sets
        // fresh bits and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int styleMemberCount = 0;
        java.lang.String titleTextResourcesGetStringStyleMemberCount = null;
        // The group is read once into a local, so a whole pass uses one group even if setStyle
        // runs meanwhile.
        com.skt.nugumobilecall.ui.home.conference.model.VoiceConferenceGroup style = this.style;
        android.graphics.drawable.Drawable iconImageAndroidViewViewGetContextStyleMemberCountGT0IconImageAndroidViewViewGetContextDrawableDrawableOnDrawableDrawableOff = null;
        java.lang.String styleName = null;
        boolean styleMemberCountGT0 = false;

        // 0x5 means a new group (0x1) or a full rebind (0x4). A new view model (0x2) alone redraws
        // nothing, since the model is read only when a click arrives.
        if ((dirtyFlags & 0x5L) != 0) {



                // With no group, the name stays null and the count stays 0. That gives the off
                // icon and a count line formatted with 0.
                if (style != null) {
                    styleName = style.getName();
                    styleMemberCount = style.getMemberCount();
                }


                // Example: a group with 3 members gives drawableOn and memberCountFormat filled
                // with 3, while 0 members gives drawableOff.
                styleMemberCountGT0 = (styleMemberCount) > (0);
            if((dirtyFlags & 0x5L) != 0) {
                if(styleMemberCountGT0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // The drawable is resolved through AppCompatResources with the icon view's own
                // context, choosing between the two ids by the count test above.
                iconImageAndroidViewViewGetContextStyleMemberCountGT0IconImageAndroidViewViewGetContextDrawableDrawableOnDrawableDrawableOff = androidx.appcompat.content.res.AppCompatResources.getDrawable(iconImage.getContext(), styleMemberCountGT0 ? com.skt.nugumobilecall.DrawableIds.drawableOn : com.skt.nugumobilecall.DrawableIds.drawableOff);


                // memberCountFormat takes the count as its single format argument. The line is
                // rebuilt on every group change or full rebind, even when the count is unchanged.
                titleTextResourcesGetStringStyleMemberCount = titleText.getResources().getString(com.skt.nugumobilecall.StringIds.memberCountFormat, styleMemberCount);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // All three views are written under the same mask. A pass with no group therefore
            // writes a null name and the off icon instead of keeping the previous group's values.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, styleName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleTextResourcesGetStringStyleMemberCount);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconImage, iconImageAndroidViewViewGetContextStyleMemberCountGT0IconImageAndroidViewViewGetContextDrawableDrawableOnDrawableDrawableOff);
        }
        // Click listeners are attached only on a full rebind, the first pass after construction or
        // invalidateAll. They read the current fields at click time, so later setStyle or setModel
        // calls need no re-attach.
        if ((dirtyFlags & 0x4L) != 0) {
            this.itemContainer.setOnClickListener(itemClickListener);
            this.iconImage.setOnClickListener(iconClickListener);
        }
    }

    /**
     * Stores the group and marks bit 0x1. notifyPropertyChanged tells observers about CODE_THREE,
     * and requestRebind schedules executeBindings instead of binding at once.
     */
    public void setStyle(@Nullable com.skt.nugumobilecall.ui.home.conference.model.VoiceConferenceGroup Style) {
        this.style = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.skt.nugumobilecall.CallCodes.CODE_THREE);
        super.requestRebind();
    }

    /**
     * Marks bit 0x2, which no mask in executeBindings includes. The stored model is picked up by
     * the next handleClick.
     */
    public void setModel(@Nullable com.skt.nugumobilecall.ui.home.voiceconference.VoiceConferenceViewModel Model) {
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.skt.nugumobilecall.CallCodes.CODE_FIVE);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int callbackArg_0, android.view.View callbackArg_1) {
        // Fields are read when the click happens, so the latest group and model are used. Without
        // a model the click does nothing, and the group may be null and is passed on as it is.
        switch(callbackArg_0) {
            // Row click selects the group.
            case 1: {
                boolean modelJavaLangObjectNull = false;
                // Both fields are copied into locals, so the null test and the call use the same
                // model even if a setter runs at the same time.
                com.skt.nugumobilecall.ui.home.conference.model.VoiceConferenceGroup style = this.style;
                com.skt.nugumobilecall.ui.home.voiceconference.VoiceConferenceViewModel model = this.model;


                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    // selectGroup receives the group currently bound to this row, or null if none
                    // has been set.
                    model.selectGroup(style);
                }
                break;
            }
            // Icon click loads that group's members.
            case 2: {
                boolean modelJavaLangObjectNull = false;
                com.skt.nugumobilecall.ui.home.conference.model.VoiceConferenceGroup style = this.style;
                com.skt.nugumobilecall.ui.home.voiceconference.VoiceConferenceViewModel model = this.model;


                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    // loadGroupMembers is given the same group that a row click would pass to
                    // selectGroup.
                    model.loadGroupMembers(style);
                }
                break;
            }
        }
    }
}
