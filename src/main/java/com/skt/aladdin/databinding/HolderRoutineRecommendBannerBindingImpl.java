/*
 * Binds one recommendation banner row from a BannerItem. setBannerItem stores the item, sets dirty
 * bit 0x2 and requests a rebind. executeBindings then takes the flags and reads the URL and text.
 * When 0x2 or the full-rebind bit 0x4 is set, it writes the image, the image's visibility and the
 * title. The row changes only through setBannerItem or invalidateAll.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.login2.ViewBindings;
import com.skt.aladdin.ui.services.routine.network.data.BannerItem;
import com.skt.aladdin.ui.services.routine.recommend.RoutineRecommendViewModel;
import com.skt.nugumobilebase.ui2.ViewKt;

/**
 * Binds one banner. It loads the image from bannerItem.imageUrl, hides the image when that URL is
 * empty, and shows bannerItem.text in the title.
 */
public class HolderRoutineRecommendBannerBindingImpl extends HolderRoutineRecommendBannerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps a view that has an id but no binding tag to its slot in the bindings array.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // boldLineView has only an id. mapBindings finds it at index 3, and it becomes
        // bannerOverlay in the base class.
        viewIds.put(R.id.boldLineView, 3);
    }
    // views
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final TextView titleText;

    // binding class variables
    // 0x2: bannerItem, 0x4: full rebind
    private long dirtyFlags = -1L;
    // end of binding class variables

    public HolderRoutineRecommendBannerBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 views are mapped: index 0 the content layout, 1 the image, 2 the title and 3 the
        // id-only overlay.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    private HolderRoutineRecommendBannerBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root
            , @NonNull Object[] bindings) {
        // Zero observed fields. bannerItem is a plain object, so a change inside it is not seen
        // until setBannerItem is called again.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (View) bindings[3]
            );

        // Only the three tagged views have their tags cleared. The overlay found by id is left as
        // is.
        this.bannerImage.setTag(null);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);

        // The root tag lets the data binding library find this binding again from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 3 sets bannerItem. Id 5 also returns true. Every other id returns false.
            case 3:
            {
                this.setBannerItem((BannerItem) variable);
            }
            break;
            case 5:
            {
                this.onRecommendItemChanged((RoutineRecommendViewModel) variable);
            }
            break;
            default:
            {
                variableSet = false;
            }
        }
        return false || variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the initial -1 with 0x4. Both checks in executeBindings use 0x6, which
            // includes it.
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public void onRecommendItemChanged(@Nullable RoutineRecommendViewModel model) {
    }

    public void setBannerItem(@Nullable BannerItem vm2) {
        this.bannerItem = vm2;
        synchronized(this) {
            // 0x2 is inside the 0x6 mask, so the next pass rebinds the image, its visibility and
            // the text.
            this.dirtyFlags |= 0x2L;
        }
        // 3 is the same variable id that setVariable maps to bannerItem.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are taken and reset under the lock. A setBannerItem call during the pass sets
            // 0x2 again, and the next pass handles it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults stand when 0x6 is clear. The write block then fails the same check, so
        // none of them reaches a view.
        java.lang.String bannerItemImageUrl = null;
        boolean bannerItemImageUrlIsEmpty = false;
        java.lang.String bannerItemText = null;
        com.skt.aladdin.ui.services.routine.network.data.BannerItem bannerItem = this.bannerItem;
        boolean bannerItemImageUrlIsEmptyBoolean = false;

        // 0x6 is bannerItem plus full rebind.
        if ((dirtyFlags & 0x6L) != 0) {
            if (bannerItem != null) {
                // read bannerItem.imageUrl
                bannerItemImageUrl = bannerItem.getImageUrl();
                // read bannerItem.text
                bannerItemText = bannerItem.getText();
            }


            // An imageUrl whose isEmpty() is true gives false below and hides the image. A
            // non-empty URL keeps the image visible.
            if (bannerItemImageUrl != null) {
                // read bannerItem.imageUrl.isEmpty()
                bannerItemImageUrlIsEmpty = bannerItemImageUrl.isEmpty();
            }

            // a missing image url counts as not empty
            bannerItemImageUrlIsEmptyBoolean = !bannerItemImageUrlIsEmpty;
        }
        // Both checks use the same mask, so the image, its visibility and the title are always
        // written together.
        if ((dirtyFlags & 0x6L) != 0) {
            // With no bannerItem, a null URL and null text are bound, and the image stays visible.
            ViewBindings.bindImage(this.bannerImage, bannerItemImageUrl);
            ViewKt.visibleIf(this.bannerImage, bannerItemImageUrlIsEmptyBoolean);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, bannerItemText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and after each setBannerItem until the
            // next pass runs.
            return !(this.dirtyFlags == 0);
        }
    }
}
