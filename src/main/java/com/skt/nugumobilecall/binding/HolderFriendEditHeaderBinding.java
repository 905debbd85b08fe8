/*
 * Abstract base that publishes the nickname editor view and keeps the contact and friend-detail
 * values a subclass binds into it.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.ui.friend.detail.FriendEditViewModel;
import com.skt.nugumobilecall.ui.home.contacts.model.ContactEdit;
import com.skt.nugumobilecall.widget.NicknameEditView;

/**
 * Base holding a NicknameEditView plus ContactEdit and FriendEditViewModel fields for
 * subclasses. The TextView argument is not stored.
 */
public abstract class HolderFriendEditHeaderBinding extends ViewDataBinding {

    public final NicknameEditView nicknameView;

    protected HolderFriendEditHeaderBinding(Object bindingComponent, View root, int localFieldCount,
                                      TextView textView, NicknameEditView nicknameView) {
        super(bindingComponent, root, localFieldCount);
        this.nicknameView = nicknameView;
    }

    /**
     * Both stay null until the subclass's setters run. Its executeBindings reads them together in
     * one adapter call.
     */
    protected ContactEdit mContactModel;
    protected FriendEditViewModel mFriendDetail;

}
