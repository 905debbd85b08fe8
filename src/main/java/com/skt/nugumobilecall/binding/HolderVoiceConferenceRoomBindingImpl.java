/*
 * Binds a conference room card. setCardData and setHandler store their values, set bits 0x2 and
 * 0x1, and request a rebind. executeBindings rewrites the name and the attendee count when card
 * data or a full rebind is pending. Only on a full rebind does it attach the click listener and
 * pass the default profile drawable to HomeBindingsKt.bindProfileData for the arrow view. Clicks
 * come back through handleClick, which gives the current room to the handler's selectRoom.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.DrawableIds;
import com.skt.nugumobilecall.StringIds;
import com.skt.nugumobilecall.generated.callback.BindingClickListener;
import com.skt.nugumobilecall.ui.home.HomeBindingsKt;
import com.skt.nugumobilecall.ui.home.voiceconference.VoiceConferenceViewModel;
import com.skt.nugumobilecall.ui.home.conference.model.VoiceConferenceRoom;

/**
 * Binds a conference room card: the room name, the attendee count text, and a profile image on the
 * arrow view. A click on the root selects the room through the handler.
 */
public class HolderVoiceConferenceRoomBindingImpl extends HolderVoiceConferenceRoomBinding implements BindingClickListener.ClickCallback {

    // views
    @NonNull
    private final LinearLayout mRootLayout;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public HolderVoiceConferenceRoomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root 0, arrow image 1, name text 2, count text 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts the view model and the room under their CallCodes ids. Any other id returns
        // false.
        if (CallCodes.viewModel == variableId) {
            setHandler((VoiceConferenceViewModel) variable);
        } else if (CallCodes.item == variableId) {
            setCardData((VoiceConferenceRoom) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is the full rebind, tested with 0x2 (card data) through mask 0x6. The
            // handler bit 0x1 is never tested in executeBindings.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * mCountView receives the attendee count text, while the base class's countView receives the
     * room name.
     */
    private final TextView mCountView;
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x4.
     */
    private long mDirtyFlags = -1L;
    /**
     * Built once in the constructor with id 1, after every view field is assigned.
     */
    @Nullable
    private final View.OnClickListener mCallback;
    /**
     * Bit 0x2 makes the next pass rewrite the name and the attendee count, but not the listener or
     * the image.
     */
    public void setCardData(@Nullable VoiceConferenceRoom cardData) {
        this.mData = cardData;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(CallCodes.item);
        super.requestRebind();
    }

    /**
     * Bit 0x1 falls outside every mask in executeBindings, so no view changes. The new handler is
     * used from the next click on.
     */
    public void setHandler(@Nullable VoiceConferenceViewModel handler) {
        this.mHandler = handler;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(CallCodes.viewModel);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // Both values are read when the click happens, so a card rebound to another room selects
        // the new room. A null cardData is passed on unchanged.
        VoiceConferenceRoom cardData = mData;
        VoiceConferenceViewModel handler = mHandler;

        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {
            handler.selectRoom(cardData);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so a setter that runs during this
            // pass leaves bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        int cardDataNumOfAttendees = 0;
        java.lang.String attendeeCountText = null;
        // The room is read once, so the name and the count in one pass come from the same object.
        VoiceConferenceRoom cardData = mData;
        java.lang.String cardDataName = null;
        android.graphics.drawable.Drawable arrowViewAndroidAttrButtonBackgroundArrowViewAndroidAttrButtonBackgroundIcon = null;

        if ((dirtyFlags & 0x6L) != 0) {
            if (cardData != null) {
                // read cardData.name
                cardDataName = cardData.getName();
                // read cardData.numOfAttendees
                cardDataNumOfAttendees = cardData.getNumOfAttendees();
            }
            // With a null cardData the count stays 0, so the text is formatted for 0 attendees.
            attendeeCountText = mCountView.getResources().getString(StringIds.attendeeCount, cardDataNumOfAttendees);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // countView is the base class's view built from bindings[2]. It gets the room name,
            // which is null when no room is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countView, cardDataName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mCountView, attendeeCountText);
        }
        // The listener and the profile image are set only on a full rebind, not on a data change.
        // The image is always the default profile drawable, whatever the room.
        if((dirtyFlags & 0x4L) != 0) {
            this.mRootLayout.setOnClickListener(mCallback);
            arrowViewAndroidAttrButtonBackgroundArrowViewAndroidAttrButtonBackgroundIcon = AppCompatResources.getDrawable(
                    this.arrowView.getContext(),
                    DrawableIds.defaultProfile);
            HomeBindingsKt.bindProfileData(arrowView, arrowViewAndroidAttrButtonBackgroundArrowViewAndroidAttrButtonBackgroundIcon);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including 0x1, whose pass redraws nothing.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private HolderVoiceConferenceRoomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The superclass takes (count text, arrow), which maps to bindings 2 and 1.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (ImageView) bindings[1]
        );
        // Each view's tag is cleared once mapBindings has located it. setRootTag(root) then links
        // the root view to this binding.
        this.countView.setTag(null);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mCountView = (TextView) bindings[3];
        this.mCountView.setTag(null);
        this.arrowView.setTag(null);

        setRootTag(root);
        // listeners
        mCallback = new BindingClickListener(this, 1);
        // This runs after mCallback is assigned, so the full rebind attaches a non-null listener.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked, so field changes never request a rebind.
        return false;
    }

}
