package mm.purchasesdk.core.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import mm.purchasesdk.core.storage.DatabaseStore;

/**
 * "更改" beside the phone number of PurchaseDialog2: asks for the number, saves it and builds the
 * page again, which reads the saved number.
 */
final class ChangePhoneClickListener implements View.OnClickListener {
	final PurchaseDialog2 dialog;

	ChangePhoneClickListener(PurchaseDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		final EditText input = new EditText(this.dialog.context);
		input.setInputType(InputType.TYPE_CLASS_PHONE);
		input.setHint("请输入手机号码");
		new AlertDialog.Builder(this.dialog.context).setTitle("请输入手机号码").setView(input)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						new DatabaseStore(dialog.context).savePhoneNum(input.getText().toString().trim());
						dialog.show();
					}
				}).setNegativeButton("取消", null).show();
	}
}
