/*
 * Closes its dialog field on either confirm or cancel, so that field must be assigned first.
 */
package com.valmevex.baofengtrade.baofengtrade.view;

class HintDialogDismissListener implements HintDialog.OnDialogBtnClickListener {
	HintDialog dialog;
	@Override
	public void onConfirm(){
		dialog.dismiss();
	}
	
	@Override
	public void onCancel(){
		dialog.dismiss();
	}
}
