/*
 * Declares the abstract binding for the CONTACT_LIST layout. A subclass constructor hands in five
 * kept views, and the subclass's setViewModel fills the ContactListViewModel field that its
 * binding pass and click handler read. Both inflate methods end in
 * ViewDataBinding.inflateInternal. inflate supplies the default component and delegates to
 * inflateWithComponent.
 */
package com.skt.nugumobilecall.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.skt.nugumobilebase.widget.CommonEmptyView;
import com.skt.nugumobilebase.widget.recyclerview.BaseIndexFastScrollRecyclerView;
import com.skt.nugumobilecall.LayoutIds;
import com.skt.nugumobilecall.ui.home.contactlist.ContactListViewModel;

/**
 * Abstract binding for the contact list layout. The concrete class supplies the view model setter.
 */
public abstract class FragmentContactsBinding extends ViewDataBinding {

    public final Button button;

    public final TextView textView;

    public final AppCompatCheckBox checkBox;

    public final BaseIndexFastScrollRecyclerView recyclerView;

    public final View divider;

    /**
     * Null until setViewModel runs. The subclass then binds default values (unchecked, no lists,
     * sync hidden) and ignores clicks.
     */
    protected ContactListViewModel viewModel;

    /**
     * Views are assigned by position, not by parameter name: list fills button, all fills
     * textView, bottom fills checkBox, checkBox fills recyclerView and next fills divider.
     */
    protected FragmentContactsBinding(Object _dummy, View root, int localFieldCount, CommonEmptyView button, Button list, TextView all, AppCompatCheckBox bottom, BaseIndexFastScrollRecyclerView checkBox, ImageView back, View next) {
        // The CommonEmptyView argument and the ImageView argument are accepted but not stored in a
        // field.
        super(_dummy, root, localFieldCount);
        this.button = list;
        this.textView = all;
        this.checkBox = bottom;
        this.recyclerView = checkBox;
        this.divider = next;
    }

    /**
     * The subclass stores the model, marks every LiveData source dirty and requests a rebind.
     */
    public abstract void setViewModel(ContactListViewModel viewModel);

    /**
     * Inflates the layout with the given binding component.
     */
    @Deprecated
    public static FragmentContactsBinding inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // The cast holds only if the CONTACT_LIST layout produces a FragmentContactsBinding. Any other
        // binding type throws ClassCastException.
        return (FragmentContactsBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.CONTACT_LIST, parent, attachToParent, component);
    }

    /**
     * Inflates the layout with the default binding component.
     */
    public static FragmentContactsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, the inflated root is added to parent.
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

}
