/*
 * Binds a conference participant row from a Participant. setItem stores it and requests a rebind,
 * invalidateAll forces a full one, and executeBindings reads the name and profile image from the
 * item and hands them to the title text and icon views. The dirty flags are swapped out under the
 * object lock before any view is touched.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.skt.nugumobilecall.CallCodes;

/**
 * Dirty bits: 0x1 item, 0x2 full invalidate. The item is not observed, so title and photo are read
 * again only on setItem or invalidateAll.
 */
public class HolderRecentVoiceConferenceDetailParticipantBindingImpl extends HolderRecentVoiceConferenceDetailParticipantBinding {

    /**
     * Both are null because there are no included layouts and no views located by id.
     */
    private static final IncludedLayouts includes;
    private static final SparseIntArray sViewsWithIds;
    static {
        includes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    /**
     * Icon in slot 1 and title in slot 2. The root LinearLayout is slot 0 and receives no data.
     */
    private final android.widget.ImageView iconView;
    private final android.widget.TextView titleText;

    public HolderRecentVoiceConferenceDetailParticipantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 slots: root, icon and title, indices 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, sViewsWithIds));
    }
    private HolderRecentVoiceConferenceDetailParticipantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because the item is a plain field and nothing is registered for
        // change events.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x2 instead of ORing it in. A pending 0x1 may be dropped, but 0x2 alone passes the
     * same 0x3 mask, so the item is still read.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only CODE_THREE sets the item. Other ids return false.
        if (CallCodes.CODE_THREE == variableId) {
            // The cast throws ClassCastException for a value that is not a Participant.
            setItem((com.skt.nugumobilecall.ui.voiceconference.history.item.Participant) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * ORs in 0x1 so a pending full invalidate is kept, then notifies CODE_THREE listeners and
     * schedules executeBindings.
     */
    public void setItem(com.skt.nugumobilecall.ui.voiceconference.history.item.Participant Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(CallCodes.CODE_THREE);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Example: if setItem runs before the first pass, the copied flags are 0x3 (0x2 from the
        // constructor plus 0x1), and one pass binds both views.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitleGetValue = null;
        java.lang.String itemPhotoUrlGetValue = null;
        // Read once, so the name and image in one pass come from the same item.
        com.skt.nugumobilecall.ui.voiceconference.history.item.Participant item = this.item;

        // 0x3 covers a new item and a full invalidate.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.title
                    itemTitleGetValue = item.getName();
                    // read item.photoUrl
                    itemPhotoUrlGetValue = item.getProfileImage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null item, both the photo URL and the title are passed as null.
            com.skt.nugumobilecall.ui.home.HomeBindingsKt.bindProfileUrl(this.iconView, itemPhotoUrlGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTitleGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
