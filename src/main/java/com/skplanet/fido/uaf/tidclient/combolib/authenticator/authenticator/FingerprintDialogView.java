/*
 * A view that shows the fingerprint prompt for a host AuthHost, and reports scan results and user
 * cancellation back to that host through setStatus. The host builds it, picks registration or sign
 * mode with setStageType, and forwards scan events to showStatus. These update a status line and
 * can open confirmation dialogs. The Back key and the cancel link are the two ways out: Back
 * reports USER_FORCE_CANCEL, and the link reports USER_CANCELLED. The authenticator field must be
 * set before any listener fires or a sign-stage setStageType call, because each of those reads it.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.skplanet.fido.uaf.tidclient.RpClient;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AuthHost;
import com.skplanet.fido.uaf.tidclient.util.NotificationDialog;
import com.skplanet.fido.uaf.tidclient.util.UiMessages;

import tid.sktelecom.ssolib.R;

public class FingerprintDialogView extends RelativeLayout {

    private RelativeLayout dialogContainer;
    private ImageView fingerprintIcon;
    private TextView statusText;
    private TextView cancelButton;
    private AuthHost authenticator;
    /**
     * True only after setStageType receives the registration stage; it decides whether Back asks
     * for confirmation first.
     */
    private boolean isRegistration;

    /**
     * Delayed callback that showWarning and showError post on statusText after 1600 ms; every show
     * and reset method removes any pending copy before posting again.
     */
    private Runnable resetStatusRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    public FingerprintDialogView(Context context) {
        this(context, null);
    }

    public FingerprintDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FingerprintDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The Context comes from the host's getContext(). The authenticator field is set only
     * after initViews has run, so the listeners read it when an event fires, not at construction.
     */
    public FingerprintDialogView(AuthHost authenticator) {
        this(authenticator.getContext());
        this.authenticator = authenticator;
    }

    /**
     * The container is inflated with no parent and then added, so the later findViewById calls on
     * this view find its children.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        dialogContainer = (RelativeLayout) inflater.inflate(R.layout.fido_combo_fingerprint_dialog_container, null);
        this.addView(dialogContainer);

        TextView message = (TextView) dialogContainer.findViewById(R.id.fido_combo_fingerprint_title);
        message.setText(UiMessages.getFingerprintScanMessage());

        // The same TextView variable is reused here so the cancel link gets the password-auth
        // label.
        message = (TextView) dialogContainer.findViewById(R.id.fido_combo_cancel_button);
        message.setText(UiMessages.getFidoPasswordAuthMessage());

        cancelButton = (TextView) findViewById(R.id.fido_combo_cancel_button);
        cancelButton.setPaintFlags(cancelButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the link reports USER_CANCELLED with false as the first argument, while
                // the Back-key paths pass true.
                authenticator.setStatus(false, AuthenticatorStatus.USER_CANCELLED.getCode());
            }
        });
        fingerprintIcon = (ImageView) findViewById(R.id.fido_combo_fingerprint_icon);
        statusText = (TextView) findViewById(R.id.fido_combo_fingerprint_status);

        // Focus in touch mode is needed for this view to receive the Back key through the
        // OnKeyListener below.
        setFocusableInTouchMode(true);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP makes one Back press trigger a single cancel rather
                // than two.
                if(event.getAction() == KeyEvent.ACTION_UP) {
                    if(keyCode == KeyEvent.KEYCODE_BACK) {
                        // During registration the user must confirm in a dialog; the dialog's
                        // cancel button has no listener, so the prompt simply stays open.
                        if(isRegistration) {
                            NotificationDialog notificationDialog = new NotificationDialog(authenticator.getActivity());
                            notificationDialog.setContent(UiMessages.getCancelRegistrationMessage());
                            notificationDialog.setSubmitButton(UiMessages.getOkLabel(), new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    authenticator.setStatus(true, AuthenticatorStatus.USER_FORCE_CANCEL.getCode());
                                }
                            });
                            notificationDialog.setCancelButton(UiMessages.getCancelLabel(), null);
                            notificationDialog.show();
                        } else {
                            authenticator.setStatus(true, AuthenticatorStatus.USER_FORCE_CANCEL.getCode());
                        }
                        // Consuming Back stops it from also closing the hosting activity.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void startIconAnimation() {
        // Below API 23 the icon stays static; from API 23 the icon's drawable must be an
        // AnimationDrawable for this cast to work.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 애니메이션 적용
            AnimationDrawable frameAnimation =
                    (AnimationDrawable) fingerprintIcon.getDrawable();
            frameAnimation.start();
        }
    }

    /**
     * Event codes are 0 for a reset, 1 for not recognised, 2 for an error, 3 for a message and 4
     * for lockout; any other value changes nothing.
     */
    public void showStatus(int event, int retryLeft, String msg) {
        switch (event) {
            case 0:
                resetStatus();
                break;
            case 1:
                showWarning(authenticator.getContext().getString(R.string.fido_combo_fingerprint_not_recognized));
                break;
            case 2:
                showError(msg);
                break;
            case 3:
                showMessage(msg);
                break;
            case 4:
                // Locked out: tell the user before the message is shown
                if(authenticator.getActivity().isFinishing()) return;
                NotificationDialog notificationDialog = new NotificationDialog(authenticator.getActivity());
                notificationDialog.setContent(UiMessages.getInputTrialExceededMessage());
                notificationDialog.setSubmitButton(UiMessages.getOkLabel(), new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Lockout is reported only when the user taps OK in the dialog, not when
                        // the dialog appears.
                        authenticator.setStatus(false, AuthenticatorStatus.USER_LOCKOUT.getCode());
                    }
                });
                notificationDialog.show();
                // The lockout text also stays on the status line with no timed reset.
                showMessage(msg);
                break;
        }
    }

    /**
     * The text is tinted with the warning colour, and the reset callback is re-queued so repeated
     * warnings extend the 1600 ms window instead of stacking.
     */
    public void showWarning(CharSequence warning) {
        statusText.setText(warning);
        statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), R.color.fido_combo_warning_color));
        statusText.removeCallbacks(resetStatusRunnable);
        statusText.postDelayed(resetStatusRunnable, 1600);
    }

    /**
     * The icon animation restarts here because case 0 of showStatus is the only path that runs it
     * again after a scan event.
     */
    public void resetStatus(){
        startIconAnimation();
        statusText.setText("");
        statusText.removeCallbacks(resetStatusRunnable);
    }

    public void showError(CharSequence error) {
        statusText.setText(error);
        statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), R.color.fido_combo_warning_color));
        statusText.removeCallbacks(resetStatusRunnable);
        statusText.postDelayed(resetStatusRunnable, 1600);
    }

    /**
     * Unlike showWarning and showError, this posts no delayed reset, so the text stays until the
     * next status call.
     */
    public void showMessage(CharSequence msg) {
        statusText.setText(msg);
        statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), R.color.fido_combo_warning_color));
        statusText.removeCallbacks(resetStatusRunnable);
    }

    /**
     * Stages other than the two checked here leave both the mode and the link visibility as they
     * were.
     */
    public void setStageType(FingerprintUafHandler.OperationState stageType) {
        if (stageType == FingerprintUafHandler.OperationState.VERITY_REG_FINGERPRINT) {
            isRegistration = true;
            cancelButton.setVisibility(View.INVISIBLE);
        } else if (stageType == FingerprintUafHandler.OperationState.VERITY_SIGN_FINGERPRINT) {
            isRegistration = false;
            // The cancel link shows only when the host session id equals the PIN type name,
            // ignoring case; for example "Pin" and "PIN" both match.
            if (!TextUtils.isEmpty(authenticator.getSessionId())
                    && TextUtils.equals(authenticator.getSessionId().toLowerCase(), RpClient.FidoType.PIN.name().toLowerCase())
            ) {
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                cancelButton.setVisibility(View.INVISIBLE);
            }
        }
    }

}
