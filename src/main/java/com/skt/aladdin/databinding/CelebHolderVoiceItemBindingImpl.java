/*
 * Binds one celeb voice row: CelebVoice's name, description and thumbnail URL fill the name,
 * subtitle and image views. A tap on the root calls onVoiceDetailClick and a tap on actionView
 * calls onVoiceCodeClick, both on the view model and both with the current item. setItem and
 * setViewModel store a value, set a dirty bit and request a rebind. executeBindings snapshots and
 * clears the bits, then rebinds for the item bit or the full-rebind bit. Two dispatchers with ids
 * 1 and 2 are built in the constructor and attached on the first full rebind, and onItemClick
 * tells them apart by that id.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.login2.ViewBindings;
import com.skt.aladdin.ui.services.celeb.CelebViewModel;
import com.skt.aladdin.ui.services.celeb.model.CelebVoice;

/**
 * Binds a CelebVoice's name, description and image URL. A root click calls onVoiceSelected and an
 * actionView click calls onAlarmSelected. Bits: 0x1 view model, 0x2 item, 0x4 full rebind.
 */
public class CelebHolderVoiceItemBindingImpl extends CelebHolderVoiceItemBinding implements ViewClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Slot 0; the id-1 listener is attached to it.
     */
    private final ConstraintLayout rootLayout;
    private final android.view.View.OnClickListener firstClickListener;
    private final android.view.View.OnClickListener secondClickListener;
    /**
     * Every bit is set at construction; the constructor's invalidateAll then replaces them with 4.
     */
    private long dirtyFlags = -1;
    public CelebHolderVoiceItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 views are mapped: root at index 0, then image, action, subtitle and name at 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CelebHolderVoiceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No LiveData is observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (ImageView) bindings[1]
                );
        this.nameView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        this.actionView.setTag(null);
        this.imageView.setTag(null);
        setRootTag(root);
        // Id 1 goes with the root, and onItemClick maps it to onVoiceDetailClick.
        firstClickListener = new ViewClickDispatcher(this, 1);
        // Source ids 1 and 2 select the branch in _internalCallbackOnClick.
        secondClickListener = new ViewClickDispatcher(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // 5 is the view model and 3 is the item; any other id returns false.
        if (5 == variableId) {
            setViewModel((CelebViewModel) value);
        }
        else if (3 == variableId) {
            setItem((CelebVoice) value);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 4 is in both masks, so the texts, the image and both
            // listeners are set.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    public void setItem(CelebVoice item) {
        // Stored before the bit is set, so the rebind sees the new item.
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setViewModel(CelebViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 is outside both masks in executeBindings, so a new view model changes
            // nothing on screen; the listeners read it at click time.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read into a local once, so all three getters use the same item.
        CelebVoice voiceItem = item;
        String voiceItemGetName = null;
        String voiceItemGetDesc = null;
        String voiceItemGetImageUrl = null;

        // With a null item, null text and a null image URL are passed on.
        if ((dirtyFlags & 0x6L) != 0) {
                    if (voiceItem != null) {
                        // read voiceItem.getDesc()
                        voiceItemGetDesc = voiceItem.getDesc();
                        // read voiceItem.getName()
                        voiceItemGetName = voiceItem.getName();
                        // read voiceItem.getImageUrl()
                        voiceItemGetImageUrl = voiceItem.getThumbnailUrl();
                    }
        }
        // Example: setItem alone gives 0x2. 0x2 & 0x6 is nonzero, so the views are rebound, while
        // 0x2 & 0x4 is zero, so the listeners are not attached again.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, voiceItemGetName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, voiceItemGetDesc);
            ViewBindings.bindImage(this.imageView, voiceItemGetImageUrl);

        }
        // Both listeners are attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(firstClickListener);
            this.actionView.setOnClickListener(secondClickListener);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        CelebViewModel viewModel = this.viewModel;
        // voiceItem
        CelebVoice voiceItem = item;



        // Other source ids do nothing. A null view model makes either click a no-op, and voiceItem
        // may be null.
        switch(sourceId) {
            // Root click, from the id-1 dispatcher.
            case 1: {
                if (viewModel != null) {
                    viewModel.onVoiceDetailClick(voiceItem);
                }
                break;
            }
            // actionView click, from the id-2 dispatcher.
            case 2: {
                if (viewModel != null) {
                    viewModel.onVoiceCodeClick(voiceItem);
                }
                break;
            }
        }
    }
}
