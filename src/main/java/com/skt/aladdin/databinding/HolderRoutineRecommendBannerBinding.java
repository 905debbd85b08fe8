/*
 * Abstract base binding for one recommendation banner. It fixes the image and overlay views at
 * construction and keeps a mutable bannerItem that the concrete binding sets and reads when
 * binding.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.routine.network.data.BannerItem;

/**
 * Base for one banner item. It exposes the banner image and overlay view, and holds the bannerItem
 * that subclasses bind.
 */
public abstract class HolderRoutineRecommendBannerBinding extends ViewDataBinding {

    @NonNull
    public final ImageView bannerImage;
    @NonNull
    public final View bannerOverlay;

    /**
     * Null until set. The Impl copies it into a local at the start of each binding pass.
     */
    protected BannerItem bannerItem;

    protected HolderRoutineRecommendBannerBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull ImageView bannerImage
            , @NonNull View bannerOverlay
    ) {
        super(bindingComponent, root, localFieldCount);

        this.bannerImage = bannerImage;
        this.bannerOverlay = bannerOverlay;
    }
}
