/*
 * Wraps a modal loading Dialog; the LinearLayout itself is never populated and serves only as its
 * holder. The constructor configures the dialog once, and the show and hide methods then toggle
 * it. Every method swallows exceptions and does nothing when the dialog is null, which covers a
 * null context and a constructor that failed before the dialog was assigned.
 */
package tid.sktelecom.ssolib.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;

import tid.sktelecom.ssolib.R;

public class LoadingLayout extends LinearLayout {

	Dialog loadingDialog;

	public LoadingLayout(Context context) {
		super(context);

		if(context != null) {
			try{
				// Loading Dialog Style
				loadingDialog = new Dialog(context, R.style.Dialog);
				loadingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				loadingDialog.setContentView(LayoutInflater.from(context).inflate(R.layout.ssolib_layout_loading, null));
				loadingDialog.setCanceledOnTouchOutside(false);
				// Together with FLAG_DIM_BEHIND, this darkens the screen behind the dialog by 70
				// percent.
				loadingDialog.getWindow().getAttributes().dimAmount = 0.7f;
				loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				// The back button cancels the dialog but a touch outside does not. A cancel
				// reaches the listener set through setOnCancelListener.
				loadingDialog.setCancelable(true);
			}catch(Exception ex){
			}
		}else{
			loadingDialog = null;
		}
	}

	public void showLoading() {
		try{
			if(loadingDialog != null) {
				if(!loadingDialog.isShowing()) {
					// The background is reset to transparent on every show, so a color set by
					// showLoadingWithColor does not carry over to the next plain show.
					loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					loadingDialog.show();
				}
			}
		}catch (Exception ex){
		}
	}

	public void hideLoading() {
		try{
			if(loadingDialog != null) {
				if(loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		}catch (Exception ex){
		}
	}

	public void setOnCancelListener(DialogInterface.OnCancelListener pEvent) {
		try{
			if(loadingDialog != null) loadingDialog.setOnCancelListener(pEvent);
		}catch (Exception ex){
		}
	}

	/**
	 * The color is applied only when the dialog is not already showing; a call made while it is
	 * visible changes nothing.
	 */
	public void showLoadingWithColor(int color) {
		try{
			if(loadingDialog != null) {
				if(!loadingDialog.isShowing()) {
					loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(color));
					loadingDialog.show();
				}
			}
		}catch (Exception ex){
		}
	}

}
