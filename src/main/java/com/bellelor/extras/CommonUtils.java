package com.bellelor.extras;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bellelor.R;

/**
 * Keys of the saved values, the alert dialog and the checks the screens share.
 */
public class CommonUtils {

	/** The step the user has reached: 1 language, 2 sign up, 3 phone, 4 questions, 6 courses. */
	public static final String KEY_ACTIVITY = "activity";
	public static final String KEY_SELECTED_LANGUAGE = "selected_language";
	public static final String KEY_USER_ID = "user_id";
	public static final String KEY_PHONE_NUMBER = "phone_number";
	public static final String KEY_QUESTION1_ANSWER = "question1_answer";

	public static void showAlertDialog(String message, Activity activity, boolean onlyOk) {
		showAlertDialog(message, activity, onlyOk, null, null);
	}

	/**
	 * @param onlyOk true hides Cancel
	 * @param okListener called after OK dismisses the dialog, may be null
	 * @param cancelListener called after Cancel dismisses the dialog, may be null
	 */
	public static void showAlertDialog(String message, Activity activity, boolean onlyOk,
			View.OnClickListener okListener, View.OnClickListener cancelListener) {
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_alert);
		((TextView) dialog.findViewById(R.id.txt_dialog_message)).setText(message);
		setDialogButton(dialog, R.id.btn_ok, okListener);
		setDialogButton(dialog, R.id.btn_cancel, cancelListener);
		if (onlyOk) {
			dialog.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
		}
		dialog.show();
	}

	private static void setDialogButton(final Dialog dialog, int id, final View.OnClickListener listener) {
		dialog.findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
	}

	/**
	 * Digits with the usual separators; spaces around the number are ignored.
	 */
	public static boolean isValidPhone(String phone) {
		return Patterns.PHONE.matcher(phone.trim()).matches();
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
