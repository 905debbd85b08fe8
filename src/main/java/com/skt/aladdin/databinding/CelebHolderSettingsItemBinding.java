/*
 * Base binding for a celeb settings row. It keeps the thumbnail image and name text that a
 * subclass passes in, and holds the bindable item and presenter that the subclass's setters
 * assign. The constructor forwards the component, root and field count to ViewDataBinding before
 * storing the views.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.ui.services.celeb.CelebViewModel;
import com.skt.aladdin.ui.services.celeb.model.CelebSettings;

/**
 * Base binding for a celeb list item. It keeps thumbnailImage and nameText, and holds the bindable
 * item and presenter that subclasses read.
 */
public abstract class CelebHolderSettingsItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView nameText;

  /**
   * Written by the subclass's setItem; its icon and text feed thumbnailImage and nameText.
   */
  @Bindable
    protected CelebSettings item;
  /**
   * Written by setPresenter and read only when the row is clicked.
   */
  @Bindable
    protected CelebViewModel presenter;

  /**
   * localFieldCount is passed straight to ViewDataBinding.
   */
  protected CelebHolderSettingsItemBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final ImageView arrow, final ImageView thumbnailImage,
      final TextView nameText) {
    super(bindingComponent,root,localFieldCount);
    this.thumbnailImage = thumbnailImage;
    this.nameText = nameText;
  }
}
