/*
 * Declares the abstract binding for the nickname settings screen. It exposes the save button, the
 * coordinator root and the nickname edit view as public final fields. The view model is kept in a
 * protected field that the concrete binding writes in setViewModel and reads when binding and
 * handling save clicks.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.widget.NicknameEditView;

/**
 * Holds the nickname-setting screen's save button, root layout and edit view. It also holds the
 * ProfileEditViewModel that a concrete binding stores through setViewModel.
 */
public abstract class ActivityProfileEditBinding extends ViewDataBinding {
    @NonNull
    public final Button saveButton;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final NicknameEditView nicknameEdit;
    /**
     * Starts null and stays so until setViewModel runs, so every reader must handle the null case.
     */
    @Nullable
    protected com.skt.nugumobilecall.ui.setting.ProfileEditViewModel mViewModel;
    protected ActivityProfileEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button saveButton, TextView inputSaveInformationText, CoordinatorLayout rootLayout
        , NicknameEditView nicknameEdit) {
        // _localFieldCount sizes the base class's table of observed fields, and a subclass's slot
        // numbers must stay below it.
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = saveButton;
        this.rootLayout = rootLayout;
        this.nicknameEdit = nicknameEdit;
    }
    public abstract void setViewModel(@Nullable com.skt.nugumobilecall.ui.setting.ProfileEditViewModel ViewModel);
}
