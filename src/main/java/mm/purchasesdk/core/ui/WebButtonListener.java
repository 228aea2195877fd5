/*
 * Handles the back and finish buttons of WebPayDialog and tells them apart by view id: 1 is back
 * and 2 is finish. Unless the owner activity is finishing, it notifies the callback and records
 * the id as the static result code. It then stores the dialog's status and return map on the
 * dispatcher, sets the exit flag and posts what 2 to the dialog's handler. It does not dismiss the
 * dialog itself.
 */
package mm.purchasesdk.core.ui;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import mm.purchasesdk.core.ResultDispatcher;
import mm.purchasesdk.core.util.DeviceUtil;
import mm.purchasesdk.core.util.LogUtil;

final class WebButtonListener implements View.OnClickListener
{
  final WebPayDialog webLayout;

  WebButtonListener(WebPayDialog paramAlipayWebLayout)
  {
    this.webLayout = paramAlipayWebLayout;
  }

  @Override
  public final void onClick(View paramView)
  {
      if( ((Activity) this.webLayout.context).isFinishing() ){
        LogUtil.warn("WebViewLayout", "Activity is finished!");
      } else {
        this.webLayout.callback.onButtonClick(this.webLayout.context);
        int id = paramView.getId();
        Message message = this.webLayout.handler.obtainMessage();
        // Only ids 1 and 2 change the static result code. Any other id leaves the code as it was
        // but still sends the message.
        switch(id){
          case 1:
            LogUtil.debug("WebViewLayout", "onClick KAlipayBackButtonType");
            ResultDispatcher.setResultCode(1);
            break;
          case 2:
            LogUtil.debug("WebViewLayout", "onClick KAlipayFinishButtonType");
            ResultDispatcher.setResultCode(2);
            break;  
          }
          this. webLayout.orderManager.setStatus(this.webLayout.resultCode);
          this.webLayout.orderManager.setExtras(this.webLayout.returnObject);
          DeviceUtil.setExitFlag(Boolean.valueOf(true));
          message.what = 2;
          message.arg1 = 2;
          message.obj = this.webLayout.orderManager;
          message.sendToTarget();
      }
  }
}
