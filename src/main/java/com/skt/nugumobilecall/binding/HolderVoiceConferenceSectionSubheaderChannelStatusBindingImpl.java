/*
 * Fills the title TextView from a SectionHeader item. setItem, reached directly or through
 * setVariable with BR.item, stores the item, sets bit 0x1 and requests a rebind, while
 * invalidateAll sets 0x2. executeBindings takes both bits under the lock and writes the item's
 * title when either is set. No LiveData is observed, so the dirty bits and requestRebind are the
 * only way the view is updated.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Shows a ConferenceDetailState.SectionHeader title in a FrameLayout container. Slot 0 of the
 * mapped views is the container and slot 1 is the title text.
 */
public class HolderVoiceConferenceSectionSubheaderChannelStatusBindingImpl extends com.skt.nugumobilecall.binding.HolderVoiceConferenceSectionSubheaderChannelStatusBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.FrameLayout container;

    public HolderVoiceConferenceSectionSubheaderChannelStatusBindingImpl(androidx.databinding.DataBindingComponent vcInstance, View root) {
        // Maps 2 views. There are no included layouts and no views found only by id.
        this(vcInstance, root, ViewDataBinding.mapBindings(vcInstance, root, 2, sIncludes, sViewsWithIds));
    }
    private HolderVoiceConferenceSectionSubheaderChannelStatusBindingImpl(androidx.databinding.DataBindingComponent vcInstance, View root, Object[] bindings) {
        // The TextView goes to the base constructor, which Java runs before this class stores
        // container.
        super(vcInstance, root, 0, (android.widget.TextView) bindings[1]
        );
        this.container = (android.widget.FrameLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views.
        this.container.setTag(null);
        this.titleText.setTag(null);
        // setRootTag stores this binding on the root so it can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false and leaves the item unchanged.
        if (com.skt.nugumobilecall.BR.item == variableId) {
            // The cast throws ClassCastException if the value is not a SectionHeader. Null is
            // accepted.
            setItem((com.skt.nugumobilecall.ui.voiceconference.detail.participant.SectionHeader) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

            public void invalidateAll() {
                synchronized(this) {
                        // 0x2 is the full-rebind flag. executeBindings tests 0x3, so this flag or
                        // setItem's 0x1 updates the title.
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

            public void setItem(com.skt.nugumobilecall.ui.voiceconference.detail.participant.SectionHeader Item) {
            // Stored in the base class's viewModel field, which executeBindings reads.
            this.viewModel = Item;
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // requestRebind only schedules the pass; the title itself changes in executeBindings.
            notifyPropertyChanged(com.skt.nugumobilecall.BR.item);
            super.requestRebind();
            }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock. A setter that runs during the bind then
            // sets fresh flags and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleItemTitle = null;
        // Read once into a local, so the whole pass uses one item even if setItem runs meanwhile.
        com.skt.nugumobilecall.ui.voiceconference.detail.participant.SectionHeader titleItem = viewModel;

        // Example: after only setItem the flags are 0x1, and 0x1 & 0x3 is nonzero, so the title is
        // written.
        if ((dirtyFlags & 0x3L) != 0) {


                // A null item leaves the title null, which clears the text view.
                if (titleItem != null) {
                    // read titleItem.title
                    titleItemTitle = titleItem.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleItemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
