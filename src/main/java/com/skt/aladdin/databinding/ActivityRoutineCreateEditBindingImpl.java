/*
 * Drives the save button of the create/edit screen from RoutineCreateViewModel. Setters and
 * LiveData callbacks only OR bits into dirtyFlags under the instance lock and request a rebind.
 * executeBindings later copies and clears those bits and reads only the view-model values they
 * call for. It registers observers on each LiveData it reads, then writes the enabled state, click
 * listener, text and visibility to the button. The enabled state is built from a chain of reads:
 * actions, then command, then the action-removed flag, then fromTemplate, each read only when the
 * step before allows it. Clicks return through ViewClickDispatcher into onItemClick.
 */
package com.skt.aladdin.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.listener.ViewClickDispatcher;
import com.skt.aladdin.ui.services.routine.create.RoutineCreateViewModel;
import com.skt.aladdin.ui.services.routine.network.data.ActionItem;
import com.skt.nugumobilebase.ui2.ViewKt;

import java.util.List;

/**
 * Binds RoutineCreateViewModel to the save button: its text, visibility, enabled state and click,
 * which calls save(true). Bits: 0x1 command (slot 0), 0x2 actions (slot 1), 0x4 action-removed
 * flag (slot 2), 0x8 enable state (slot 3), 0x10 view model, 0x20 full rebind. Bits from 0x40 to
 * 0x2000 are set only on the local copy during executeBindings to steer which values are read.
 */
public class ActivityRoutineCreateEditBindingImpl extends ActivityRoutineCreateEditBinding implements ViewClickDispatcher.ClickCallback {

    /**
     * Null because this layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These two views have ids but no expressions; they land at indices 2 and 3 of the
        // bindings array and go to the superclass constructor.
        sViewsWithIds.put(R.id.recyclerViewContainer, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    /**
     * Index 0 of the bindings array; in this class it is used only to clear its tag in the
     * constructor.
     */
    private final ConstraintLayout rootLayout;
    /**
     * One dispatcher instance is reused, so attaching it again in later passes never creates a new
     * listener.
     */
    private final android.view.View.OnClickListener clickListener;
    /**
     * Starts at -1 (all bits set), but the constructor's invalidateAll replaces it with 32 (0x20,
     * full rebind) before any pass runs.
     */
    private long dirtyFlags = -1;
    public ActivityRoutineCreateEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 views are mapped: root, button, container and recycler view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityRoutineCreateEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed LiveData slots, 0 to 3, that onFieldChange handles.
        super(bindingComponent, root, 4
                , (RecyclerView) bindings[3]
                , (FrameLayout) bindings[2]
                , (Button) bindings[1]
                );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Resets the tags that mapBindings used to find these views; setRootTag then links the
        // binding to the root view.
        this.rootLayout.setTag(null);
        this.button.setTag(null);
        setRootTag(root);
        // Source id 1 is handed to the dispatcher; onItemClick never checks it, because the button
        // is the only click source.
        clickListener = new ViewClickDispatcher(this, 1);
        // Sets dirtyFlags to 0x20 and schedules the first pass, which reads every value and
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads dirtyFlags under the same lock that the setters and callbacks use, so a bit set on
        // another thread is seen.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((RoutineCreateViewModel) value);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(RoutineCreateViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Uses bit 0x10 rather than a full rebind. 0x10 falls inside 0x37, 0x38 and 0x30, so
            // every derived value is read again, but the click listener, which needs 0x20, is not
            // attached again.
            dirtyFlags |= 0x10L;
        }
        // Tells this binding's property-change listeners that variable 5 changed; requestRebind
        // then schedules executeBindings.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so pending partial bits are replaced by 0x20, which every
            // mask in executeBindings includes.
            dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings: 0 command, 1
        // actions, 2 action-removed flag, 3 enable state.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeRoutineActions((LiveData<List<ActionItem>>) object, fieldId);
            case 2 :
                return onChangeSwitchState((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeEnabledFlag((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to fieldId 0, meaning the observed LiveData's value changed.
     * Returning true asks the base class for a rebind; any other fieldId sets no bit. Bit 0x1 lies
     * only inside 0x37, so a command change recomputes just the enabled state.
     */
    private boolean onChangeTitle(LiveData<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 lies only inside 0x37, so an actions change recomputes the enabled state but not the
     * text or visibility.
     */
    private boolean onChangeRoutineActions(LiveData<List<ActionItem>> RoutineActions, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 also lies only inside 0x37.
     */
    private boolean onChangeSwitchState(androidx.lifecycle.MutableLiveData<Boolean> SwitchState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 lies inside 0x38 but not 0x37 or 0x30, so an enable-state change recomputes
     * visibility alone.
     */
    private boolean onChangeEnabledFlag(LiveData<Boolean> EnabledFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears under the lock, so a change that arrives during this pass sets new
        // bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A local copy, so the whole pass sees one view model even if setViewModel runs meanwhile.
        RoutineCreateViewModel viewModel = this.viewModel;
        // Defaults to true so that, when the action-removed flag is read and is true, the enabled
        // state stays true without another assignment.
        boolean actionRemovedOrFromTemplate = true;
        boolean buttonEnabled = false;
        boolean hasActions;
        boolean buttonVisible;
        boolean fromTemplate;
        String buttonText;

        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x37 covers full rebind, view model, action-removed flag, actions and command, which
            // are everything the enabled state depends on.
            if ((dirtyFlags & 0x37L) != 0) {
                LiveData<List<ActionItem>> actionsLive = null;
                if (viewModel != null) {
                    // read viewModel.getActionsLive()
                    actionsLive = viewModel.getActionsLive();
                }
                // Registering slot 1 replaces any earlier observer in that slot, and a null
                // LiveData unregisters it. Swapping the view model therefore moves observation to
                // the new model's LiveData.
                updateLiveDataRegistration(1, actionsLive);
                List<ActionItem> actions = null;
                if (actionsLive != null) {
                    actions = actionsLive.getValue();
                }
                // A null list counts as empty. 0x800 marks that actions exist and the command must
                // be read; 0x400 marks the opposite.
                hasActions = (actions != null ? actions.size() : 0) > 0;
                if (hasActions) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            } else {
                hasActions = false;
            }
            // 0x38 means a full rebind, a view-model change or an enable-state change; only these
            // can change visibility.
            if ((dirtyFlags & 0x38L) != 0) {
                LiveData<Boolean> enableState = null;
                if (viewModel != null) {
                    // read viewModel.getEnableState()
                    enableState = viewModel.getEnableState();
                }
                updateLiveDataRegistration(3, enableState);
                // A null enable state unboxes to false, so the visibility flag becomes true.
                buttonVisible = !ViewDataBinding.safeUnbox(enableState != null ? enableState.getValue() : null);
            } else {
                buttonVisible = false;
            }
            // 0x30 means a full rebind or a view-model change. isFromTemplate is a plain method,
            // not a LiveData, so nothing else triggers a new read.
            if ((dirtyFlags & 0x30L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isFromTemplate()
                    fromTemplate = viewModel.isFromTemplate();
                } else {
                    fromTemplate = false;
                }
                if (fromTemplate) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
                // A template routine shows routine_recommend_add; any other routine shows
                // common_save.
                buttonText = fromTemplate ? button.getResources().getString(R.string.routine_recommend_add)
                        : button.getResources().getString(R.string.common_save);
            } else {
                // The null text is never applied: setText below runs only under 0x30, the same
                // mask under which the text is computed.
                buttonText = null;
                fromTemplate = false;
            }
        } else {
            hasActions = false;
            buttonVisible = false;
            buttonText = null;
            fromTemplate = false;
        }

        // the command is only read when there are actions
        boolean hasCommand;
        // The command LiveData is read and observed only when actions exist. With no actions,
        // hasCommand stays false and the button is disabled.
        if ((dirtyFlags & 0x800L) != 0) {
            LiveData<String> commandLive = null;
            if (viewModel != null) {
                // read viewModel.getCommandLive()
                commandLive = viewModel.getCommandLive();
            }
            // Slot 0 is registered only on passes where actions exist; a pass without actions
            // leaves slot 0 as an earlier pass set it.
            updateLiveDataRegistration(0, commandLive);
            // TextUtils.isEmpty treats null and "" alike.
            hasCommand = !TextUtils.isEmpty(commandLive != null ? commandLive.getValue() : null);
        } else {
            hasCommand = false;
        }
        // 0x2000 marks that actions and a non-empty command both exist; only then is the
        // action-removed flag read.
        if ((dirtyFlags & 0x37L) != 0) {
            if (!hasActions) {
                hasCommand = false;
            }
            if (hasCommand) {
                dirtyFlags |= 0x2000L;
            } else {
                dirtyFlags |= 0x1000L;
            }
        } else {
            // Without a 0x37 change the enabled state is not written, so hasCommand is forced to
            // false and no later step depends on it.
            hasCommand = false;
        }

        boolean actionRemoved;
        if ((dirtyFlags & 0x2000L) != 0) {
            LiveData<Boolean> actionRemovedFlag = null;
            if (viewModel != null) {
                // read viewModel.getActionRemovedFlag()
                actionRemovedFlag = viewModel.getActionRemovedFlag();
            }
            // Registered only when actions and a non-empty command both exist; otherwise slot 2
            // keeps whatever registration an earlier pass left.
            updateLiveDataRegistration(2, actionRemovedFlag);
            // A null flag counts as false.
            actionRemoved = ViewDataBinding.safeUnbox(actionRemovedFlag != null ? actionRemovedFlag.getValue() : null);
            if (actionRemoved) {
                dirtyFlags |= 0x200L;
            } else {
                dirtyFlags |= 0x100L;
            }
        } else {
            actionRemoved = false;
        }
        // When the flag is false, fromTemplate decides, so it is read again here; the 0x30 branch
        // above runs only for a view-model change or a full rebind.
        if ((dirtyFlags & 0x100L) != 0) {
            if (viewModel != null) {
                fromTemplate = viewModel.isFromTemplate();
            }
            if ((dirtyFlags & 0x30L) != 0) {
                if (fromTemplate) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        }
        // Example: if the flag is true, the default true stays. If the flag is false and
        // fromTemplate is true, the result is true. Without 0x2000 (no actions or an empty
        // command), the result is false.
        if ((dirtyFlags & 0x2000L) != 0) {
            if (!actionRemoved) {
                actionRemovedOrFromTemplate = fromTemplate;
            }
        } else {
            actionRemovedOrFromTemplate = false;
        }
        // enabled = actions present && command not empty && (action removed || from template)
        if ((dirtyFlags & 0x37L) != 0 && hasCommand) {
            // Example: actions [a], command "x", removed false, from template → enabled; same but
            // not from template → disabled; removed true → enabled; no actions → disabled.
            buttonEnabled = actionRemovedOrFromTemplate;
        }

        // Written for any 0x37 change, so a false result also reaches the button.
        if ((dirtyFlags & 0x37L) != 0) {

            this.button.setEnabled(buttonEnabled);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Attached only on a full rebind; the click handler reads this.viewModel at click time.
            this.button.setOnClickListener(clickListener);
        }
        // The text depends only on the template status, so it is written only on 0x30 passes.
        if ((dirtyFlags & 0x30L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, buttonText);
        }
        // buttonVisible is the negated enable state: a false or null enable state passes true, and
        // a true enable state passes false.
        if ((dirtyFlags & 0x38L) != 0) {

            ViewKt.visibleIf(this.button, buttonVisible);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        RoutineCreateViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaNull = false;



        viewModelJavaNull = (viewModel) != (null);
        if (viewModelJavaNull) {




            // A null view model makes the click a no-op.
            viewModel.save(true);
        }
    }
}
