/*
 * Binds a header row to a RoutineCreateViewModel. commandText gets a voice or schedule label
 * chosen by the model's routine type, and messageView gets the observed command, or a prompt when
 * the command is empty. Setters and the command LiveData callback OR bits 0 to 2 into mDirtyFlags.
 * executeBindings snapshots and clears those bits under the lock, adds branch bits to its local
 * copy, and writes only the views whose masks match. The command LiveData is registered again in
 * slot 0 on every pass that touches the message, so observation follows the current model.
 */
package com.skt.aladdin.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.services.routine.create.RoutineCreateViewModel;
import com.skt.aladdin.ui.services.routine.network.data.RoutineItem;

/**
 * Shows a routine-type label, then either the current command or a prompt. A settingLayout click
 * is routed to onRoutineSelected.
 */
public class HolderRoutineCreateEditHeaderBindingImpl extends HolderRoutineCreateEditHeaderBinding implements ViewClickDispatcher.ClickCallback {

    /**
     * Both are null because there are no included layouts and no id lookups, so all four views
     * come from their binding tags in mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bindings slot 0; only its tag is cleared, and no value is ever bound to it.
     */
    private final LinearLayout commandLayout;
    /**
     * Carries the click dispatcher, so a click on it calls onRoutineSelected on the current model.
     */
    private final LinearLayout settingLayout;
    private final TextView commandText;
    /**
     * A single dispatcher with id 1; onItemClick ignores the id because this layout has only one
     * clickable view.
     */
    private final View.OnClickListener callback;
    // bit 0: command, bit 1: view model, bit 2: full refresh, higher bits: branch guards
    private long mDirtyFlags = -1L;

    public HolderRoutineCreateEditHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: commandLayout 0, settingLayout 1, commandText 2, messageView 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HolderRoutineCreateEditHeaderBindingImpl(DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        // One local field: the command LiveData, registered as id 0.
        super(bindingComponent, root, 1, (TextView) bindings[3]);
        // Each cast must match the slot order given to mapBindings; a mismatch fails here with a
        // ClassCastException.
        commandLayout = (LinearLayout) bindings[0];
        commandLayout.setTag(null);
        settingLayout = (LinearLayout) bindings[1];
        settingLayout.setTag(null);
        commandText = (TextView) bindings[2];
        commandText.setTag(null);
        messageView.setTag(null);
        setRootTag(root);
        callback = new ViewClickDispatcher(this, 1);
        // Replaces the initial -1 with 4 and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone is a full refresh. It is in masks 6 and 7, so both texts are recomputed
            // and the listener is attached.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the flags.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Only variable id 5 is handled; other ids return false and leave the binding unchanged.
        if (5 == variableId) {
            setViewModel((RoutineCreateViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(RoutineCreateViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 1 is in masks 6 and 7, so a new view model refreshes both the label and the
            // message.
            mDirtyFlags |= 2L;
        }
        // Tells property listeners that variable 5 changed before the rebind is scheduled.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCommand((LiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCommand(LiveData<String> command, int fieldId) {
        // Only fieldId 0, a LiveData value change, marks the command bit; other ids return false,
        // so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change that arrives during binding sets new
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        boolean resolvedCommand;
        String commandCurrentCommandValue = null;
        boolean resolvedRoutineTypeIsEqualVoice = false;
        RoutineCreateViewModel currentViewModel = mViewModel;
        RoutineItem.Routine currentViewModelRoutineType;
        // Mask 7 covers command (bit 0), view model (bit 1) and refresh (bit 2). Mask 6 omits bit
        // 0 because the routine type is read directly and not observed.
        if ((7L & dirtyFlags) != 0) {
            // Example: after setViewModel with a VOICE model whose command is unset, dirtyFlags is
            // 2. Both masks match, so the label becomes routine_command_voice and the message
            // becomes the setting prompt.
            if ((dirtyFlags & 6L) != 0) {
                currentViewModelRoutineType = null;
                if (currentViewModel != null) {
                    currentViewModelRoutineType = currentViewModel.getRoutineType();
                }

                // A null view model or null type compares unequal to VOICE, so the schedule label
                // is chosen.
                resolvedRoutineTypeIsEqualVoice = currentViewModelRoutineType == RoutineItem.Routine.VOICE;
                if ((dirtyFlags & 6L) != 0) {
                    if (resolvedRoutineTypeIsEqualVoice) {
                        // Bits 6 (64) and 5 (32) record the chosen branch on the local copy only.
                        // mDirtyFlags is not touched.
                        dirtyFlags |= 64L;
                    } else {
                        dirtyFlags |= 32L;
                    }
                }
            } else {
                // Only the command bit fired, so the routine type is not read and the label keeps
                // its previous text.
                currentViewModelRoutineType = null;
            }

            // The command LiveData is fetched and registered again on any of bits 0 to 2,
            // including a plain value change.
            LiveData<String> command = null;
            if (currentViewModel != null) {
                command = currentViewModel.getCommandLive();
            }
            // Slot 0 is replaced on every pass; a null command clears the observation, so an old
            // model's LiveData stops triggering rebinds.
            updateLiveDataRegistration(0, command);

            if (command != null) {
                commandCurrentCommandValue = command.getValue();
            }
            // TextUtils.isEmpty is true for both null and "", so an unset command shows the
            // setting prompt.
            resolvedCommand = TextUtils.isEmpty(commandCurrentCommandValue);
            if ((dirtyFlags & 7L) != 0) {
                if (resolvedCommand) {
                    // Bit 4 (16) means the command is empty and bit 3 (8) means it is set. Like
                    // bits 5 and 6, they live only in the local copy.
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
        } else {
            // Nothing relevant is dirty. These defaults are not shown, because every setter below
            // checks the same masks.
            resolvedCommand = false;
            currentViewModelRoutineType = null;
        }

        // Bit 2 is set only by invalidateAll, so the click listener is attached only on full
        // refreshes.
        boolean dirtyFlags2 = ((dirtyFlags & 4L) != 0);
        String commandTextCommand = null;
        if ((dirtyFlags & 6L) != 0) {
            // Strings come from commandText's resources, so the label follows that view's
            // configuration.
            commandTextCommand = resolvedRoutineTypeIsEqualVoice ? commandText.getResources().getString(R.string.routine_command_voice) : commandText.getResources().getString(R.string.routine_command_schedule);
        }
        String messageViewMessage = null;
        if ((7L & dirtyFlags) != 0) {
            if (resolvedCommand) {
                messageViewMessage = messageView.getResources().getString(R.string.routine_command_setting_message);
            } else {
                // A non-empty command is shown verbatim in place of the prompt.
                messageViewMessage = commandCurrentCommandValue;
            }
        }

        if (dirtyFlags2) {
            // The callback never changes, so it is attached only on a full refresh.
            settingLayout.setOnClickListener(callback);
        }
        if ((dirtyFlags & 6L) != 0) {
            // Runs only when bit 1 or bit 2 is set; a command change alone leaves the label
            // untouched.
            TextViewBindingAdapter.setText(commandText, commandTextCommand);
        }
        if ((7L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(messageView, messageViewMessage);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // The field is read once, so the null check and both calls use the same model.
        RoutineCreateViewModel viewModel = mViewModel;
        boolean viewModelNotNull = viewModel != null;

        if (viewModelNotNull) {
            // Passes the routine type read at click time, which can differ from the one last
            // bound.
            viewModel.onRoutineSelected(viewModel.getRoutineType());
        }
    }
}
