/*
 * Holds direct references to the views of the mood light settings layout, along with the
 * MoodLightViewModel2 bound to them, using Android Data Binding. A concrete subclass passes each
 * view into the constructor, which stores it in a public final field. Callers can then reach any
 * view straight from the binding without searching the view tree. The base ViewDataBinding
 * receives the binding component, the root view and the local field count. The subclass supplies
 * setViewModel, through which the model is attached.
 */
package com.skt.aladdin.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import com.skt.aladdin.ui.services.common.widget.LoginAwareView;
import com.skt.aladdin.ui.services.common.widget.voiceguide.view.VoiceGuideView;
import com.skt.aladdin.ui.services.moodlight.views.MoodLightDeviceView;
import com.skt.aladdin.ui.device.model.MoodLightViewModel2;
import com.skt.nugumobilebase.widget.CommonEmptyView;

/**
 * The class is abstract because setViewModel has no body here, so only a subclass that implements
 * it can be created.
 */
public abstract class MoodLightSettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatSeekBar volumeSeekBar;

  @NonNull
  public final SwitchCompat enableSwitch;

  @NonNull
  public final GridLayout presetGrid;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final GridLayout colorGrid;

  @NonNull
  public final GridLayout brightnessGrid;

  @NonNull
  public final LinearLayout deviceListLayout;

  /**
   * The primary and secondary device views share the MoodLightDeviceView type and differ only in
   * which view the constructor is given for each.
   */
  @NonNull
  public final MoodLightDeviceView primaryDeviceView;

  @NonNull
  public final CommonEmptyView emptyView;

  @NonNull
  public final MoodLightDeviceView secondaryDeviceView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final LoginAwareView loginView;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final AppCompatCheckBox agreeCheckBox;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final RelativeLayout sidePanel;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final RelativeLayout rightPanel;

  @NonNull
  public final LinearLayout sectionOne;

  @NonNull
  public final LinearLayout sectionTwo;

  @NonNull
  public final LinearLayout sectionThree;

  @NonNull
  public final VoiceGuideView voiceGuideView;

  /**
   * This field is never assigned in this class. It is protected so an implementing subclass can
   * hold and read the current model.
   */
  protected MoodLightViewModel2 viewModel;

  /**
   * Every view field is final, so each one can be set only here and can never be swapped for a
   * different view later.
   */
  protected MoodLightSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout headerLayout, TextView titleText, AppCompatSeekBar volumeSeekBar,
      SwitchCompat enableSwitch, GridLayout presetGrid, ConstraintLayout contentLayout,
      TextView descriptionText, GridLayout colorGrid, GridLayout brightnessGrid,
      LinearLayout deviceListLayout, MoodLightDeviceView primaryDeviceView, CommonEmptyView emptyView,
      MoodLightDeviceView secondaryDeviceView, TextView statusText, ConstraintLayout topLayout,
      ConstraintLayout bottomLayout, View dividerView, TextView dividerText, LoginAwareView loginView,
      TextView helpText, AppCompatCheckBox agreeCheckBox, TextView checkBoxText, TextView linkText,
      RelativeLayout sidePanel, TextView sidePanelText, TextView footerText, RelativeLayout rightPanel,
      LinearLayout sectionOne, LinearLayout sectionTwo, LinearLayout sectionThree,
      VoiceGuideView voiceGuideView) {
    // Java requires the superclass constructor to run before any field is assigned. It hands the
    // root view and the count of observed local fields to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.volumeSeekBar = volumeSeekBar;
    this.enableSwitch = enableSwitch;
    this.presetGrid = presetGrid;
    this.contentLayout = contentLayout;
    this.descriptionText = descriptionText;
    this.colorGrid = colorGrid;
    this.brightnessGrid = brightnessGrid;
    this.deviceListLayout = deviceListLayout;
    this.primaryDeviceView = primaryDeviceView;
    this.emptyView = emptyView;
    this.secondaryDeviceView = secondaryDeviceView;
    this.statusText = statusText;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.dividerView = dividerView;
    this.loginView = loginView;
    this.helpText = helpText;
    this.agreeCheckBox = agreeCheckBox;
    this.linkText = linkText;
    this.sidePanel = sidePanel;
    this.footerText = footerText;
    this.rightPanel = rightPanel;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.voiceGuideView = voiceGuideView;
  }

  public abstract void setViewModel(@Nullable MoodLightViewModel2 viewModel);
}
