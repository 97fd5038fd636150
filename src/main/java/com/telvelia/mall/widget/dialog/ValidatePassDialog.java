/*
 * Asks the user to re-enter their password and checks it locally. On confirm, the typed text is
 * digested with Digests and compared with the value stored under "__app_user_pd" in the fixed
 * preferences file. A match calls the callback with true and closes through the dismiss override,
 * which hides the keyboard first. A mismatch shows a toast and clears the field. Cancel calls the
 * base dismiss, skipping the keyboard hiding, and does not call the callback.
 */
package com.telvelia.mall.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.Digests;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;

public class ValidatePassDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private CallBack callBack;
    private EditText passwordInput;
    private TextView sureView;
    private TextView cancelView;
    private boolean passed = false;
    public interface CallBack {
        // 密码输入成功后回调
        void onResult(boolean passed);
    }
    public ValidatePassDialog(Context context, CallBack callBack, int theme) {
        super(context, theme);
        this.context = context;
        this.callBack = callBack;
        View view = View.inflate(context, R.layout.dialog_validate_password, null);
        setContentView(view);
        passwordInput = (EditText) view.findViewById(R.id.ed_password);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel_action);
        sureView = (TextView) view.findViewById(R.id.tv_sure);
        bindClicks();
    }
    private void bindClicks() {
        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_sure:
                verifyPassword();
                break;
            case R.id.tv_cancel_action:
                super.dismiss();
                break;
        }

    }
    private void verifyPassword() {
        // Empty input does nothing: there is no callback and no toast, and the dialog stays open.
        if (!MiscUtils.isEmpty(passwordInput.getText().toString())) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.telvelia.mall.sp.fixed",Context.MODE_PRIVATE);
            String local_pwd = sharedPreferences.getString("__app_user_pd","");
            if(local_pwd.equals(Digests.digest(passwordInput.getText().toString()))){
                passed = true;
                // The callback is only ever called with true; a wrong password is handled inside
                // the dialog.
                callBack.onResult(passed);
                dismiss();
            }else{
                passed = false;
                UIUtils.showToast("密码错误，请重新输入");
                passwordInput.setText("");
            }
        }
    }
    @Override
    public void dismiss() {
        MiscUtils.hideSoftInput(passwordInput);
        super.dismiss();
    }
}
