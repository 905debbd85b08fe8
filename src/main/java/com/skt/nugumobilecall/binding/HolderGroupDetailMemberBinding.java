/*
 * Abstract data binding base for one swipeable participant row. It holds the row's eight views in
 * public final fields and two protected variables, the participant item and the detail view model.
 * A concrete subclass sets and observes these variables, uses them to fill the views and handle
 * clicks, and must pass the views to the constructor in the declared order.
 */
package com.skt.nugumobilecall.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.skt.nugumobilecall.ui.voiceconference.detail.VoiceConferenceDetailViewModel;
import com.skt.nugumobilecall.ui.voiceconference.detail.participant.GroupDetailParticipant;

/**
 * Base for a participant row with a swipe layout. It exposes the row views and holds a
 * GroupDetailParticipant and the detail view model as protected fields for subclasses.
 */
public abstract class HolderGroupDetailMemberBinding extends ViewDataBinding {
    public final CheckBox checkBox;
    public final Button actionButton;
    public final LinearLayout contentLayout;
    public final SwipeRevealLayout swipeLayout;
    public final TextView nameText;
    public final ImageView profileImage;
    public final ImageView statusIcon;
    public final FrameLayout container;
    /**
     * The participant shown by this row. It stays null until the subclass's setter assigns it, and
     * it is read again at click time.
     */
    protected GroupDetailParticipant mItemViewModel;
    /**
     * The detail view model that supplies the opened participant, the flag and the two selection
     * sets read by the subclass.
     */
    protected VoiceConferenceDetailViewModel mViewModel;

    /**
     * Each argument is stored as given, so subclasses must pass the views in this order.
     */
    protected HolderGroupDetailMemberBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox checkBox, Button actionButton, LinearLayout contentLayout, SwipeRevealLayout swipeLayout, TextView nameText, ImageView profileImage, ImageView statusIcon, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.swipeLayout = swipeLayout;
        this.nameText = nameText;
        this.profileImage = profileImage;
        this.statusIcon = statusIcon;
        this.container = container;
    }
}
