/*
 * Keeps the nameEdit field and the view model's groupName MutableLiveData in step in both
 * directions. setSmartHomeItem and invalidateAll mark dirty bits and request a rebind.
 * executeBindings then re-registers slot 0 on the current groupName and copies its value into the
 * field, and on a full pass it also attaches a watcher. Edits go through textAttrChanged into
 * groupName, and that change returns through onFieldChange as bit 0x1, causing another pass.
 * Example: typing "Home" sets groupName to "Home". The next pass reads "Home", and the adapter
 * finds the text already equal.
 */
package com.skt.aladdin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.skt.aladdin.R;
import com.skt.aladdin.ui.services.smarthome.SmartHomeGroupEditViewModel;

/**
 * Two-way binding between nameEdit and smartHomeItem.getGroupName(). The LiveData value is shown
 * in the field, and edits flow back through textAttrChanged.
 */
public class SmarthomePageEditNameBindingImpl extends SmarthomePageEditNameBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Index 2 is handed over only as labelView. nameEdit at index 1 and the root at index 0
        // are the views used for binding.
        sViewsWithIds.put(R.id.label, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Three slots: the root at 0, nameEdit at 1 and the label at 2.
     */
    public SmarthomePageEditNameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SmarthomePageEditNameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 observes the groupName LiveData, matching case 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Binding tags are cleared on the two views found by tag. The label was found by its id.
        this.nameEdit.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Lets the binding be found from the root view.
        setRootTag(root);
        // The field initializers have already run by this point. So textAttrChanged exists, and
        // mDirtyFlags starts at all ones before this call sets it to 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 2 lies in both the 0x7 and 0x4 masks, so a full pass sets the text and also
                // attaches the text watcher.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit counts, including 0x1 from a groupName change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Id 5 is the only variable here. Other ids return false, and a value of another type
            // fails the cast.
            if (5 == variableId) {
                setSmartHomeItem((com.skt.aladdin.ui.services.smarthome.SmartHomeGroupEditViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setSmartHomeItem(@Nullable SmartHomeGroupEditViewModel smartHomeItem) {
        // The item is stored before the bits are set, so a pass that is already queued reads the
        // new item.
        this.smartHomeItem = smartHomeItem;
        synchronized(this) {
            // Flag 1 falls in 0x7, so a new item re-reads groupName and re-registers the observer.
            mDirtyFlags |= 0x2L;
        }
        // Announces variable 5 so observers of this binding can react.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Unchecked cast. executeBindings registers slot 0 only with groupName.
                return onLabelChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onLabelChanged(androidx.lifecycle.MutableLiveData<java.lang.String> Label, int fieldId) {
        // Field id 0 means the LiveData's value changed.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 lies within 0x7, so the next pass re-reads the value but leaves the
                    // watcher alone.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and cleared under the lock, so a change during the pass sets bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String smartHomeItemGetGroupNameGetValue = null;
        // The item is read once, so the whole pass uses a single view model.
        com.skt.aladdin.ui.services.smarthome.SmartHomeGroupEditViewModel smartHomeItem = this.smartHomeItem;
        androidx.lifecycle.MutableLiveData<java.lang.String> smartHomeItemGetGroupName = null;
        java.lang.String stringValue = null;

        // 0x7 covers the groupName value, item and invalidate bits.
        if ((dirtyFlags & 0x7L) != 0) {


                // With no item, groupName stays null. The registration is then dropped and the
                // field gets null text.
                if (smartHomeItem != null) {
                    // read smartHomeItem.getGroupName()
                    smartHomeItemGetGroupName = smartHomeItem.getGroupName();
                }
                // Passing null when there is no item stops observation of the previous item's
                // groupName.
                updateLiveDataRegistration(0, smartHomeItemGetGroupName);
            // A registered LiveData that was never set yields null here, which also shows as empty
            // text.
            if (smartHomeItemGetGroupName != null) {
                // read smartHomeItem.getGroupName().getValue()
                smartHomeItemGetGroupNameGetValue = smartHomeItemGetGroupName.getValue();
            }

                stringValue = smartHomeItemGetGroupNameGetValue;

        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The adapter leaves the field alone when the text is unchanged. This keeps a
            // write-back from textAttrChanged from resetting the cursor or looping.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameEdit, stringValue);
        }
        // Only a full pass reaches this branch. Changes from setSmartHomeItem or groupName leave
        // the existing watcher as it is.
        if ((dirtyFlags & 0x4L) != 0) {

            // The watcher is attached once, on full invalidation. It calls textAttrChanged after
            // every edit.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textAttrChanged);
        }
    }
    // writes the edited text back to smartHomeItem.getGroupName()
    private InverseBindingListener textAttrChanged = new InverseBindingListener() {
        // Runs after each text change in nameEdit. It reads the item and its groupName fresh each
        // time, so an edit goes to whichever item is current.
        @Override
        public void onChange() {
            // localize variables for thread safety
            // androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameEdit)
            java.lang.String nameEditJavaLangStringNameEdit = null;
            // androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameEdit)
            nameEditJavaLangStringNameEdit = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameEdit);
            // smartHomeItem
            com.skt.aladdin.ui.services.smarthome.SmartHomeGroupEditViewModel smartHomeItem = SmarthomePageEditNameBindingImpl.this.smartHomeItem;
            androidx.lifecycle.MutableLiveData<java.lang.String> smartHomeItemGetGroupName = null;
            // smartHomeItem != null
            boolean smartHomeItemJavaLangObjectNull1 = false;
            // smartHomeItem.getGroupName() != null
            boolean smartHomeItemGetGroupNameJavaLangObjectNull1 = false;



            // The edited text is dropped when there is no item or when its groupName LiveData is
            // null.
            smartHomeItemJavaLangObjectNull1 = (smartHomeItem) != (null);
            if (smartHomeItemJavaLangObjectNull1) {


                smartHomeItemGetGroupName = smartHomeItem.getGroupName();

                smartHomeItemGetGroupNameJavaLangObjectNull1 = (smartHomeItemGetGroupName) != (null);
                if (smartHomeItemGetGroupNameJavaLangObjectNull1) {




                    // LiveData.setValue must run on the main thread. The edit watcher calls this
                    // from the EditText.
                    smartHomeItemGetGroupName.setValue(((java.lang.String) (nameEditJavaLangStringNameEdit)));
                }
            }
        }
    };

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): smartHomeItem.groupName
        flag 1 (0x2L): smartHomeItem
        flag 2 (0x4L): null
        flag mapping end*/
}
