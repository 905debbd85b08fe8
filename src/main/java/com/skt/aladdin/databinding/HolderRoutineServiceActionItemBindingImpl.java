/*
 * Drives one service-action row through the usual cycle. The setters store a field, raise a bit
 * and request a rebind, and executeBindings snapshots and clears the bits, then refreshes only
 * what they cover. The constructor ends with invalidateAll, so the first pass attaches the row
 * listener as well as setting the icon and name. The handler and item are read again on every tap,
 * so replacing the handler changes click behavior without rewriting any view.
 */
package com.skt.aladdin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds one service action row: the icon and name come from the item's service action, and a row
 * tap is forwarded to the handler. Dirty bits: 0x1 handler, 0x2 item, 0x4 full rebind.
 */
public class HolderRoutineServiceActionItemBindingImpl extends HolderRoutineServiceActionItemBinding implements com.skt.aladdin.ui.listener.ViewClickDispatcher.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageView serviceIcon;
    @NonNull
    private final android.widget.TextView serviceNameView;
    @Nullable
    private final android.view.View.OnClickListener rowClickListener;

    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    /**
     * Three slots: the root layout, the icon and the name, at indexes 0 to 2.
     */
    public HolderRoutineServiceActionItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HolderRoutineServiceActionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields, because nothing here is LiveData. That is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.serviceIcon = (android.widget.ImageView) bindings[1];
        this.serviceIcon.setTag(null);
        this.serviceNameView = (android.widget.TextView) bindings[2];
        this.serviceNameView.setTag(null);
        // Links the root view to this binding before the first rebind is requested.
        setRootTag(root);
        // listeners
        this.rowClickListener = new com.skt.aladdin.ui.listener.ViewClickDispatcher(this, 1);
        // Called after every view field is assigned, because the pass it schedules writes to all
        // of them.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 is the handler and id 3 is the item. Any other id returns false and changes
        // nothing.
        if (5 == variableId) {
            setActionHandler((com.skt.aladdin.ui.services.routine.action.RoutineServiceActionsViewModel) variable);
        }
        else if (3 == variableId) {
            setServiceActionItem((com.skt.aladdin.ui.services.routine.network.data.ServiceActions.ServiceActionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is in both masks in executeBindings, so it alone covers the first bind.
            mDirtyFlags = 0x4L;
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

    /**
     * Passing null still raises 0x2, so the next pass sends a null image URL and null text instead
     * of keeping the old row.
     */
    public void setServiceActionItem(@Nullable com.skt.aladdin.ui.services.routine.network.data.ServiceActions.ServiceActionItem ServiceActionItem) {
        this.actionItem = ServiceActionItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Setting only the handler raises 0x1, which no view mask tests. The handler is read fresh at
     * click time.
     */
    public void setActionHandler(@Nullable com.skt.aladdin.ui.services.routine.action.RoutineServiceActionsViewModel ActionHandler) {
        this.action = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 5 is the same id that setVariable uses for the handler.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Runs on a row tap and does not read the id argument, since the row has one click target. It
     * copies both fields to locals so the check and the call see the same objects.
     */
    @Override
    public final void onItemClick(int fieldId, android.view.View callbackArg_0) {
        // action
        com.skt.aladdin.ui.services.routine.action.RoutineServiceActionsViewModel action = this.action;
        // actionItem
        com.skt.aladdin.ui.services.routine.network.data.ServiceActions.ServiceActionItem actionItem = this.actionItem;
        // actionItem != null
        boolean actionItemJavaLangObjectNull = false;
        // action != null
        boolean actionJavaLangObjectNull = false;

        actionJavaLangObjectNull = (action) != (null);
        actionItemJavaLangObjectNull = (actionItem) != (null);
        // Both must be non-null because getServiceAction is called on the item. Its result is
        // passed to selectAction unchecked.
        if (actionJavaLangObjectNull && actionItemJavaLangObjectNull) {

            action.selectAction(actionItem.getServiceAction());
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set during binding trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the icon and name in this pass come from one item.
        com.skt.aladdin.ui.services.routine.network.data.ServiceActions.ServiceActionItem actionItem = this.actionItem;
        // actionItem.getServiceAction() != null ? actionItem.getServiceAction().serviceImageUrl : [null]
        java.lang.String actionItemGetServiceActionServiceImageUrl = null;
        com.skt.aladdin.ui.services.routine.network.data.ActionItem actionItemGetServiceAction = null;
        // actionItem.getServiceAction() != null ? actionItem.getServiceAction().serviceName : [null]
        java.lang.String actionItemGetServiceActionServiceName = null;
        // actionItem.getServiceAction() != null
        boolean actionItemGetServiceActionJavaLangObjectNull = false;


        // 0x6: icon and name are refreshed for a new item or a full rebind.
        if ((dirtyFlags & 0x6L) != 0) {
                // A null item skips the lookup, so both outputs stay null and the row is cleared.
                if (actionItem != null) {
                    // read actionItem.getServiceAction()
                    actionItemGetServiceAction = actionItem.getServiceAction();
                }


                actionItemGetServiceActionJavaLangObjectNull = (actionItemGetServiceAction) != (null);
                // A missing service action leaves url and name null. They are still passed on, so
                // setText receives null rather than keeping the previous row's text.
                if (actionItemGetServiceActionJavaLangObjectNull) {
                    // read actionItem.getServiceAction().serviceImageUrl
                    actionItemGetServiceActionServiceImageUrl = actionItemGetServiceAction.getServiceImageUrl();
                    // read actionItem.getServiceAction().serviceName
                    actionItemGetServiceActionServiceName = actionItemGetServiceAction.getServiceName();
                }
        }
        // Only the full-rebind bit reattaches the listener, since the same listener object serves
        // every item.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(rowClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Icon and name are written in the same branch as their reads, so they always change
            // together.
            com.skt.aladdin.ui.login2.ViewBindings.bindImage(this.serviceIcon, actionItemGetServiceActionServiceImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serviceNameView, actionItemGetServiceActionServiceName);
        }
    }
}
