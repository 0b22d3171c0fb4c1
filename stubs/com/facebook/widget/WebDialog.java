// Stand-in for the Facebook SDK 3.x's WebDialog (a social service's dialog, not rebuilt): a Dialog
// showing what would be posted, that completes once through its listener, sent with a new id or
// cancelled.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog extends Dialog {
	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private static int lastId = 0;
	private final String idKey;
	private OnCompleteListener listener;
	private boolean completed = false;

	/**
	 * Unlike the SDK's WebDialog, which loads the dialog page from Facebook in a web view, this
	 * stub only shows the params as text with a Send button, and the id it returns is a counter
	 * kept in this process rather than one issued by Facebook.
	 */
	private WebDialog(Context context, Bundle params, String idKey) {
		super(context);
		this.idKey = idKey;
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(context);
		text.setText(String.valueOf(params));
		Button send = new Button(context);
		send.setText("Send");
		send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle values = new Bundle();
				values.putString(WebDialog.this.idKey, String.valueOf(++lastId));
				complete(values, null);
			}
		});
		content.addView(text);
		content.addView(send);
		setContentView(content);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				complete(null, new FacebookException("User canceled"));
			}
		});
	}

	private void complete(Bundle values, FacebookException error) {
		if (completed)
			return;
		completed = true;
		dismiss();
		if (listener != null)
			listener.onComplete(values, error);
	}

	public void setOnCompleteListener(OnCompleteListener listener) {
		this.listener = listener;
	}

	public static class FeedDialogBuilder {
		private final Context context;
		private final Bundle params;

		public FeedDialogBuilder(Context context, Session session, Bundle params) {
			this.context = context;
			this.params = params;
		}

		public WebDialog build() {
			return new WebDialog(context, params, "post_id");
		}
	}

	public static class RequestsDialogBuilder {
		private final Context context;
		private final Bundle params;
		private OnCompleteListener listener;

		public RequestsDialogBuilder(Context context, Session session, Bundle params) {
			this.context = context;
			this.params = params;
		}

		public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			WebDialog dialog = new WebDialog(context, params, "request");
			dialog.setOnCompleteListener(listener);
			return dialog;
		}
	}
}
