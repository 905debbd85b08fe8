/*
 * Binds one participant row of a room detail list: a LinearLayout holding a name TextView and a
 * profile ImageView. setItem stores the participant and sets bit 0x2, and invalidateAll, called
 * from the constructor, assigns bit 0x4. executeBindings copies and clears the flags under the
 * lock. When either bit is set, it writes the participant's name with the TextView adapter and
 * passes its profile image string to HomeBindingsKt.bindProfileUrl. Nothing is observed, so the
 * row redraws only through these setters.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.CallCodes;

/**
 * Binds a participant row: name into nameView and profile image into profileImage. Flags: 0x2
 * item, 0x4 full rebind.
 */
public class HolderRoomDetailMemberBindingImpl extends HolderRoomDetailMemberBinding {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id-only views are listed, so all three binding slots come from tagged views in the
     * layout.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Starts at -1, so every bit reads dirty. The constructor's invalidateAll narrows it to 0x4,
     * which still triggers the first full bind.
     */
    private long dirtyFlags = -1;

    public HolderRoomDetailMemberBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root layout, 1 the profile image and 2 the name text, which is
        // what the casts in the private constructor expect.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private HolderRoomDetailMemberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observed LiveData slots, so onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (android.widget.ImageView) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Tags were only needed to locate the views during mapping, so each is cleared once its
        // view is captured.
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.profileImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        boolean variableSet = true;
        // Returns true for both recognised ids, even though only ITEM affects the views. Any other
        // id returns false, so the caller knows the variable was not applied.
        if (CallCodes.VIEW_MODEL == variableId) {

            // Accepted under the view model id, but setSummary stores nothing and marks nothing
            // dirty.
            setSummary((com.skt.nugumobilecall.ui.voiceconference.detail.VoiceConferenceRoomDetailViewModel) variable);
        } else if (CallCodes.ITEM == variableId) {

            setItem((com.skt.nugumobilecall.ui.voiceconference.detail.participant.RoomDetailParticipant) variable);
        } else {

            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x4 alone satisfies the 0x6 mask and any earlier
            // pending bits add nothing.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // The summary is not used by this layout.
    public void setSummary(@Nullable com.skt.nugumobilecall.ui.voiceconference.detail.VoiceConferenceRoomDetailViewModel Summary) {
    }

    public void setItem(@Nullable com.skt.nugumobilecall.ui.voiceconference.detail.participant.RoomDetailParticipant Item) {
        // Only the item drives redraws. Setting it marks 0x2, which falls within the 0x6 mask in
        // o().
        this.viewModel = Item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies under the ITEM id, then schedules executeBindings, so the views change on the
        // next pass rather than in this call.
        notifyPropertyChanged(CallCodes.ITEM);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, means executeBindings still has work to do.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setItem that arrives during
            // binding sets its bit for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemName = null;
        java.lang.String itemProfileImage = null;
        com.skt.nugumobilecall.ui.voiceconference.detail.participant.RoomDetailParticipant item = viewModel;
        // A null item binds null to both views.
        if ((dirtyFlags & 0x6L) != 0) {
            // item != null
            boolean itemJavaLangObjectNull = false;


            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {

                // item.getName()
                itemName = item.getName();
                // item.getProfileImage()
                itemProfileImage = item.getProfileImage();
            }
        }
        // Example: after setItem the flags are 0x2, and 0x2 & 0x6 is nonzero, so both views are
        // rewritten from the new participant, or with null if it is null.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemName);
            com.skt.nugumobilecall.ui.home.HomeBindingsKt.bindProfileUrl(this.profileImage, itemProfileImage);
        }
    }
}
