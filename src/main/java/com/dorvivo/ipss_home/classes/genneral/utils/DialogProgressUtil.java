/*
 * Keeps one shared ProgressDialog in a static field, so the show, cancelable and dismiss calls all
 * act on the most recently created dialog.
 */
package com.dorvivo.ipss_home.classes.genneral.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.rensatia.xj_home.R;

public class DialogProgressUtil {
	static ProgressDialog loadingDialog;
	public static void showLoadingDialog(Context context, String msg){
		// Each call replaces the shared reference, so a dialog still showing is dismissed first.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = new ProgressDialog(context);
		// The loading_list drawable replaces the default spinning indicator.
		loadingDialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.loading_list));
		loadingDialog.setMessage(msg);
		loadingDialog.show();
	}


	/**
	 * Sets back-press and outside-touch cancelling together, and a dialog must already have been
	 * shown because the field is used directly.
	 */
	public static void setCanselable(boolean b) {
		loadingDialog.setCancelable(b);
		loadingDialog.setCanceledOnTouchOutside(b);
	}

	public static void dimissLoadingDialog(){
		// Does nothing if no dialog has ever been shown.
		if (loadingDialog != null){
			loadingDialog.dismiss();
			loadingDialog.cancel();
		}
	}
}
