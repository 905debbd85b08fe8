/*
 * Declares the views of a swipeable restaurant list row and two inputs a subclass binds into them:
 * the row's T114SimpleEntry and the list's T114ListViewModel. The constructor takes the views
 * under their layout names and stores each in a field with a different name, so the
 * parameter-to-field assignments, not the names, tell which view is which. Every view field is
 * final and set once.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.skt.nugumobilecall.ui.home.contacts.T114ListViewModel;
import com.skt.nugumobilecall.ui.home.t114.entry.T114SimpleEntry;

/**
 * Binding for a swipeable row backed by a T114SimpleEntry and a T114ListViewModel. Both are
 * null until set.
 */
public abstract class HolderT114ListEntryBinding extends ViewDataBinding {
    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView categoryText;
    @NonNull
    public final Button callButton;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final View dividerView;
    @Nullable
    protected T114SimpleEntry entry;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageView profileImage;
    /**
     * The swipe container. The subclass opens or closes it through HomeBindingsKt.bindOpen,
     * depending on whether this row's entry is the selected one.
     */
    @NonNull
    public final SwipeRevealLayout swipeLayout;
    @NonNull
    public final TextView timeText;
    /**
     * The subclass reads its selected-entry and mode LiveData and sends every click of the row to
     * it.
     */
    @Nullable
    protected T114ListViewModel viewModel;
    protected HolderT114ListEntryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView address
        , ImageView icon
        , TextView category
        , Button enterSearch
        , LinearLayout mainContent
        , View divider
        , SwipeRevealLayout swipeView
        , TextView time
        , ImageView vcallIcon
        , TextView vcallText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Fields follow parameter order, not the field names. callButton gets enterSearch,
        // nameText gets vcallText, profileImage gets vcallIcon, and contentLayout gets
        // mainContent.
        this.addressText = address;
        this.categoryText = category;
        this.callButton = enterSearch;
        this.contentLayout = mainContent;
        this.dividerView = divider;
        this.nameText = vcallText;
        this.profileImage = vcallIcon;
        this.swipeLayout = swipeView;
        this.timeText = time;
        this.iconImage = icon;
    }
}
