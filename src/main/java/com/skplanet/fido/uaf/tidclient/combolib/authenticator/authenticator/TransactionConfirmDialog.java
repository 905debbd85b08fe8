/*
 * A dialog fragment that shows transaction content, passed in as encoded image bytes, with confirm
 * and cancel buttons. The bytes travel through the fragment arguments under "content", so they are
 * restored when the fragment is recreated. Cancel and the Back key both set cancelled and dismiss
 * the dialog.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import tid.sktelecom.ssolib.R;

public class TransactionConfirmDialog extends DialogFragment {

    private ImageView contentImage;
    private Button confirmButton;
    private Button cancelButton;
    private byte[] contentBytes;
    /**
     * Becomes true on cancel or Back; nothing in this class resets it.
     */
    private boolean cancelled = false;

    /**
     * The content must be non-null, because onCreateView reads its length.
     */
    public static TransactionConfirmDialog newInstance(byte[] content) {
        TransactionConfirmDialog frag = new TransactionConfirmDialog();
        Bundle args = new Bundle();
        args.putByteArray("content", content);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        this.contentBytes = getArguments().getByteArray("content");
        // Retaining the instance keeps the fragment and its fields across configuration changes
        // instead of rebuilding them.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fido_combo_transaction_confirmation_dialog_container, container, false);
        contentImage = (ImageView) v.findViewById(R.id.fido_combo_tc_content);
        confirmButton = (Button) v.findViewById(R.id.fido_combo_tc_confirm_button);
        cancelButton = (Button) v.findViewById(R.id.fido_combo_tc_cancel_button);


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelled = true;
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // BitmapFactory returns null for bytes it cannot decode, and the image view then shows
        // nothing.
        Bitmap bitmap = BitmapFactory.decodeByteArray(contentBytes, 0, contentBytes.length);
        contentImage.setImageBitmap(bitmap);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key code is checked, so the first Back event, whether down or up,
                // cancels.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    cancelled = true;
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is widened to full screen width here because the dialog window exists only
        // from onStart.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
