/*
 * Builds a full-width, untitled dialog with a title, body text and up to two buttons from the
 * dialog_notification layout. Both constructors end in initViews, so the view fields are bound
 * before any setter runs. Each setter returns quietly if its view was not found. Button setters
 * make the button visible and wrap the listener so the dialog is dismissed first.
 */
package com.skplanet.fido.uaf.tidclient.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import tid.sktelecom.ssolib.R;

public class NotificationDialog extends Dialog {
	
	private TextView titleView;
	private TextView contentView;
	private TextView submitView;
	private TextView cancelView;
	
	public NotificationDialog(Context context) {
		this(context, 0);
	}
	
	/**
	 * requestFeature must come before setContentView, or Android throws. Width is set after the
	 * content so the window attributes apply to the inflated layout.
	 */
	private void initViews() {
		
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		
		setContentView(R.layout.dialog_notification);
		
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes(); 
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(layoutParams); 
		
		titleView = (TextView)findViewById(R.id.dialogTitle);
		contentView = (TextView)findViewById(R.id.dialogContent);
		submitView = (TextView)findViewById(R.id.submit);
		cancelView = (TextView)findViewById(R.id.cancel);
	}
	
	/**
	 * Showing a title also hides emptyView, so the layout switches from its untitled spacing to
	 * the title.
	 */
	public void setTitle(String title) {
		if (titleView == null)
			return;
		
		titleView.setVisibility(View.VISIBLE);
		findViewById(R.id.emptyView).setVisibility(View.GONE);
		titleView.setText(title);
	}
	
	/**
	 * The dialog is dismissed before the caller's listener runs, and a null listener still closes
	 * the dialog.
	 */
	public void setSubmitButton(String title, final View.OnClickListener clickListener) {
		if (submitView == null)
			return;
		
		submitView.setVisibility(View.VISIBLE);
		submitView.setText(title);
		submitView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				dismiss();
				
				if(clickListener != null)
					clickListener.onClick(view);
			}
		});
	}
	
	public void setContent(String content) {
		if (contentView == null)
			return;
		
		contentView.setText(content);
	}
	
	public void setCancelButton(String title, final View.OnClickListener clickListener) {
		if (cancelView == null)
			return;
		
		cancelView.setVisibility(View.VISIBLE);
		cancelView.setText(title);
		cancelView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				dismiss();
				
				if(clickListener != null)
					clickListener.onClick(view);
			}
		});
	}

	/**
	 * Passing 0 as the theme, as the one-argument constructor does, leaves the choice to the
	 * Dialog default.
	 */
	public NotificationDialog(Context context, int theme) {
		super(context, theme);
		initViews();
	}

}
