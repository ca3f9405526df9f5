/*
 * Click listener that only dismisses the dialog it was built with. The not-found screen itself
 * stays open.
 */
package com.velvaLin.screen;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
	DismissDialogClickListener(ScreenNotFoundDevice parent,Dialog dialog)
	{
		this.screen = parent;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
	
	private final ScreenNotFoundDevice screen;
	private final Dialog dialog;
}
