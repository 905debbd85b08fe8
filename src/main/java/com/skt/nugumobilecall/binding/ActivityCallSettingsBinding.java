/*
 * Declares the public view fields of the settings layout and a protected slot for the view model.
 * The concrete binding supplies setViewModel and keeps the views in step with it.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the settings screen binding. It holds the views a concrete binding passes in and the
 * SettingsViewModel it binds.
 */
public abstract class ActivityCallSettingsBinding extends ViewDataBinding {

    /**
     * _localFieldCount sizes the parent's observer slots, so a concrete binding may register only
     * indices below it. Views arrive in this parameter order, and the subclass's super call has to
     * match it.
     */
    protected ActivityCallSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button logoutButton
        , android.widget.ImageView backgroundImage
        , android.widget.Button profileButton
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.widget.LinearLayout syncLayout
        , android.widget.Button nicknameButton
        , android.widget.TextView phoneText
        , android.widget.TextView nicknameText
        , android.widget.ImageView profileImage
        , android.widget.LinearLayout ignoreBatteryLayout
        , android.widget.TextView syncText
    ) {
        // The parent constructor has to run first. After it, each stored view goes into the field
        // of the same name.
        super(_bindingComponent, _root, _localFieldCount);
        this.logoutButton = logoutButton;
        this.profileButton = profileButton;
        this.rootLayout = rootLayout;
        this.syncLayout = syncLayout;
        this.nicknameButton = nicknameButton;
        this.phoneText = phoneText;
        this.nicknameText = nicknameText;
        this.profileImage = profileImage;
        this.ignoreBatteryLayout = ignoreBatteryLayout;
        this.syncText = syncText;
    }
    /**
     * These fields are public and final, so screen code can reach the views directly and no field
     * changes after construction.
     */
    public final android.widget.Button logoutButton;
    public final android.widget.Button profileButton;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.LinearLayout syncLayout;
    public final android.widget.Button nicknameButton;
    public final android.widget.TextView phoneText;
    public final android.widget.TextView nicknameText;
    public final android.widget.ImageView profileImage;
    public final android.widget.LinearLayout ignoreBatteryLayout;
    public final android.widget.TextView syncText;
    /**
     * This is null until setViewModel runs. The subclass reads it while binding and before
     * forwarding a click.
     */
    protected com.skt.nugumobilecall.ui.setting.SettingsViewModel viewModel;
    /**
     * The subclass stores the model, marks its dirty bit and asks for a rebind.
     */
    public abstract void setViewModel(com.skt.nugumobilecall.ui.setting.SettingsViewModel viewModel);
}
