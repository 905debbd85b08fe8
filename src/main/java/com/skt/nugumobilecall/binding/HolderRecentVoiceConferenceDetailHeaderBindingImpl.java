/*
 * Binds a header row. setText stores a string, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2. executeBindings copies and clears the bits under the object lock,
 * writes the text on either bit, and reloads the image only on bit 0x2. Nothing is observed, so
 * the row changes only through these two calls.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.skt.nugumobilecall.CallCodes;
import com.skt.nugumobilecall.DrawableIds;
import com.skt.nugumobilecall.ui.home.HomeBindingsKt;

/**
 * Binds a row with a text from setText and an image that is always DrawableIds.itemImage.
 */
public class HolderRecentVoiceConferenceDetailHeaderBindingImpl extends HolderRecentVoiceConferenceDetailHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    // views
    @NonNull
    private final ConstraintLayout constraintRoot;
    @NonNull
    private final TextView textView;

    // bit flags of the values that need rebinding; all bits set means everything
    private long dirtyFlags = 0xffffffffffffffffL;

    public HolderRecentVoiceConferenceDetailHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 view slots: root 0, image 1, text 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    /**
     * A value that is not a String throws ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Only CODE_THREE is handled; other ids return false.
        if (CallCodes.CODE_THREE == variableId) {
            setText((String) value);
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
            // 0x2 is the full-invalidate bit. It is the only bit that reloads the image.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Null is accepted and is written to the text view as null on the next pass.
     */
    public void setText(@Nullable String Text) {
        this.text = Text;
        synchronized (this) {
            // The text uses bit 0x1, which is in the 0x3 mask only, so changing the text does not
            // reload the image.
            dirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs listeners registered for CODE_THREE, and requestRebind
        // then schedules executeBindings.
        notifyPropertyChanged(CallCodes.CODE_THREE);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Example: right after construction the flags are 0x2, so both the text and the image are
        // bound. A later setText leaves only 0x1, and the image is skipped.
        long dirtyFlagsLocal;
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        // Read once, so the whole pass uses one value even if setText runs meanwhile.
        String text = this.text;

        if ((dirtyFlagsLocal & 0x3L) != 0) {
            // A null text is passed on unchanged to TextViewBindingAdapter.setText.
            TextViewBindingAdapter.setText(this.textView, text);
        }
        if ((dirtyFlagsLocal & 0x2L) != 0) {
            ImageView imageView = this.imageView;
            // The drawable depends on no variable, so it is loaded from the image view's context
            // only on a full invalidate.
            HomeBindingsKt.bindProfileData(imageView, androidx.appcompat.content.res.AppCompatResources.getDrawable(imageView.getContext(), DrawableIds.itemImage));
        }
    }

    /**
     * Pending while any bit is set, from the all-set initial value until a pass clears it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 goes to the base class as imageView, so the base already holds it when its tag is
     * cleared below.
     */
    private HolderRecentVoiceConferenceDetailHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 0 local fields: the text is a plain variable, not an observed one.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
        );
        // Slot 0 (the root) and slot 2 (the text) are kept here. Clearing the tags removes the
        // binding markers that mapBindings used.
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.textView = (TextView) bindings[2];
        this.textView.setTag(null);
        this.imageView.setTag(null);
        setRootTag(root);
        // Queues the first pass with flag 0x2, which binds both the text and the image.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        return false;
    }

}
