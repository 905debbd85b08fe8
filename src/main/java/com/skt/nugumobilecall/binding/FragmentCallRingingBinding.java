/*
 * Gives typed access to three views of the call layout and inflates that layout through data
 * binding. Both inflate methods end in ViewDataBinding.inflateInternal with LayoutIds.callLayout,
 * and the three-argument form only fills in the default binding component. The constructor passes
 * its first three arguments to ViewDataBinding and keeps the cancel button and the two option
 * frames in final fields.
 */
package com.skt.nugumobilecall.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilecall.LayoutIds;

/**
 * Base binding for the call layout. Of the many views passed to the constructor, it exposes only
 * three.
 */
public abstract class FragmentCallRingingBinding extends ViewDataBinding {
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final FrameLayout leftContainer;
    @NonNull
    public final FrameLayout rightContainer;
    /**
     * The twenty-one view arguments are matched by position, so their order must stay as declared.
     * All of them except cancel, optionLeft and optionRight are dropped once the constructor
     * returns.
     */
    protected FragmentCallRingingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button cancel
        , ConstraintLayout container
        , Button decline
        , Button extensionUpgrade
        , Button improveInfo
        , ConstraintLayout infoPane
        , Guideline infoPaneBottom
        , Guideline infoPaneTop
        , ConstraintLayout initContext
        , Button menu
        , TextView noAnswer
        , Guideline nullPaneBottom
        , Guideline nullPaneTop
        , Button operatorConnection
        , TextView operatorNumber
        , TextView operatorStatus
        , FrameLayout optionLeft
        , ImageView optionLeftIcon
        , FrameLayout optionRight
        , ImageView optionRightIcon
        , TextView profileStatus
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // cancelButton holds the cancel argument. The two containers hold
        // the optionLeft and optionRight frames.
        this.cancelButton = cancel;
        this.leftContainer = optionLeft;
        this.rightContainer = optionRight;
    }
    /**
     * Callers get the same cast as the four-argument form, because this one only delegates to it.
     */
    @NonNull
    public static FragmentCallRingingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With a null root, attachToRoot has nothing to attach to and the inflated view stays
     * detached.
     */
    @NonNull
    @Deprecated
    public static FragmentCallRingingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only while LayoutIds.callLayout inflates to a subclass of this type.
        return (FragmentCallRingingBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.callLayout, root, attachToRoot, bindingComponent);
    }
}
