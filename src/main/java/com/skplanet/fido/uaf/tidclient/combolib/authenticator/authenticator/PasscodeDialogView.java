/*
 * A six-digit passcode keypad that either stores a new passcode at registration or checks one at
 * sign time, and then hands the host's Signature back through checkSignature. The digit buttons
 * are shuffled at start, on request and after each wrong entry. Each tapped button adds the digit
 * in its tag to inputPasscode. When the sixth digit arrives, setStageType decides between saving a
 * hash and comparing against the stored hash. The failure count lives in PrefsManager, and a fifth
 * failure ends the flow with PIN_FAILURE_COUNT. setSignature and setStageType must be called
 * before the sixth digit is entered.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.security.Signature;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AuthHost;
import com.skplanet.fido.uaf.tidclient.combolib.passcode.PasscodeHasher;
import com.skplanet.fido.uaf.tidclient.combolib.passcode.PasscodeStore;
import com.skplanet.fido.uaf.tidclient.util.NotificationDialog;
import com.skplanet.fido.uaf.tidclient.util.PrefsManager;
import com.skplanet.fido.uaf.tidclient.util.UiMessages;

import tid.sktelecom.ssolib.R;

public class PasscodeDialogView extends RelativeLayout implements View.OnClickListener {

    private View keyPadView;
    private TextView errorText;
    /**
     * Holds at most six digit characters; it is emptied only by a mismatch or by the delete
     * button.
     */
    private String inputPasscode = "";
    /**
     * Passed unchanged to authenticator.checkSignature once the passcode is accepted.
     */
    private Signature signature = null;
    /**
     * If neither passcode stage is set, a full six digits is ignored apart from the display
     * update.
     */
    private FingerprintUafHandler.OperationState stageType;
    private AuthHost authenticator;

    /**
     * The Context comes from getContext(). The authenticator field is assigned after
     * initViews, so click handlers read it only when tapped.
     */
    public PasscodeDialogView(AuthHost authenticator) {
        this(authenticator.getContext());
        this.authenticator = authenticator;
    }

    public PasscodeDialogView(Context context) {
        this(context, null);
    }

    public PasscodeDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasscodeDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        keyPadView = inflater.inflate(R.layout.fido_combo_pass_code_dialog_container, null);
        this.addView(keyPadView);

        TextView message = (TextView) keyPadView.findViewById(R.id.userGuideMessage);
        message.setText(UiMessages.getPasswordCreateMessage());
        errorText = (TextView) keyPadView.findViewById(R.id.errorDescription);
        // All ten buttons share onClick, which reads the digit from each button's tag rather than
        // from its id.
        keyPadView.findViewById(R.id.keyPad0).setOnClickListener(this);
        keyPadView.findViewById(R.id.keyPad1).setOnClickListener(this);
        keyPadView.findViewById(R.id.keyPad2).setOnClickListener(this);
        keyPadView.findViewById(R.id.keyPad3).setOnClickListener(this);
        keyPadView.findViewById(R.id.keyPad4).setOnClickListener(this);
        keyPadView.findViewById(R.id.keyPad5).setOnClickListener(this);
        keyPadView.findViewById(R.id.keyPad6).setOnClickListener(this);
        keyPadView.findViewById(R.id.keyPad7).setOnClickListener(this);
        keyPadView.findViewById(R.id.keyPad8).setOnClickListener(this);
        keyPadView.findViewById(R.id.keyPad9).setOnClickListener(this);

        keyPadView.findViewById(R.id.reArrangement).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setRandomKeyPad(keyPadView);
            }
        });

        keyPadView.findViewById(R.id.delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete clears any error text even when there is nothing to remove.
                setErrorDescription("");
                if (inputPasscode.length() > 0) {
                    inputPasscode = inputPasscode.substring(0, inputPasscode.length() - 1);
                    updatePasswordDots();
                }
            }
        });

        // Shuffled once at build time so the first layout is already randomised.
        setRandomKeyPad(keyPadView);
    }

    /**
     * Despite the parameter name, true enables the view and false disables it.
     */
    private void setViewEnabled(ImageView passwordTxt, boolean disabled) {
        if (passwordTxt == null) {
            return;
        }
        passwordTxt.setEnabled(disabled);
    }

    private int getFailCount() {
        return PrefsManager.getInstance(getContext()).getPasscodeFailCount();
    }
    /**
     * Resets all six slots to dot view, disabling dots that hold a digit; for example, with two
     * digits typed, dots 1 and 2 are disabled and dots 3 to 6 stay enabled.
     */
    private void updatePasswordDots() {
        for (int i = 0; i < 6; i++) {
            int id = getResources().getIdentifier("passwordTxt" + (i + 1), "id", getContext().getPackageName());
            int passwordId = getResources().getIdentifier("password" + (i + 1), "id", getContext().getPackageName());
            findViewById(id).setVisibility(View.GONE);
            findViewById(passwordId).setVisibility(View.VISIBLE);
            setViewEnabled((ImageView) findViewById(passwordId), i < inputPasscode.length() ? false : true);
        }
    }

    /**
     * Arrays.asList gives a fixed-size list, which still lets Collections.shuffle swap elements in
     * place.
     */
    private List<String> keyOrder = Arrays.asList("3", "1", "2", "6", "9", "7", "8", "0", "5", "4");

    /**
     * Button keyPad i gets keyOrder[i] as its tag and, when it is an ImageView, the matching
     * keypad_num_ image; so the face shown and the digit entered always come from the same
     * shuffled slot.
     */
    private void setRandomKeyPad(View parentView) {
        Collections.shuffle(keyOrder);
        for (int i = 0; i < keyOrder.size(); i++) {
            int keyPadId = getResources().getIdentifier("keyPad" + (i), "id", getContext().getPackageName());
            parentView.findViewById(keyPadId).setTag(keyOrder.get(i));
            if (parentView.findViewById(keyPadId) instanceof ImageView) {
                int draw = getResources().getIdentifier("keypad_num_" + keyOrder.get(i), "drawable", getContext().getPackageName());
                ((ImageView) parentView.findViewById(keyPadId)).setImageResource(draw);
            }
        }
    }

    /**
     * Maps event codes onto the error line: 1 shows the not-recognised string, 2 to 4 show msg,
     * and other codes are ignored.
     */
    public void showStatus(int event, int i, String msg) {
        switch (event) {
            case 1:
                setErrorDescription(authenticator.getContext().getString(R.string.fido_combo_fingerprint_not_recognized));
                break;
            case 2:
            case 3:
            case 4:
                setErrorDescription(msg);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Taps on anything other than an ImageView, or on a view whose tag is not a String, are
        // ignored.
        if (!(view instanceof ImageView)) return;
        if (view.getTag() != null && !(view.getTag() instanceof String)) return;
        String keyValue = (String) view.getTag();
        // Input past six digits is dropped, so a sixth tap is handled once.
        if (inputPasscode.length() >= 6) return;
        inputPasscode += keyValue;
        setErrorDescription("");
        if (inputPasscode.length() == 6) {
            // Only a salted hash is saved, never the raw digits; the sign check recomputes it with the stored salt.
            String host = PasscodeHasher.hash(inputPasscode);
            // Registration stores the hash and then continues without any compare step.
            if (stageType == FingerprintUafHandler.OperationState.VERITY_REG_PASSCODE) {
                PasscodeStore.getInstance(authenticator.getContext()).savePasscode(host);
                authenticator.checkSignature(signature);
            } else if (stageType == FingerprintUafHandler.OperationState.VERITY_SIGN_PASSCODE) {
                // matches takes the raw input and the stored value, so the comparison uses
                // whatever salt was saved with it.
                if (PasscodeHasher.matches(inputPasscode, PasscodeStore.getInstance(authenticator.getContext()).getPasscode())) {
                    authenticator.checkSignature(signature);
                } else {
                    //패턴 5번이상 실패시 오류라 판단하여 메세지 후 authenticator finish
                    PrefsManager.getInstance(getContext()).setPasscodeFailCount(getFailCount() + 1);
                    // The count is re-read after the increment; starting from 4, a mismatch stores
                    // 5, and 5 > 4 opens the final dialog.
                    if (getFailCount() > 4) {
                        final NotificationDialog notificationDialog = new NotificationDialog(authenticator.getActivity());
                        notificationDialog.setTitle(UiMessages.getPasswordTrialExceededMessage());
                        notificationDialog.setContent(UiMessages.getFidoResetMessage());
                        // The dialog cannot be dismissed by Back or an outside tap, so OK is the
                        // only way out and it always reports PIN_FAILURE_COUNT.
                        notificationDialog.setCancelable(false);
                        notificationDialog.setCanceledOnTouchOutside(false);
                        notificationDialog.setSubmitButton(UiMessages.getOkLabel(), new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                authenticator.setStatus(true, AuthenticatorStatus.PIN_FAILURE_COUNT.getCode());
                            }
                        });
                        notificationDialog.show();
                    } else {
                        // The input is cleared and the keypad reshuffled, so the next try starts
                        // from an empty, new layout.
                        inputPasscode = "";
                        setRandomKeyPad(keyPadView);
                        setErrorDescription(UiMessages.getPasswordMismatchMessage(getFailCount()));
                    }
                }
            }
        }
        updatePasswordDots();
        // After the reset, only the newest slot shows its digit as text; for "12", slot 2 shows
        // "2" and slot 1 shows a dot.
        for (int i = 0; i < inputPasscode.length(); i++) {
            int id = getResources().getIdentifier("passwordTxt" + (i + 1), "id", getContext().getPackageName());
            int passwordId = getResources().getIdentifier("password" + (i + 1), "id", getContext().getPackageName());
            if (i == inputPasscode.length() - 1) {
                findViewById(id).setVisibility(View.VISIBLE);
                findViewById(passwordId).setVisibility(View.GONE);
                ((TextView) findViewById(id)).setText(inputPasscode.substring(inputPasscode.length() - 1));
            } else {
                findViewById(id).setVisibility(View.GONE);
                findViewById(passwordId).setVisibility(View.VISIBLE);
            }
        }
    }

    public void setErrorDescription(String error) {
        errorText.setText(error);
    }

    public void setSignature(Signature signature) {
        this.signature = signature;
    }

    public void setStageType(FingerprintUafHandler.OperationState stageType) {
        this.stageType = stageType;
    }

}
