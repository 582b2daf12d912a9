/*
 * Runs one screen that handles both account registration and password reset by SMS code. The mode
 * comes from the "title" extra read in setContentView. sendVerifyCode checks the phone number,
 * starts the countdown on the request button and keeps the server's requestId. postData then sends
 * phone, password and code to the register or reset endpoint and closes the screen on success.
 * Every mode check compares title with "忘记密码".
 */
package xin.app.zxjy.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity;
import xin.app.zxjy.activity.homepage.UserProtocolActivity;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.config.InterfaceList;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.utils.ToastUtils;
import xin.app.zxjy.view.CountDownTimerUtils;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.loginAccount)
    EditText loginAccount;
    @BindView(R.id.loginPassword)
    EditText pswBoxView;
    @BindView(R.id.showPwdIV)
    ImageView showPwdIV;
    @BindView(R.id.smsVerifyCode)
    EditText smsVerifyCode;
    @BindView(R.id.getCordET)
    TextView getCordET;
    @BindView(R.id.registerTVCardView)
    TextView registerTVCardView;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.user_protocolLL)
    LinearLayout user_protocolLL;
    private String title = "";
    /**
     * Set from the send-code response and sent with the registration request; it stays empty until
     * a code request succeeds.
     */
    private String requestId = "";
    /**
     * Records whether the password field shows plain text, so each tap on the eye icon switches to
     * the other transformation method.
     */
    private boolean showPassword = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_register);
        // Read before initData runs, because initData and every later mode check call equals on
        // it.
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(title);
        pswBoxView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        // In reset mode the agreement row is hidden, and postData also skips the agreement check
        // for this mode.
        if (title.equals("忘记密码")){
            user_protocolLL.setVisibility(View.GONE);
            registerTVCardView.setText("立即找回2");
        }
    }

    @Override
    @OnClick({R.id.registerTVCardView, R.id.showPwdIV, R.id.getCordET, R.id.smsVerifyCode, R.id.user_protocol})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getCordET:
                sendVerifyCode();
                break;
            case R.id.registerTVCardView:
                postData(!title.equals("忘记密码"));
                break;
            case R.id.showPwdIV:
                pswBoxView.postInvalidate();
                if (!showPassword) {
                    pswBoxView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showPwdIV.setImageResource(R.drawable.visibility_off);
                    showPassword = !showPassword;
                } else {
                    showPwdIV.setImageResource(R.drawable.visibility);
                    pswBoxView.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置成密文显示
                    showPassword = !showPassword;
                }
                break;
            case R.id.user_protocol:
                Intent user_protocolLLIntent = new Intent(this, UserProtocolActivity.class);
                user_protocolLLIntent.putExtra("url", InterfaceList.createRequestURL("/agreement/index.html"));
                startActivity(user_protocolLLIntent);
                break;
            case R.id.toolbar_Left:
                super.onClick(v);
                break;
        }
    }

    private void sendVerifyCode() {
        // Accepts exactly 11 digits starting with 1: a 1 followed by ten digits matches, while ten
        // digits or a leading 2 are rejected.
        Pattern pa = Pattern.compile("^((1[0-9]))\\d{9}$");
        Matcher ma = pa.matcher(loginAccount.getText().toString());
        if (!ma.matches()) {
            ToastUtils.showShortToast(this, "请输入正确的手机号");
            return;
        }
        // The 60000 ms countdown starts as soon as the number passes the check, before the server
        // answers.
        new CountDownTimerUtils(this, getCordET, 60000).start();
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", loginAccount.getText().toString());
        // Tells the server which flow the code is for, matching the endpoint postData will call
        // later.
        map.put("type", title.equals("忘记密码") ? "updatePwd" : "register");
        NetManager.postRequets(this, "/api/sms/sendVerifyCode", map, new BaseCallBack<BaseResultInfo>(this, "loading不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                Map<String, Object> data = (Map<String, Object>) response.body().data;
                // The response data is read as a map, and the requestId kept here links the later
                // registration request to this code.
                requestId = (String) data.get("requestId");
            }
        });

    }

    private void postData(boolean isRegister) {
        // The agreement box is checked before the code field, so an unchecked box is reported
        // first; it only matters for registration.
        if (isRegister && !checkbox.isChecked()) {
            ToastUtils.showShortToast(this, "请勾注册协议");
            return;
        }
        if (TextUtils.isEmpty(smsVerifyCode.getText().toString())) {
            ToastUtils.showShortToast(this, "验证码不能为空");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        if (isRegister) {
            map.put("requestId", requestId);
            map.put("phone", loginAccount.getText().toString());
            map.put("pwd", pswBoxView.getText().toString());
            map.put("smsVerifyCode", smsVerifyCode.getText().toString());
        } else {
            // The reset request carries bizId "1" and newPwd in place of requestId and pwd.
            map.put("bizId", "1");
            map.put("phone", loginAccount.getText().toString());
            map.put("newPwd", pswBoxView.getText().toString());
            map.put("smsVerifyCode", smsVerifyCode.getText().toString());
        }
        // Posted through the JSON request helper to the endpoint for the current mode; on success
        // the screen finishes.
        NetManager.postJsonRequets(this, isRegister ? "/student/user/register" : "/student/user/updatePwdByPhone", map, new BaseCallBack<BaseResultInfo>(this, "不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                finish();
            }
        });
    }
}
