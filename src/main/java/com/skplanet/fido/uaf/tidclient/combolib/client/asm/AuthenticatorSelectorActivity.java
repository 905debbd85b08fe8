/*
 * Shows a dialog that lets the user pick one group of authenticators and reports the choice to the
 * caller in the selectedIndex extra. The intent carries the groups as JSON, a list of lists of
 * AuthenticatorInfo, plus a parallel list of titles. The adapter's row count comes from the
 * titles, while each row renders every authenticator of the group at the same position. A tap
 * returns the zero-based group index; cancelling or leaving the screen returns -1.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.asm;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.encoding.IntentLogger;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticatorInfo;
import com.skplanet.fido.uaf.tidclient.util.Logger;

import java.util.ArrayList;
import java.util.List;

import tid.sktelecom.ssolib.R;

public class AuthenticatorSelectorActivity extends Activity {

	public static final String TAG = IntentLogger.getTag(AuthenticatorSelectorActivity.class);

	AlertDialog dialog;
	private ArrayList<String> authenticatorTitles = new ArrayList<String>();
	/**
	 * Captured at construction; the dialog callbacks use it to set the result on this activity and
	 * finish it.
	 */
	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Logger.debug(TAG, "onCreate()");

		setContentView(R.layout.fido_combo_activity_authenticator_selector);

		Intent receivedIntent = getIntent();

		final String strMatchedAuthenticatorInfos = receivedIntent
				.getStringExtra("matchedAuthenticatorInfos");
		final List<ArrayList<AuthenticatorInfo>> matchedAuthenticatorInfos;
		// The anonymous TypeToken subclass keeps the nested generic type so Gson builds
		// AuthenticatorInfo objects rather than maps.
		matchedAuthenticatorInfos = new Gson().fromJson(strMatchedAuthenticatorInfos, new TypeToken<ArrayList<ArrayList<AuthenticatorInfo>>>() {
		}.getType());
		
		authenticatorTitles = receivedIntent.getStringArrayListExtra("authenticatorTitles");
		
		receivedIntent.getStringExtra("UAFIntentType");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.fido_combo_authenticator_selector_list,
				authenticatorTitles) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				LayoutInflater inflater;
				inflater = AuthenticatorSelectorActivity.this.getLayoutInflater();
				// Each row is a fresh container holding one item view per authenticator of the
				// group; convertView is not reused.
				LinearLayout parentLayout = (LinearLayout) inflater.inflate(
						R.layout.fido_combo_authenticator_parent_selector_list, parent, false);

				// With no groups at all the row stays empty; otherwise the group list must have an
				// entry for every title position.
				if (matchedAuthenticatorInfos.size() > 0) {
					for (AuthenticatorInfo info : matchedAuthenticatorInfos.get(position)) {

						View itemView = inflater.inflate(R.layout.fido_combo_authenticator_selector_list, parentLayout, false);
						ImageView authIcon = (ImageView) itemView.findViewById(R.id.fido_combo_authenticator_icon);

						if (info.getIcon() != null) {

							String base64 = info.getIcon();

							try {
								// skip the 22-character data URI prefix before the base64 payload
								byte[] bitmapBytes = Base64.decode(base64.substring(22).getBytes("UTF-8"), Base64.DEFAULT);
								Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);

								authIcon.setImageBitmap(bitmap);
							} catch (Exception e) {
								e.printStackTrace();
								authIcon.setImageResource(android.R.drawable.ic_menu_info_details);
							}
						} else {
							authIcon.setImageResource(android.R.drawable.ic_menu_info_details);
						}

						((TextView) itemView.findViewById(R.id.fido_combo_authenticator_title)).setText(info.getTitle());
						((TextView) itemView.findViewById(R.id.authenticator_desc)).setText(info.getDescription());

						parentLayout.addView(itemView);
					}
				}

				return parentLayout;
			}

		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.fido_combo_authenticator_selector_dialog_title);

		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// the list has a header view, so item positions are shifted by one
				Intent returnedIntent = new Intent();
				returnedIntent.putExtra("selectedIndex", which - 1);
				((Activity)context).setResult(Activity.RESULT_OK, returnedIntent);
				((Activity)context).finish();
			}
		});

		dialog = builder.create();
		// Outside touches are ignored, so the dialog ends only by a tap, the back key as a cancel,
		// or the activity stopping.
		dialog.setCanceledOnTouchOutside(false);
		
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				Intent returnedIntent = new Intent();
				// Cancellation is reported with RESULT_OK and index -1; the response handler
				// treats -1 as a user cancellation.
				returnedIntent.putExtra("selectedIndex", -1);
				((Activity)context).setResult(Activity.RESULT_OK, returnedIntent);
				((Activity)context).finish();
			}
		});
		
		ListView listView = dialog.getListView();
        listView.setDividerHeight(4);
		
        View headerView1 = getLayoutInflater().inflate(R.layout.fido_combo_authenticator_selector_header, listView, false);
		// The header is added before the dialog is first shown in onResume, and it occupies
		// position 0 of the list.
		listView.addHeaderView(headerView1);
		listView.setHeaderDividersEnabled(false);
		
	}

	@Override
	protected void onPause() {
		super.onPause();

		Logger.debug(TAG, "onPause()");

		if (dialog != null) {
			// Hidden rather than dismissed so onResume can show the same dialog again.
			dialog.hide();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		Logger.debug(TAG, "onResume()");

		// The dialog is built in onCreate, so it exists by the time this runs.
		dialog.show();
	}

	@Override
	protected void onStop() {
		super.onStop();

		Logger.debug(TAG, "onStop()");

		if (dialog != null) {
			dialog.dismiss();
		}
		
		// Leaving the screen counts as cancellation: onStop always finishes the activity with
		// index -1 and RESULT_CANCELED.
		Intent returnedIntent = new Intent();
		returnedIntent.putExtra("selectedIndex", -1);
		setResult(RESULT_CANCELED, returnedIntent);
		finish();
	}
}
