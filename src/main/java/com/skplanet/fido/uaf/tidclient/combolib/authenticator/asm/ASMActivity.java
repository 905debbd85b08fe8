/*
 * Runs one ASM request on screen. onCreate reads the launching intent, checks the caller's signing
 * certificate fingerprint and passes the intent to an ASMPresenter, which either answers at once
 * or sends a command to the fingerprint handler. The presenter and handler call back through the
 * AuthHost methods to show the fingerprint or passcode view, the transaction dialog and status
 * messages, and to report errors. currentStageName records which view is showing: showMessage
 * routes text to that view, and onPause notifies the presenter only while it is set. Pause,
 * restart, back and close events are forwarded as presenter calls.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.FingerprintDialogView;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.FingerprintUafHandler;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.FingerprintUafHandler.OperationState;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.PasscodeDialogView;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.TransactionConfirmDialog;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.keystore.cert.CertificateFingerprint;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.keystore.cert.IntentDumper;
import com.skplanet.fido.uaf.tidclient.util.LoggingActivity;
import com.skplanet.fido.uaf.tidclient.util.Logger;
import com.skplanet.fido.uaf.tidclient.util.NotificationDialog;
import com.skplanet.fido.uaf.tidclient.util.PrefsManager;
import com.skplanet.fido.uaf.tidclient.util.UiMessages;

import java.security.Signature;

import tid.sktelecom.ssolib.R;

public class ASMActivity extends LoggingActivity implements AuthHost {

	private static final String TAG = ASMActivity.class.getSimpleName();

    /**
     * Created in onCreate before processIntent runs, so every AuthHost callback expects it to be
     * set.
     */
    private AuthCallback presenter;
    private RelativeLayout contentLayout;

    /**
     * Last operation state passed to notifyResult or verifySignature. Back and close ask for
     * confirmation only when it is VERITY_REG_FINGERPRINT.
     */
    private FingerprintUafHandler.OperationState stageType;
    private FingerprintDialogView fingerprintView;
    private PasscodeDialogView passCodeView;
    private View titleBar;
    private TransactionConfirmDialog transactionDialog;

    /**
     * Null while no authentication view is active. notifyResult and verifySignature set it to a
     * view label, and setStatus clears it.
     */
    private String currentStageName;

    /**
     * userName, fidoType and nextFidoType are copied from the launching intent's extras and may be
     * null.
     */
    private String userName;
    private String fidoType;
    private String nextFidoType;


    /**
     * Returns the CertificateFingerprint of the package's first signing certificate, or null when
     * the package manager does not know the package.
     */
    private String getCallerSignature(String callingPackage) {
		try {
			PackageManager pm = this.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(callingPackage, android.content.pm.PackageManager.GET_SIGNATURES);
			byte[] certBytes = packageInfo.signatures[0].toByteArray();
			return CertificateFingerprint.computeFingerprint(certBytes);
	   	} catch (PackageManager.NameNotFoundException e) {
			return null;
	   	}
	}

	private void processIntent(Intent intent) {
		
        // A caller whose fingerprint cannot be computed is refused with RESULT_CANCELED before any
        // request is parsed. Otherwise the fingerprint becomes the callerId the presenter passes
        // along.
        String callerId = this.getCallerSignature(getCallingPackage());
        if (callerId != null) {
            presenter.startActivityForResult(intent, callerId);
        }else{
            setResult(RESULT_CANCELED);
            finish();
		}

	}

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

	@Override
    public void setPendingData(byte[] challengeBytes) {
		// Shows a confirmation dialog built from the challenge bytes. The string is the fragment's
		// tag in the fragment manager.
		transactionDialog = TransactionConfirmDialog.newInstance(challengeBytes);

        transactionDialog.show(getFragmentManager(), "Transaction Confirmation");
    }
	
	@Override
	public String getScreenSize() {
		// Returns the userName extra. The presenter uses this value to pick the current user's key
		// and puts it into every response intent.
		return this.userName;
	}
	
	@Override
	public String getAllKeys() {
		return this.fidoType;
	}
	
	@Override
	public String getSessionId() {
		// Returns an empty string instead of null when the nextFidoType extra is missing or empty.
		return TextUtils.isEmpty(this.nextFidoType) ? "" : this.nextFidoType;
	}
	
    @Override
    public void startIntent(Intent intent) {
    	IntentDumper.dumpIntent(TAG, intent);

        String authenticatorResponse;
        String appId;
        String callerId;
        String authenticatorIndex;
        String asmRequest;
		// Only an intent that carries AuthCommandResponse is forwarded. Any other intent is
		// ignored, and the activity stays open.
		if (intent.hasExtra("AuthCommandResponse")) {
            // auth response
            authenticatorResponse = intent.getStringExtra("AuthCommandResponse");
            appId = intent.getStringExtra("AppID");
            callerId = intent.getStringExtra("CallerID");
            authenticatorIndex = intent.getStringExtra("AuthenticatorIndex");
            asmRequest = intent.getStringExtra("ASMRequest");

            // The presenter builds the final ASM response and finishes this activity.
            presenter.sendResult(authenticatorResponse, appId, callerId, authenticatorIndex, asmRequest);
		}
    }

	@Override
	public void setStatus(boolean isForceClosed, final int status) {
		// The stage is cleared first so that a later onPause does not call presenter.onFinish.
		currentStageName = null;
		// A forced close reports through onForcedError and any other error through onError. Both
		// reach onVerificationError with the matching flag.
		if (isForceClosed) {
		    presenter.onForcedError(status);
		} else {
		    presenter.onError(status);
		}
	}
	
	@Override
	public void notifyResult(OperationState stageType, boolean onResumeEvent) {
		// On a resume, fingerprint authentication is restarted through presenter.onResume before
		// the view is added again.
		if (onResumeEvent) {
			presenter.onResume();
		}
    	this.stageType = stageType;
		fingerprintView.setStageType(stageType);
    	contentLayout.addView(fingerprintView);
		// This label makes showMessage send status text to the fingerprint view.
		currentStageName = "Fingerprint Authentication";
		titleBar.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    

	    // Check which resultCode is being returned
	    if(resultCode == RESULT_OK && requestCode == 0){
	    	this.startIntent(data);
	    	
	    } else {
	    	setResult(RESULT_CANCELED);           	
        	finish();
	    }

	}
	
	@Override
	public void onBackPressed() {
        // During fingerprint registration with a view on screen, back asks for confirmation. OK
        // cancels through the presenter, and Cancel only dismisses the dialog.
        if (this.stageType == OperationState.VERITY_REG_FINGERPRINT
                && (contentLayout != null && contentLayout.getChildCount() > 0)) {
            NotificationDialog d = new NotificationDialog(this);
            d.setContent(UiMessages.getCancelRegistrationMessage());
            d.setSubmitButton(UiMessages.getOkLabel(), new View.OnClickListener() {
                @Override public void onClick(View view) {
                    presenter.onCancel();
                }
            });
            d.setCancelButton(UiMessages.getCancelLabel(), null);
            d.show();
        } else {
			// In every other case, back is a forced close with USER_FORCE_CANCEL.
			setStatus(true, AuthenticatorStatus.USER_FORCE_CANCEL.getCode());
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fido_combo_activity_main);
        final Intent intent = getIntent();
       
        IntentDumper.dumpIntent(TAG, intent);
        contentLayout = (RelativeLayout) findViewById(R.id.content);
        fingerprintView = new FingerprintDialogView((AuthHost) this);
        passCodeView = new PasscodeDialogView((AuthHost) this);
		titleBar = findViewById(R.id.titleBar);
		titleBar.setVisibility(View.GONE);
		titleBar.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // The close button asks for confirmation during fingerprint registration whatever
                // is on screen. Confirming reports a forced USER_FORCE_CANCEL instead of calling
                // presenter.onCancel.
                if (stageType == OperationState.VERITY_REG_FINGERPRINT) {
                    NotificationDialog d = new NotificationDialog(ASMActivity.this);
                    d.setContent(UiMessages.getCancelRegistrationMessage());
                    d.setSubmitButton(UiMessages.getOkLabel(), new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            setStatus(true, AuthenticatorStatus.USER_FORCE_CANCEL.getCode());
                        }
                    });
                    d.setCancelButton(UiMessages.getCancelLabel(), null);
                    d.show();
                } else {
                    setStatus(true, AuthenticatorStatus.USER_FORCE_CANCEL.getCode());
                }

			}
		});
        // The presenter must exist before processIntent, because processIntent calls into it.
        presenter = new ASMPresenter(this);
        
        // The extras are read before processIntent because the presenter copies fidoType and
        // userName into the result intent it may return at once.
        this.userName = getIntent().getStringExtra("userName");
        this.fidoType = getIntent().getStringExtra("fidoType");
        this.nextFidoType = getIntent().getStringExtra("nextFidoType");

		processIntent(intent);
    }

	@Override
	protected void onPause() {
		super.onPause();
        Logger.e(TAG, "PAUSE EVENT RECEIVED");
        // Only an active stage tells the presenter the activity was hidden.
        if (!TextUtils.isEmpty(currentStageName)) {
            presenter.onFinish();
        }
	}

	@Override
	protected void onRestart() {
		super.onRestart();
        Logger.e(TAG, "RESTART EVENT RECEIVED");
        // Returning after a stop calls presenter.onSuccess, which asks the handler to retry
        // enrollment.
        presenter.onSuccess();
	}
	

	@Override
	public void verifySignature(Signature signature, OperationState stageType) {
		this.stageType = stageType;
		// From here on, showMessage routes text to the passcode view.
		currentStageName = "passCode Authentication";
		passCodeView.setStageType(stageType);
		passCodeView.setSignature(signature);
		contentLayout.addView(passCodeView);
		titleBar.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void checkSignature(Signature signature) {
		// A verified passcode resets the stored failure count to 0 before the signature goes on to
		// complete authentication.
		PrefsManager.getInstance(getContext()).setPasscodeFailCount(0);
		presenter.onSignatureVerified(signature);
	}
	
	
	@Override
	public void showMessage(int msgtype, int msgCode, CharSequence msg) {
		// Messages that arrive while no stage is active are dropped.
		if (TextUtils.equals(currentStageName, "Fingerprint Authentication")) {
			fingerprintView.showStatus(msgtype, msgCode, String.valueOf(msg));
		} else if (TextUtils.equals(currentStageName, "passCode Authentication")) {
			passCodeView.showStatus(msgtype, msgCode, String.valueOf(msg));
		}
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
