/*
 * Holds a color item and a mood light view model in protected bindable fields, which the concrete
 * subclasses' setters assign directly.
 */
package com.skt.aladdin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.moodlight.settings.DetailItem;
import com.skt.aladdin.ui.device.model.MoodLightViewModel2;

/**
 * Base binding with two bindable inputs. Subclasses implement both setters, and both accept null.
 */
public abstract class MoodLightBaseBinding extends ViewDataBinding {
  @Bindable
    protected DetailItem colorItem;
  @Bindable
    protected MoodLightViewModel2 viewModel;

  /**
   * localFieldCount sizes ViewDataBinding's table of observed fields, so it must cover every local
   * field id a subclass registers.
   */
  protected MoodLightBaseBinding(final Object bindingComponent, final View root,
      final int localFieldCount) {
    super(bindingComponent,root,localFieldCount);
  }

  public abstract void setViewModel(@Nullable final MoodLightViewModel2 viewModel);

  public abstract void setColorItem(@Nullable final DetailItem colorItem);
}
