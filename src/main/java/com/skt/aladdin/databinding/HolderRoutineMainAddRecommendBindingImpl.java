/*
 * Binds a BannerItem and a RoutineMainViewModel to a RelativeLayout root that holds the banner
 * image. Setters and invalidateAll mark bits in mDirtyFlags and schedule a rebind. executeBindings
 * takes those bits and clears them under the object lock, loads the item's image URL into
 * bannerImage when the item or a full rebind is pending, and attaches the single click dispatcher
 * only on a full rebind. A click on the root comes back through onItemClick, which calls the
 * presenter held at that moment.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.routine.main.RoutineMainViewModel;
import com.skt.aladdin.ui.services.routine.network.data.BannerItem;

public class HolderRoutineMainAddRecommendBindingImpl extends HolderRoutineMainAddRecommendBinding implements com.skt.aladdin.ui.listener.ViewClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is found by id; both views come from layout tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout mRootLayout;

    /**
     * mapBindings collects the tagged views into an array, which the private constructor then
     * casts by index.
     */
    public HolderRoutineMainAddRecommendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: root 0 and bannerImage 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private HolderRoutineMainAddRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        // Each view's binding tag is cleared once the view has been taken from the mapped array.
        this.bannerImage.setTag(null);
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new com.skt.aladdin.ui.listener.ViewClickDispatcher(this, 1);
        // Runs after mCallback is created, so the first binding pass attaches a non-null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags holds this object's lock, the same lock
        // executeBindings uses when it swaps the bits out.
        synchronized(this) {
                // Bit 4 is matched by both masks, so it loads the image and attaches the click
                // listener.
                mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the presenter-only bit 1 that updates
            // no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the presenter and 3 is the item; any other id returns false.
        if (5 == variableId) {
            setPresenter((RoutineMainViewModel) variable);
        }
        else if (3 == variableId) {
            setItem((BannerItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 2, which falls inside executeBindings' item mask 0x6, so the next pass reloads the
     * image; notifyPropertyChanged(3) reports the item property to listeners.
     */
    public void setItem(@Nullable BannerItem Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setPresenter(@Nullable RoutineMainViewModel Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // Bit 1 matches no mask in executeBindings. The presenter is read only on click.
            mDirtyFlags |= 1L;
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
            // The bits are copied and cleared under the lock so that bits set while the views
            // below are updated survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ItemImageUrl = null;
        BannerItem item = this.item;
        // 0x6 = item (2) or full rebind (4).
        long itemDirtyFlags = dirtyFlags & 0x6L;

        // Example: after setItem alone, dirtyFlags is 2 and 2 & 6 = 2, so the URL is read; after
        // setPresenter alone, 1 & 6 = 0, so the image is left as it is.
        if (itemDirtyFlags != 0 && item != null) {
            // read item.getImageUrl()
            ItemImageUrl = item.getImageUrl();
        }
        // A null item still reaches bindImage, with a null URL.
        if (itemDirtyFlags != 0) {
            com.skt.aladdin.ui.login2.ViewBindings.bindImage(this.bannerImage, ItemImageUrl);
        }
        // Only the full-rebind bit 4 attaches the listener, because the dispatcher instance never
        // changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mRootLayout.setOnClickListener(mCallback);
        }
    }
    @Override
    public final void onItemClick(int callbackArg_0, android.view.View callbackArg_1) {
        // With no presenter the click is ignored. The dispatcher id is not checked because only
        // one listener exists.
        RoutineMainViewModel presenter = this.presenter;
        boolean presenterJavaLangObjectNull = false;

        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            // requestFinish is the only action taken, and both callback arguments are ignored.
            presenter.requestFinish();
        }
    }
    // Listeners
    private final android.view.View.OnClickListener mCallback;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
