/*
 * Declares the view field and bound variables that the generated subclass works with. The
 * constructor stores the banner ImageView, which arrives already cast after view mapping. The
 * subclass setters fill item and presenter, and these are read when bindings execute or when a
 * click arrives.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.routine.main.RoutineMainViewModel;
import com.skt.aladdin.ui.services.routine.network.data.BannerItem;

/**
 * Base binding for a routine banner item. item supplies the image, and presenter receives the
 * click.
 */
public abstract class HolderRoutineMainAddRecommendBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bannerImage;

  @Bindable
    protected BannerItem item;
  @Bindable
    protected RoutineMainViewModel presenter;

  protected HolderRoutineMainAddRecommendBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final ImageView bannerImage) {
    // localFieldCount is the number of observable slots the base class tracks; the subclass passes
    // 0 because nothing here is observed.
    super(bindingComponent,root,localFieldCount);
    this.bannerImage = bannerImage;
  }
}
