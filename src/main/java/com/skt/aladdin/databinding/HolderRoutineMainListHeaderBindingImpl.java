/*
 * Binds a RoutineMainViewModel to a title, a routine layout, a switch container and two text
 * actions. Three LiveData values from the view model (enabled, nickname and routine home) are
 * observed as slots 0 to 2. Their changes arrive through onFieldChange and set dirty bits, while
 * setViewModel and invalidateAll set the other bits. executeBindings swaps the bits out, re-reads
 * only the LiveData that a set bit calls for, derives the routine layout's visibility from the
 * enabled flag and the routine list, and attaches three click dispatchers on a full rebind. Clicks
 * return through onItemClick and are routed to the view model by source id.
 */
package com.skt.aladdin.databinding;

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
import com.skt.aladdin.ui.services.routine.main.RoutineMainViewModel;
import com.skt.aladdin.ui.services.routine.network.data.RoutineHome;
import com.skt.aladdin.ui.services.routine.network.data.RoutineItem;
import com.skt.nugumobilebase.ui2.ViewKt;

import java.util.List;

/**
 * Binds the routine home layout to a RoutineMainViewModel. Dirty bits: 1 enabled LiveData, 2
 * nickname LiveData, 4 routine home LiveData, 8 view model replaced, 16 full rebind. Bits 32 and
 * 64 are set only inside executeBindings.
 */
public class HolderRoutineMainListHeaderBindingImpl extends HolderRoutineMainListHeaderBinding implements ViewClickDispatcher.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The edit view has an id instead of a binding tag, so it is found by id into slot 6 and
        // passed to the base class.
        sViewsWithIds.put(R.id.edit, 6);
    }

    /**
     * Stays -1 until the constructor's invalidateAll runs, so hasPendingBindings reports true in
     * the meantime.
     */
    private long pendingDirtyFlags = -1L;

    private final LinearLayout layoutRoot;

    private final TextView titleText;

    private final LinearLayout routineLayout;

    private final LinearLayout switchContainer;

    private final TextView editText;

    private final TextView deleteText;

    private final View.OnClickListener onDeleteClickListener;

    private final View.OnClickListener onEditClickListener;

    private final View.OnClickListener onRoutineClickListener;

    public HolderRoutineMainListHeaderBindingImpl(DataBindingComponent component, View view) {
        // Seven slots: 0 to 5 come from binding tags and 6 from the id lookup above.
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, sIncludes, sViewsWithIds));
    }

    private HolderRoutineMainListHeaderBindingImpl(DataBindingComponent component, View view, Object[] objs) {
        // 3 is the number of observed LiveData slots, matching the registration indices 0 to 2
        // used in executeBindings.
        super(component, view, 3, (TextView) objs[6]);
        // Slots 0 to 5 are cast in tag order and their tags cleared; slot 6 has already gone to
        // the base constructor.
        this.layoutRoot = (LinearLayout) objs[0];
        this.layoutRoot.setTag(null);
        this.titleText = (TextView) objs[1];
        this.titleText.setTag(null);
        this.routineLayout = (LinearLayout) objs[2];
        this.routineLayout.setTag(null);
        this.switchContainer = (LinearLayout) objs[3];
        this.switchContainer.setTag(null);
        this.editText = (TextView) objs[4];
        this.editText.setTag(null);
        this.deleteText = (TextView) objs[5];
        this.deleteText.setTag(null);
        setRootTag(view);
        // The number given to each dispatcher is the sourceId that onItemClick later receives.
        this.onDeleteClickListener = new ViewClickDispatcher(this, 2);
        this.onEditClickListener = new ViewClickDispatcher(this, 3);
        this.onRoutineClickListener = new ViewClickDispatcher(this, 1);
        // Called last, after the listeners exist, so the first pass attaches non-null listeners.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId equals the slot passed to updateLiveDataRegistration: 0 is enabled, 1 is
        // nickname and 2 is routine home.
        if (localFieldId == 0) {
            return onChangeEnabled((LiveData) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeTitle((LiveData) object, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeRoutineHome((LiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        // Only variable id 5 is accepted; any other id returns false and changes nothing.
        if (5 != variableId) {
            return false;
        }
        setViewModel((RoutineMainViewModel) obj);
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so the initial -1 becomes only the full-rebind bit,
            // which every mask below includes.
            this.pendingDirtyFlags = 16;
        }
        requestRebind();
    }

    private boolean onChangeEnabled(LiveData<Boolean> liveData, int fieldId) {
        // Only a change of the LiveData value itself (field id 0) marks this binding dirty.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.pendingDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeTitle(LiveData<String> liveData, int fieldId) {
        // Bit 2 lies only in mask 26, so a nickname emission re-reads the nickname and resets the
        // title text and nothing else.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.pendingDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeRoutineHome(LiveData<RoutineHome> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 4 lies in mask 29, so a routine-home emission also re-reads the enabled flag and
            // can set bit 64 to reload the list.
            this.pendingDirtyFlags |= 4;
        }
        return true;
    }

    public void setViewModel(RoutineMainViewModel routineMainViewModel) {
        this.viewModel = routineMainViewModel;
        synchronized (this) {
            // Bit 8 lies in masks 29, 26 and 25, so a new view model re-reads every LiveData and
            // refreshes the title, the routine layout and the switch container.
            this.pendingDirtyFlags |= 8;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Take the bits and clear them under the lock, so a change that arrives while views
            // are updated sets bits for the next pass and is not lost.
            dirtyFlags = this.pendingDirtyFlags;
            this.pendingDirtyFlags = 0;
        }
        RoutineMainViewModel routineMainViewModel = this.viewModel;
        List<RoutineItem> list = null;
        Boolean routineEnabledValue;
        boolean routineDisabled;
        String nicknameValue;
        // Mask 31 covers bits 1 to 16, because bits 32 and 64 cannot be set yet at this point.
        if ((dirtyFlags & 31) != 0) {
            // Mask 29 = 1|4|8|16. The enabled flag is also re-read when the routine home changes,
            // because the list's visibility depends on both.
            long enabledFlags = dirtyFlags & 29;
            if (enabledFlags != 0) {
                // A missing view model leaves the LiveData null, and registering null stops
                // observing slot 0.
                LiveData<Boolean> routineEnabled = routineMainViewModel != null ? routineMainViewModel.getRoutineEnabled() : null;
                updateLiveDataRegistration(0, routineEnabled);
                routineEnabledValue = routineEnabled != null ? routineEnabled.getValue() : null;
                // safeUnbox turns null into false, so a missing or unset enabled value counts as
                // disabled.
                routineDisabled = !ViewDataBinding.safeUnbox(routineEnabledValue);
                if (enabledFlags != 0) {
                    // bit 64: routine list must be evaluated, bit 32: it can be skipped
                    if (routineDisabled) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }
            } else {
                // With no enabled-related bit, visibilityFlags below is also zero, so these
                // defaults never reach the routine layout.
                routineEnabledValue = null;
                routineDisabled = false;
            }
            // Mask 26 = 2|8|16: the nickname is read on its own change, on a new view model or on
            // a full rebind.
            if ((dirtyFlags & 26) != 0) {
                LiveData<String> nickname = routineMainViewModel != null ? routineMainViewModel.getNickname() : null;
                updateLiveDataRegistration(1, nickname);
                nicknameValue = nickname != null ? nickname.getValue() : null;
            } else {
                nicknameValue = null;
            }
        } else {
            routineEnabledValue = null;
            nicknameValue = null;
            routineDisabled = false;
        }
        boolean hasRoutines;
        // The routine home is read, and its registration refreshed, only when bit 64 was set,
        // which happens only while routines are disabled. Otherwise the earlier registration
        // stays.
        if ((dirtyFlags & 64) != 0) {
            LiveData<RoutineHome> routineHome = routineMainViewModel != null ? routineMainViewModel.getRoutineHome() : null;
            updateLiveDataRegistration(2, routineHome);
            RoutineHome home = routineHome != null ? routineHome.getValue() : null;
            if (home != null) {
                list = home.getRoutines();
            }
            // A null home or null list gives true; only an empty list gives false. Example: home
            // is null and routines are disabled, so the routine layout is shown.
            hasRoutines = !(list != null ? list.isEmpty() : false);
        } else {
            hasRoutines = false;
        }
        // Uses the same mask as enabledFlags, so the routine layout is updated exactly when the
        // enabled flag has been re-read.
        long visibilityFlags = dirtyFlags & 29;
        // The routine layout shows only when routines are disabled and the list is null or
        // non-empty. Every other case hides it.
        if (visibilityFlags == 0 || !routineDisabled) {
            // Example: if enabled is true, routineDisabled is false and bit 32 is set instead of
            // 64, so hasRoutines is forced to false even when routines are loaded.
            hasRoutines = false;
        }
        if ((dirtyFlags & 26) != 0) {
            // A null view model or an unset nickname passes null as the text.
            TextViewBindingAdapter.setText(this.titleText, nicknameValue);
        }
        if ((dirtyFlags & 16) != 0) {
            // Listeners never change, so they are attached only on a full rebind. Routine layout
            // sends source 1, edit text source 2, delete text source 3.
            this.routineLayout.setOnClickListener(this.onRoutineClickListener);
            this.editText.setOnClickListener(this.onDeleteClickListener);
            this.deleteText.setOnClickListener(this.onEditClickListener);
        }
        if (visibilityFlags != 0) {
            ViewKt.visibleIf(this.routineLayout, hasRoutines);
        }
        // routineEnabledValue is passed as the boxed Boolean and is null when the view model or
        // its value is missing.
        if ((dirtyFlags & 25) != 0) {
            // Mask 25 = 1|8|16: only the enabled flag drives the switch container.
            ViewKt.visibleIf(this.switchContainer, routineEnabledValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        boolean z = false;
        // Source 1 (routine layout) and source 3 (delete text) both call toggleRoutineEnabled, and
        // source 2 (edit text) calls requestMore; any other id, or a null view model, does
        // nothing.
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId == 3) {
                    RoutineMainViewModel routineMainViewModel = this.viewModel;
                    if (routineMainViewModel != null) {
                        z = true;
                    }
                    if (z) {
                        routineMainViewModel.toggleRoutineEnabled();
                    }
                }
            } else {
                RoutineMainViewModel routineMainViewModel2 = this.viewModel;
                if (routineMainViewModel2 != null) {
                    z = true;
                }
                if (z) {
                    routineMainViewModel2.requestMore();
                }
            }
        } else {
            RoutineMainViewModel routineMainViewModel3 = this.viewModel;
            if (routineMainViewModel3 != null) {
                z = true;
            }
            if (z) {
                routineMainViewModel3.toggleRoutineEnabled();
            }
        }
    }
}
