/*
 * Drives a nickname editor from two settable values. setFriendDetail and setContact store their
 * value and set bits 0x1 and 0x2, invalidateAll resets the flags to 0x4, and each requests a
 * rebind. executeBindings snapshots and clears the flags. When any of the three bits is present,
 * it hands the editor, the contact and the friend detail to bindNicknameEdit in one call.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.ViewIds;
import com.skt.nugumobilecall.ui.friend.detail.FriendEditViewModel;
import com.skt.nugumobilecall.ui.home.HomeBindingsKt;
import com.skt.nugumobilecall.ui.home.contacts.model.ContactEdit;
import com.skt.nugumobilecall.widget.NicknameEditView;

/**
 * Binds the nickname editor from a contact and the friend detail model. Both values feed one
 * adapter call.
 */
public class HolderFriendEditHeaderBindingImpl extends HolderFriendEditHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Built once in the static block below and passed to mapBindings on every construction.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The label is mapped by id into slot 2; the edit view sits in slot 1 and the root in slot
        // 0.
        viewIdMap.put(ViewIds.nicknameLabel, 2);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    // bit flags of the values that need rebinding; all bits set means everything
    private long dirtyFlags = 0xffffffffffffffffL;

    public HolderFriendEditHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, editor and label, read by the private constructor at indexes 0, 1 and
        // 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // CODE_FIVE sets the friend detail and CODE_THREE the contact. Unknown ids return false so
        // callers can tell nothing was stored.
        if (CallCodes.CODE_FIVE == variableId) {
            setFriendDetail((FriendEditViewModel) value);
        }
        else if (CallCodes.CODE_THREE == variableId) {
            setContact((ContactEdit) value);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    @UiThread
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-invalidate bit; the 0x7 mask in executeBindings includes it.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public void setContact(@Nullable ContactEdit Contact) {
        this.mContactModel = Contact;
        synchronized (this) {
            // The contact uses bit 0x2 and the friend detail 0x1. Any of the three bits reruns the
            // nickname binding.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(CallCodes.CODE_THREE);
        super.requestRebind();
    }

    /**
     * Stores the view model before marking 0x1, so the scheduled pass reads the new value.
     */
    public void setFriendDetail(@Nullable FriendEditViewModel FriendDetail) {
        this.mFriendDetail = FriendDetail;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(CallCodes.CODE_FIVE);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal;
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            // Clearing under the lock keeps a change made during the bind for the next pass.
            dirtyFlags = 0;
        }
        // Both fields are read after the flags are cleared, so the pass uses their latest values.
        FriendEditViewModel friendDetail = this.mFriendDetail;
        ContactEdit contactModel = this.mContactModel;

        // Example: setFriendDetail(model) leaves the flags at 0x1, and 0x1 & 0x7 is 1, so
        // bindNicknameEdit runs with model and the current contact, which may still be null.
        if ((dirtyFlagsLocal & 0x7L) != 0) {
            // Either value may be null here; bindNicknameEdit receives them unchanged.
            HomeBindingsKt.bindNicknameEdit(this.nicknameView, contactModel, friendDetail);
        }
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

    private HolderFriendEditHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 0 local fields: neither variable is observed, so onFieldChange never has work.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (NicknameEditView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The label from slot 2 goes to the superclass but is never stored, so only the root and
        // editor have their tags cleared.
        this.nicknameView.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which calls bindNicknameEdit with both values still null.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        return false;
    }

}
