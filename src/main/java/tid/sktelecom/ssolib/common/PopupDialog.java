/*
 * Shows a full-screen translucent dialog with an icon, an optional title and body, and one or two
 * bottom buttons. The constructors only store the text, listeners and type. onCreate inflates the
 * layout, binds the views, and then applies the stored values, because every helper reads the
 * bound view fields. A null title, body or button text hides the matching view. The top close
 * button reuses the left button's listener, or the right button's listener when there is no left
 * text.
 */
package tid.sktelecom.ssolib.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tid.sktelecom.ssolib.R;

public class PopupDialog extends Dialog {

	/**
	 * These type names are matched case-insensitively in applyIcon.
	 */
	public static String TYPE_1 = "type1";
	public static String TYPE_2 = "type2";
	public static String TYPE_3 = "type3";

	/**
	 * Static, so each constructor call overwrites it, and onCreate of any instance resolves colors
	 * and dp sizes through the most recently passed context.
	 */
	private static Context appContext = null;

	private ImageButton closeButton;
	private ImageView iconView;
	private TextView titleView;
	private TextView bodyView;
	private Button leftButton;
	private Button rightButton;

	private String type;
	private String title;
	private String body;
	private String leftText;
	private View.OnClickListener leftListener;
	private String rightText;
	private View.OnClickListener rightListener;

	/**
	 * Show PopupDialog include two buttons 아래 부분에 두개의 Button이 있는 PopupDialog 띄우기
	 */
	public PopupDialog(Context context, String type, String title, String body, String leftText, String rightText, View.OnClickListener leftListener, View.OnClickListener rightListener) {
		// The translucent theme with no title bar lets the dimmed window behind show around the
		// popup layout.
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		appContext = context;
		this.type = type;
		this.title = title;
		this.body = body;
		this.leftText = leftText;
		this.rightText = rightText;
		this.leftListener = leftListener;
		this.rightListener = rightListener;
	}

	/**
	 * All three known types currently set the same notice drawable; an unmatched or null type
	 * leaves whatever icon the layout declares.
	 */
	private void applyIcon(String type) {
		if(TYPE_1.equalsIgnoreCase(type)) {
			iconView.setImageResource(R.drawable.ssolib_img_popup_icon_notice);
		} else if(TYPE_2.equalsIgnoreCase(type)) {
			iconView.setImageResource(R.drawable.ssolib_img_popup_icon_notice);
		} else if(TYPE_3.equalsIgnoreCase(type)) {
			iconView.setImageResource(R.drawable.ssolib_img_popup_icon_notice);
		}
	}

	private void showTitle(String title) {
		if(title == null) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
			titleView.setGravity(Gravity.CENTER);
		}
	}

	private void showBody(String body) {
		if(body == null) {
			bodyView.setVisibility(View.GONE);
		} else {
			bodyView.setText(body);
			bodyView.setGravity(Gravity.CENTER);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A fresh LayoutParams replaces the window attributes, turning on dimming with 70%
		// darkening of the content behind the dialog.
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.7f;
		getWindow().setAttributes(lpWindow);

		setContentView(R.layout.ssolib_activity_dialog_popup);
		// Must run after setContentView and before the helpers below, which all dereference the
		// bound view fields.
		bindViews();

		// set Values
		applyIcon(type);
		showTitle(title);
		showBody(body);

		// check button
		setLeftButton(leftText, leftListener);
		setRightButton(rightText, rightListener);

		if(title == null) {
			titleView.setVisibility(View.GONE);
		}

		// Background and text colors are applied even when a button is later hidden.
		leftButton.setBackgroundResource(R.drawable.ssolib_btn_main_negative);
		leftButton.setTextColor(appContext.getResources().getColor(android.R.color.black));
		rightButton.setBackgroundResource(R.drawable.ssolib_btn_main_positive);
		rightButton.setTextColor(appContext.getResources().getColor(android.R.color.white));

		// one button check.
		if(leftText == null) {
			leftButton.setVisibility(View.GONE);
		} else {
			// Both buttons get a fixed 130x50 dp size with 4 dp of outer margin each, which leaves
			// an 8 dp gap between them.
			LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams((int)dpToPx(appContext, 130), (int)dpToPx(appContext, 50));
			param1.setMargins(0, 0, (int)dpToPx(appContext, 4), 0);
			leftButton.setLayoutParams(param1);

			LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
					(int)dpToPx(appContext, 130), (int)dpToPx(appContext, 50));
			param2.setMargins((int)dpToPx(appContext, 4), 0, 0, 0);
			rightButton.setLayoutParams(param2);
		}

	}

	/**
	 * Set right Button and listener 오른쪽 버튼 설정 및 리시너 지정
	 */
	private void setRightButton(final String rightTxt, final android.view.View.OnClickListener rightOnClickListener) {
		if(rightTxt == null) {
			rightButton.setVisibility(View.GONE);
		} else {
			rightButton.setText(rightTxt);
			rightButton.setOnClickListener(rightOnClickListener);

			// With no left button, the close button performs the same action as the single right
			// button.
			if(leftText == null) {
				closeButton.setOnClickListener(rightOnClickListener);
			}
		}
	}

	/**
	 * Set left Button and listener 왼쪽 버튼 설정 및 리시너 지정
	 */
	private void setLeftButton(final String leftTxt, final android.view.View.OnClickListener leftOnClickListener) {
		// The button is hidden only when text is null and a listener is given. With the one-button
		// constructor, both are null, so this branch sets null text and clears the close listener.
		// setRightButton then restores the close listener, and onCreate hides the left button.
		if(leftTxt == null && leftOnClickListener != null) {
			leftButton.setVisibility(View.GONE);
		} else {
			leftButton.setText(leftTxt);
			leftButton.setOnClickListener(leftOnClickListener);
			closeButton.setOnClickListener(leftOnClickListener);
		}
	}

	/**
	 * Show PopupDialog include Button
	 */
	public PopupDialog(Context context, String type, String title, String body, String rightText, View.OnClickListener rightListener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		appContext = context;
		this.type = type;
		this.title = title;
		this.body = body;
		this.rightText = rightText;
		this.rightListener = rightListener;
	}

	private void bindViews() {
		closeButton = (ImageButton)findViewById(R.id.ssolib_popup_top_close);
		iconView = (ImageView)findViewById(R.id.ssolib_popup_icon);
		titleView = (TextView)findViewById(R.id.ssolib_popup_textview_title);
		bodyView = (TextView)findViewById(R.id.ssolib_popup_textview_body);
		leftButton = (Button)findViewById(R.id.ssolib_popup_btn_left);
		rightButton = (Button)findViewById(R.id.ssolib_popup_btn_right);
	}

	/**
	 * Scales by screen density, e.g. at density 2.0, 130 dp gives 260.0 px; callers here cast the
	 * result to int, which truncates any fraction.
	 */
	public static float dpToPx(Context context, float dp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
		return px;
	}
}
