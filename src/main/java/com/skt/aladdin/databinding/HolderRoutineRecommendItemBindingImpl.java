/*
 * Binds one recommended-routine row. It shows the item's trigger, the routine's value and a
 * formatted action count, and routes two click targets to the view model. setItem and setPresenter
 * store their value, raise a dirty bit and request a rebind. executeBindings later snapshots and
 * clears the bits, then writes only the views those bits cover. Clicks read item and
 * recommendViewModel at tap time, so a newly set presenter takes effect without any view being
 * rewritten.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.services.routine.network.data.RoutineItem;
import com.skt.aladdin.ui.services.routine.recommend.RoutineRecommendViewModel;

/**
 * Binds one RoutineItem row: trigger text, routine name and action count, plus two click targets
 * handed to a RoutineRecommendViewModel.
 */
public class HolderRoutineRecommendItemBindingImpl extends ViewDataBinding implements ViewClickDispatcher.ClickCallback {

    /**
     * Null because this layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view used here is reached through its binding index, so no id table is needed.
        sViewsWithIds = null;
    }

    /**
     * Read only in onItemClick. No view displays it.
     */
    @Bindable
    protected RoutineRecommendViewModel recommendViewModel;

    /**
     * Source of all three texts. Both executeBindings and the click handler read it.
     */
    @Bindable
    protected RoutineItem item;

    @NonNull
    public final LinearLayout listLayout;
    // views
    @NonNull
    private final android.widget.LinearLayout itemLayout;
    @NonNull
    private final android.widget.TextView triggerView;
    @NonNull
    private final android.widget.TextView routineView;
    @NonNull
    private final android.widget.TextView countView;
    // listeners
    private final android.view.View.OnClickListener callback2;
    /**
     * Attached to itemLayout. Its id 1 matches the select case in onItemClick.
     */
    private final android.view.View.OnClickListener callback1;

    public HolderRoutineRecommendItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: indexes 0 to 3 are the row views, and index 4 is listLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * mapBindings has already filled the array by binding index, so each slot is cast to the view
     * type placed there.
     */
    private HolderRoutineRecommendItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields, so nothing is observed. The texts change only when setItem is called
        // again.
        super(bindingComponent, root, 0);
        // Slot 4 is listLayout while slot 0 is itemLayout. Each setTag(null) clears the view's tag
        // once the view has been mapped.
        this.listLayout = (LinearLayout) bindings[4];
        this.listLayout.setTag(null);
        this.itemLayout = (LinearLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.triggerView = (android.widget.TextView) bindings[1];
        this.triggerView.setTag(null);
        this.routineView = (android.widget.TextView) bindings[2];
        this.routineView.setTag(null);
        this.countView = (android.widget.TextView) bindings[3];
        this.countView.setTag(null);
        // Links the root view to this binding before the first rebind is requested.
        setRootTag(root);
        // listeners
        callback2 = new ViewClickDispatcher(this, 2);
        // Both dispatchers are built once here and reused for every item. Their ids 1 and 2 match
        // the cases in onItemClick.
        callback1 = new ViewClickDispatcher(this, 1);
        // Comes last, after every view and listener field is assigned, because the pass it
        // schedules writes to all of them.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both the 0x6 and 0x4 masks, so the texts and the listeners are both
                // applied.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, including the presenter-only 0x1 bit that changes no view.
     */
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 5 is the presenter and 3 is the item. Any other id returns false.
            if (5 == variableId) {
                setPresenter((com.skt.aladdin.ui.services.routine.recommend.RoutineRecommendViewModel) variable);
            }
            else if (3 == variableId) {
                setItem((com.skt.aladdin.ui.services.routine.network.data.RoutineItem) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Stores the item before raising 0x2 under the lock, so the pass that sees the bit also sees
     * the new item. For example, setItem(null) leads to a pass with null trigger and routine texts
     * and a count formatted from 0.
     */
    public void setItem(@Nullable RoutineItem item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Property id 3 is the same id that setVariable maps to the item.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setPresenter(@Nullable RoutineRecommendViewModel presenter) {
        this.recommendViewModel = presenter;
        synchronized(this) {
            // Flag 0 is tested by no branch of executeBindings. The presenter is read only at
            // click time, so changing it updates no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and zeroes mDirtyFlags under the lock, so any bit a setter raises during the pass
     * stays set for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so every text in this pass comes from the same item.
        com.skt.aladdin.ui.services.routine.network.data.RoutineItem item = this.item;

        java.lang.String item0GetRoutineGetValue5 = null;
        com.skt.aladdin.ui.services.routine.network.data.RoutineItem.Routine item0GetRoutine = null;
        int numberOfActions = 0;
        boolean item5NotNull10 = false;
        java.lang.String itemsCountViewResourcesStringRoutineListActionCountNumberOfActions7 = null;
        java.lang.String item0Trigger = null;
        boolean itemNotNull1 = false;

        // 0x6 covers the item and invalidate bits.
        if ((dirtyFlags & 0x6L) != 0) {


                // read item != null
                itemNotNull1 = item != null;


                // With no item, the trigger and routine texts become null and the count stays 0.
                if (itemNotNull1) {
                        // read item.getTrigger()
                        item0Trigger = item.getTrigger();
                        // read item.getRoutine()
                        item0GetRoutine = item.getRoutine();
                        // read item.getNumberOfActions()
                        numberOfActions = item.getNumberOfActions();
                }


                // read item.getRoutine() != null
                item5NotNull10 = (item0GetRoutine) != (null);
                // A non-null item with no routine leaves the routine text null, while the trigger
                // and count still come from the item.
                if(item5NotNull10) {
                        // read item.getRoutine().getValue()
                        item0GetRoutineGetValue5 = item0GetRoutine.getValue();
                }


                // read (#) number counts
                itemsCountViewResourcesStringRoutineListActionCountNumberOfActions7 = countView.getResources().getString(R.string.routine_list_action_count, numberOfActions);
        }
        // Same mask as the read block, so views are written only when their values were just
        // computed.
        if ((dirtyFlags & 0x6L) != 0) {

            // The count is formatted on every pass through this branch. An item with 3 actions
            // formats routine_list_action_count with 3, and a null item formats it with 0.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countView, itemsCountViewResourcesStringRoutineListActionCountNumberOfActions7);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.routineView, item0GetRoutineGetValue5);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.triggerView, item0Trigger);
        }
        // Listeners are attached only on the invalidate bit, since the same two dispatchers serve
        // every item.
        if ((dirtyFlags & 0x4L) != 0) {

            // listLayout maps to source 2 (play now) and the row itself maps to source 1 (select).
            this.listLayout.setOnClickListener(callback2);
            this.itemLayout.setOnClickListener(callback1);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // recommendViewModel == null
        boolean recommendViewModelJavaLangObjectNull = false;
        // item
        com.skt.aladdin.ui.services.routine.network.data.RoutineItem item = this.item;
        // recommendViewModel != null
        boolean recommendViewModelJavaLangObjectNull1 = false;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // recommendViewModel
        com.skt.aladdin.ui.services.routine.recommend.RoutineRecommendViewModel recommendViewModel = this.recommendViewModel;



        // Both fields were copied to locals above, so a setter running now cannot change them
        // between the null check and the call.
        recommendViewModelJavaLangObjectNull = (recommendViewModel) == (null);
        itemJavaLangObjectNull = (item) != (null);
        recommendViewModelJavaLangObjectNull1 = (recommendViewModel) != (null);
        // Any source id other than 1 or 2 matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                // Only the view model is checked here. The item is passed as read, which may be
                // null.
                if (recommendViewModelJavaLangObjectNull1) {
                    recommendViewModel.selectRoutine(item);
                }
                break;
            }
            case 2: {
                // Play needs both values, because the id and the type are read from the item.
                if (!recommendViewModelJavaLangObjectNull && itemJavaLangObjectNull) {
                    recommendViewModel.playRoutineInstantly(item.getId(), item.getType());
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recommendViewModel
        flag 1 (0x2L): item
        flag 2 (0x4L): null
        flag mapping end*/
}
