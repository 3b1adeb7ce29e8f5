/*
 * Builds the app's prompt dialogs: a plain ProgressDialog with a title and message, and two custom
 * update dialogs inflated from layouts. The two-button dialog closes on an outside touch. The
 * one-button dialog blocks both back press and outside touch. Both custom dialogs are set to 80%
 * of the screen width and returned without being shown, and dismiss closes any of them.
 */
package com.dorvivo.ipss_home.classes.genneral.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rensatia.xj_home.R;

/**
 * 提示框控制类
 */

public class DialogUtil {
	/**
	 * Shown at once and returned so the caller can close it later; setCancelable(false) keeps back
	 * press from closing it.
	 */
	public static ProgressDialog showDialog(Context context,String title,String message){
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(title);  
		progressDialog.setMessage(message);  
		progressDialog.setCancelable(false);  
		progressDialog.show();
		return progressDialog;
	}
	
	
	/**
	 * 显示一个自定义的对话框
	 * @param title 标题
	 * @param message 显示的信息
	 * @param leftButtonTitleName 左侧按钮的名称
	 * @param rightButtonTitleName 右侧按钮的名称
	 * @param pCancelClickListener 左侧按钮点击监听
	 * @param pOkClickListener 右侧按钮点击监听
	 */
	public static Dialog showNoramlUpdateCustomDialog(Context context,String title, String messsage,
			String leftButtonTitleName, String rightButtonTitleName,
			View.OnClickListener pCancelClickListener,
			View.OnClickListener pOkClickListener){
		
		// 填充对话框的布局  
		View layout = LayoutInflater.from(context).inflate(R.layout.public_normal_update, null); 

		// 初始化对话框  
		final Dialog dialog = new Dialog(context, R.style.user_define_dialog2);  
		// 将布局设置给Dialog  
		dialog.setContentView(layout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  
                ViewGroup.LayoutParams.WRAP_CONTENT));  
		// Back press is left at Dialog's default, so both back and an outside touch close this
		// dialog.
		dialog.setCanceledOnTouchOutside(true); 
		
		
		final TextView prompt_tv = (TextView) dialog.findViewById(R.id.prompt_tv);
		prompt_tv.setText(title);
		final TextView message_tv = (TextView) dialog.findViewById(R.id.message_tv);
		message_tv.setText(messsage);
		final TextView cancel_tv = (TextView) dialog.findViewById(R.id.cancel_tv);
		// These ids must exist in public_normal_update, or findViewById returns null and the calls
		// below throw.
		final TextView confirm_tv = (TextView) dialog.findViewById(R.id.confirm_tv);
		
		cancel_tv.setText(leftButtonTitleName);
		confirm_tv.setText(rightButtonTitleName);
		cancel_tv.setVisibility(View.VISIBLE);
		confirm_tv.setVisibility(View.VISIBLE);
		// The listeners are passed straight through, and neither click closes the dialog here, so
		// each listener must dismiss it if needed.
		cancel_tv.setOnClickListener(pCancelClickListener);
		confirm_tv.setOnClickListener(pOkClickListener);

		// 必须通过拿到dialog的window拿到dialog的属性，重新设置之后，再通过Window设置给Dialog
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// e.g. a 1080-pixel-wide screen gives (int)(1080 × 0.8) = 864, and the cast drops any
		// fraction; the height stays wrap content.
		p.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
		dialogWindow.setAttributes(p);
		
		// Not shown here, so the caller must call show() on the returned dialog.
		return dialog;
	}

	/**
	 * Single-button variant built from public_confirm_dialog with the user_define_dialog style;
	 * only the title, message and one button are filled.
	 */
	public static Dialog showForceUpdateCustomDialog(Context context,String title, String messsage,
												String leftButtonTitleName, View.OnClickListener pCancelClickListener ){

		// 填充对话框的布局
		View layout = LayoutInflater.from(context).inflate(R.layout.public_confirm_dialog, null);

		// 初始化对话框
		final Dialog dialog = new Dialog(context, R.style.user_define_dialog);
		// 将布局设置给Dialog
		dialog.setContentView(layout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.setCanceledOnTouchOutside(false);
		// With both cancel routes off, the dialog closes only when code dismisses it, such as from
		// pCancelClickListener.
		dialog.setCancelable(false);


		final TextView prompt_tv = (TextView) dialog.findViewById(R.id.prompt_tv);
		prompt_tv.setText(title);
		// The title is made visible explicitly here, which the two-button dialog does not do.
		prompt_tv.setVisibility(View.VISIBLE);
		final TextView message_tv = (TextView) dialog.findViewById(R.id.message_tv);
		message_tv.setText(messsage);
		final TextView cancel_tv = (TextView) dialog.findViewById(R.id.cancel_tv);

		cancel_tv.setText(leftButtonTitleName);
		cancel_tv.setVisibility(View.VISIBLE);
		cancel_tv.setOnClickListener(pCancelClickListener);



		// 必须通过拿到dialog的window拿到dialog的属性，重新设置之后，再通过Window设置给Dialog
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
		dialogWindow.setAttributes(p);

		return dialog;
	}
	/**
	 * Calls dismiss and then cancel on the same dialog, then asks the JVM to collect garbage, a
	 * request it may ignore.
	 */
	public static void dismiss(DialogInterface temp) {
		temp.dismiss();
		temp.cancel();
		System.gc();
	}
}
