/*
 * Holds the fixed views of one recent-call row and the two variables that a concrete binding
 * reads. The subclass passes views from its mapped slots into the constructor and writes
 * mViewModel and mItem through its setters. It reads both variables when binding and again when a
 * click arrives.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

/**
 * Views of one recent-call row inside a SwipeRevealLayout, plus the screen's RecentCallsViewModel
 * and the row's RecentCall for a concrete binding to bind.
 */
public abstract class HolderRecentCallEntryBinding extends ViewDataBinding {
    /**
     * Clicks call onRecentCallTypeSelected. Its visibleIf flag is true only in NORMAL mode for
     * non-GROUP calls.
     */
    @NonNull
    public final ImageView callTypeIcon;
    @NonNull
    public final ImageView profileIcon;
    @NonNull
    public final ImageView deleteIcon;
    @NonNull
    public final ImageView favoriteIcon;
    /**
     * Clicks call setSelectedItem. It is VISIBLE only in EDIT mode.
     */
    @NonNull
    public final Button actionButton;
    /**
     * Clicks pass the item to removeCallLog.
     */
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * bindOpen gets true when the item is the view model's selected item.
     */
    @NonNull
    public final SwipeRevealLayout swipeLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageView arrowIcon;
    /**
     * Its visibleIf flag is true only for D2D_SPEAKER_TO_SPEAKER calls.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView timeText;
    /**
     * Null until setViewModel is called, and clicks are ignored while it is null.
     */
    @Nullable
    protected com.skt.nugumobilecall.ui.home.recentcalls.RecentCallsViewModel mViewModel;
    /**
     * May be null, and it is still passed to the view model on a click.
     */
    @Nullable
    protected com.skt.nugumobilecall.ui.home.recentcalls.model.RecentCall mItem;
    protected HolderRecentCallEntryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView callTypeIcon, ImageView profileIcon, ImageView deleteIcon
        , ImageView favoriteIcon, Button actionButton, LinearLayout contentLayout
        , SwipeRevealLayout swipeLayout, TextView nameText, LinearLayout actionLayout
        , ImageView arrowIcon, RelativeLayout rootLayout, TextView timeText) {
        // Each view is stored once in a final field, so a binding stays tied to the views it was
        // created with. Only mViewModel and mItem can change afterwards.
        super(_bindingComponent, _root, _localFieldCount);
        this.callTypeIcon = callTypeIcon;
        this.profileIcon = profileIcon;
        this.deleteIcon = deleteIcon;
        this.favoriteIcon = favoriteIcon;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.swipeLayout = swipeLayout;
        this.nameText = nameText;
        this.arrowIcon = arrowIcon;
        this.rootLayout = rootLayout;
        this.timeText = timeText;
    }
}
