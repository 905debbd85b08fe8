/*
 * Binds the voice command screen's confirm button to a RoutineCreateViewModel. The public
 * constructor maps a four-entry array, and the private one casts the entries to the three base
 * views and the root and creates one ViewClickDispatcher. executeBindings attaches that listener
 * whenever flag 0x2 is set. setCommand only stores the model and schedules a pass, and onItemClick
 * reads the stored model at click time and calls clearMessage when it is present.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.services.routine.create.command.RoutineCreateViewModel;

/**
 * Binds the voice command button so that a click clears the command's message. The edit field and
 * the warning text are looked up but not bound.
 */
public class ActivityRoutineVoiceCommandSettingBindingImpl extends ActivityRoutineVoiceCommandSettingBinding implements ViewClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indexes 2 and 3 are id-only views. Index 1 is the bound button and index 0 is the root.
        sViewsWithIds.put(R.id.voiceCommandEditView, 2);
        sViewsWithIds.put(R.id.voiceCommandWarningTextView, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener callback;

    public ActivityRoutineVoiceCommandSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityRoutineVoiceCommandSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields, so nothing inside the view model is observed.
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // The button and root binding tags are cleared after mapping, and setRootTag records this
        // binding on the root.
        this.confirmButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        callback = new ViewClickDispatcher(this, 1);
        // Runs after the listener is created, since the pass it schedules attaches callback to the
        // button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 is the only flag executeBindings reads, and it attaches the click
                // listener.
                mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Id 5 is the command. The cast throws ClassCastException for a non-null value of
            // another type, and any other id returns false without storing anything.
            if (5 == variableId) {
                setCommand((com.skt.aladdin.ui.services.routine.create.command.RoutineCreateViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setCommand(@Nullable RoutineCreateViewModel command) {
        this.command = command;
        synchronized(this) {
            // Flag 0 is never tested. The command is read when the button is clicked, so setting
            // it changes no view.
            mDirtyFlags |= 0x1L;
        }
        // Reports property 5 to change callbacks, then schedules a pass that leaves the views
        // alone unless 0x2 is still pending.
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
            // The flags are copied and cleared together under the lock, so a setCommand during the
            // pass leaves a bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Attached on the first pass and after every invalidateAll. The same listener instance
            // is reused each time.
            this.confirmButton.setOnClickListener(callback);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // command != null
        boolean commandJavaLangObjectNull = false;
        // command
        com.skt.aladdin.ui.services.routine.create.command.RoutineCreateViewModel command = this.command;



        // There is only one source id, so sourceId is ignored. With no command, a click does
        // nothing.
        commandJavaLangObjectNull = (command) != (null);
        if (commandJavaLangObjectNull) {





            // Uses the local copy taken at the start of the method, so the null check and the call
            // see the same instance.
            command.clearMessage();
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): command
        flag 1 (0x2L): null
        flag mapping end*/
}
