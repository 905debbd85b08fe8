/*
 * Fills one conference call-history row from a CallEntry. setHistoryItem stores the entry, sets
 * dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2 for a full rebind.
 * executeBindings snapshots and clears these bits under the object lock and reads direction, time,
 * isMissedCall and duration from the entry. It records the chosen branch in extra bits of its
 * local copy, resolves strings and drawables, then writes title, icon, badge text, badge
 * visibility and subtitle together. Every method that touches mDirtyFlags guards it with
 * synchronized(this).
 */
package com.skt.nugumobilecall.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilebase.ui2.ViewKt;
import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.DrawableIds;
import com.skt.nugumobilecall.StringIds;
import com.skt.nugumobilecall.ui.voiceconference.history.item.CallEntry;

/**
 * Binds one conference history row. The title and icon come from the entry's type and direction, a
 * badge shows for entries that are not incoming, and the subtitle is copied over.
 */
public class HolderRecentVoiceConferenceDetailCallHistoryEntryBindingImpl extends HolderRecentVoiceConferenceDetailCallHistoryEntryBinding {

    /**
     * Both statics are null because the row has no included layouts, and views are located by
     * their binding tags rather than by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Root ConstraintLayout from slot 0. Only its tag is cleared, and nothing is bound to it.
     */
    @NonNull
    private final ConstraintLayout mRootLayout;
    @Nullable
    private final TextView mBadgeView;

    public HolderRecentVoiceConferenceDetailCallHistoryEntryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root 0, icon 1, title 2, subtitle 3, badge 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Accepts only CallCodes.item and casts the value to CallEntry, so a value of another type
     * throws ClassCastException. Any other id returns false without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (CallCodes.item == variableId) {
            setHistoryItem((CallEntry) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the full rebind. Mask 0x3 covers it together with 0x1, which is set by
            // setHistoryItem.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * All bits are set at creation, and the constructor's invalidateAll then replaces this with
     * 0x2.
     */
    private long mDirtyFlags = -1L;

    /**
     * The entry is stored before bit 0x1 is marked, so the next executeBindings sees it. The bit
     * is ORed in, which keeps a pending full rebind.
     */
    public void setHistoryItem(@Nullable CallEntry historyItem) {
        this.mHistoryItem = historyItem;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(CallCodes.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a setHistoryItem during this
        // pass sets 0x1 again and triggers another pass instead of being lost. The extra bits ORed
        // in below go only into the copy and are never written back.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        boolean badgeVisible = false;
        boolean historyItemTypeSend = false;
        Drawable directionIcon = null;
        java.lang.String titleTextKey = null;
        java.lang.String directionText = null;
        Drawable itemIcon = null;
        java.lang.String titleText = null;
        java.lang.String resolvedTitle = null;
        // Read once into a local, so every value in this pass comes from the same entry even if
        // mHistoryItem is replaced meanwhile.
        CallEntry historyItem = mHistoryItem;
        boolean historyItemIsIncoming = false;
        java.lang.String badgeText = null;
        CallEntry.CallDirection historyItemTypeSendJavaLangObjectNull = null;
        // historyItem.type == CallDirection.SEND
        CallEntry.CallDirection Enumsed = CallEntry.CallDirection.SEND;
        boolean notIncoming = false;
        java.lang.String subtitleText = null;


        if ((dirtyFlags & 0x3L) != 0) {
            // A null item counts as neither SEND nor incoming. It gets the default title and icon
            // and a visible badge with null text.
            if (historyItem != null) {
                // read historyItem.type == CallDirection.SEND
                historyItemTypeSendJavaLangObjectNull = historyItem.getDirection();
                // This is an enum identity test. A null direction compares unequal, so such an
                // entry takes the non-SEND path.
                historyItemTypeSend = (historyItemTypeSendJavaLangObjectNull) == (Enumsed);
                // read historyItem.subtitle
                subtitleText = historyItem.getTime();
                // read historyItem.isIncoming
                historyItemIsIncoming = historyItem.isMissedCall();
                // read historyItem.badgeText
                badgeText = historyItem.getDurationTime();
            }
            // sent items take the send title and icon, the others depend on isIncoming
            if((dirtyFlags & 0x3L) != 0) {
                // 0x20 and 0x80 mark the SEND branch. 0x10 and 0x40 mean the direction text and
                // icon still have to be resolved. For example, an incoming non-SEND entry ends up
                // with 0x10, 0x40, 0x200 and 0x8 added.
                if(historyItemTypeSend) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
            // 0x100/0x200 and 0x4/0x8 record which direction variant applies. The lookups below
            // test isIncoming directly and never read these bits.
            if((dirtyFlags & 0x10L) != 0) {
                if(historyItemIsIncoming) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x40L) != 0) {
                if(historyItemIsIncoming) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            notIncoming = !(historyItemIsIncoming);

        }
        // The direction resources are looked up only for non-SEND entries, so a SEND entry skips
        // these lookups.
        if((dirtyFlags & 0x40L) != 0) {
            // Example: a non-SEND entry whose isMissedCall is true gets 0x40, so this loads
            // historyIconIncoming. A SEND entry never sets 0x40 and leaves directionIcon null.
            if(historyItemIsIncoming) {
                directionIcon = AppCompatResources.getDrawable(this.iconView.getContext(), DrawableIds.historyIconIncoming);
            }
            else {
                directionIcon = AppCompatResources.getDrawable(this.iconView.getContext(), DrawableIds.historyIconDefault);
            }
        }
        // This is the same branch as the icon. Bit 0x10 is set only for non-SEND entries, so a
        // SEND pass leaves directionText null and uses historySend below.
        if((dirtyFlags & 0x10L) != 0) {
            if(historyItemIsIncoming) {
                directionText = this.titleView.getResources().getString(StringIds.historyIncoming);
            }
            else {
                directionText = this.titleView.getResources().getString(StringIds.historyDefault);
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(historyItemTypeSend) {
                // Example: a SEND entry bound by setHistoryItem has flags 0x1 plus 0x20 and 0x80,
                // so only this branch loads resources, giving the historySend string and the
                // historyIconSend drawable.
                resolvedTitle = this.titleView.getResources().getString(StringIds.historySend);
                itemIcon = AppCompatResources.getDrawable(this.iconView.getContext(), DrawableIds.historyIconSend);
            }
            else {
                // For a non-SEND entry, the title and icon are the direction variants resolved
                // above.
                resolvedTitle = directionText;
                itemIcon = directionIcon;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(historyItemTypeSend) {
                titleTextKey = resolvedTitle;
                titleText = titleTextKey;
                // Badge visibility depends only on isIncoming, and both branches compute it the
                // same way.
                badgeVisible = notIncoming;
            }
            else {
                titleTextKey = directionText;
                titleText = titleTextKey;
                badgeVisible = notIncoming;
            }
        }
        // All five writes happen together whenever bit 0x1 or 0x2 is set, so a rebind always
        // rewrites the whole row, including null texts and a null drawable.
        if((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleText);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(iconView, itemIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mBadgeView, badgeText);
            // ViewKt.visibleIf is given the badge view and the computed boolean. The badge text is
            // set before it regardless of visibility.
            ViewKt.visibleIf(mBadgeView, badgeVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
        }
    }

    /**
     * Reports pending work while any dirty bit is non-zero, including the initial all-set value.
     * executeBindings clears the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Zero local fields are passed because nothing observable is registered for this row.
     */
    private HolderRecentVoiceConferenceDetailCallHistoryEntryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
        );
        // Tags are cleared after mapping so the binding tags do not stay on the views.
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // The badge view is held here rather than in the base class.
        this.mBadgeView = (TextView) bindings[4];
        this.mBadgeView.setTag(null);
        this.subtitleView.setTag(null);

        // setRootTag links the root view to this binding, and invalidateAll then queues the first
        // full bind with flags 0x2.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Always false, since no observable field exists to report a change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
