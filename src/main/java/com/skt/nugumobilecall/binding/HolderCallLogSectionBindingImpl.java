/*
 * The constructor maps a FrameLayout root and one text view, then invalidateAll sets bit 0x1 and
 * requests a pass. executeBindings zeroes the flags without reading them or writing any view. The
 * only visible change is that hasPendingBindings turns false.
 */
package com.skt.nugumobilecall.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.ViewIds;

/**
 * Binding for a FrameLayout root with one text view and no variables; a bind pass only clears the
 * flags.
 */
public class HolderCallLogSectionBindingImpl extends HolderCallLogSectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Built in the static block and shared by every instance.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The text view is mapped by id into slot 1; slot 0 is the root frame.
        viewIdMap.put(ViewIds.frameText, 1);
    }

    // views
    @NonNull
    private final FrameLayout frameLayout;

    // bit flags of the values that need rebinding; all bits set means everything
    private long dirtyFlags = 0xffffffffffffffffL;

    public HolderCallLogSectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 view slots: the root and the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIdMap));
    }

    @Override
    @UiThread
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this binding uses.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Flags start all set, so work is pending until the first bind pass.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No fields are registered, so no change can arrive here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Every variable id is reported as accepted, and no value is kept.
        return true;
    }

    /**
     * The text view is never written here, so its content is left to the layout.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * The casts expect a TextView in slot 1 and a FrameLayout in slot 0. Another type in either
     * slot fails with ClassCastException.
     */
    private HolderCallLogSectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 0 local fields; the text view goes to the base class, which does not store it.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        this.frameLayout = (FrameLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings used to find the root frame.
        this.frameLayout.setTag(null);
        setRootTag(root);
        // Runs after the root tag is set, so the first pass is queued on a complete binding.
        invalidateAll();
    }

}
