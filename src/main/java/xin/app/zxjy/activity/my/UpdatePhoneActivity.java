/*
 * Asks for an SMS code for a new phone number, then submits the number, the code and the request
 * id from the code reply to change the account's phone. The get-code button validates the number,
 * starts a 60-second countdown on itself, posts the send request and stores the returned
 * requestId. The toolbar's 完成 button posts everything as JSON. The code has to be requested before
 * submitting, or requestId is still empty.
 */
package xin.app.zxjy.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.config.InterfaceList;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.utils.ToastUtils;
import xin.app.zxjy.view.CountDownTimerUtils;

/**
 * Changes the phone number: the new number and the SMS code sent to it, as on the register
 * screen. Success finishes with RESULT_OK, so the profile reloads.
 */
public class UpdatePhoneActivity extends BaseActivity {

    @BindView(R.id.loginAccount)
    EditText loginAccount;
    @BindView(R.id.smsVerifyCode)
    EditText smsVerifyCode;
    @BindView(R.id.getCordET)
    TextView getCordET;

    /**
     * Stays empty until the send-code reply arrives, and is submitted as it stands.
     */
    private String requestId = "";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_update_phone);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("修改手机号");
        setRight("完成", 0);
    }

    private void sendVerifyCode() {
        // Accepts exactly 11 digits starting with 1: 13800000000 passes, while a 10-digit number
        // fails.
        if (!loginAccount.getText().toString().matches("^1[0-9]{10}$")) {
            ToastUtils.showShortToast(this, "请输入正确的手机号");
            return;
        }
        // The 60000 ms countdown locks the get-code button for 60 seconds, and it starts before
        // the request goes out.
        new CountDownTimerUtils(this, getCordET, 60000).start();
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", loginAccount.getText().toString());
        map.put("type", "updatePhone");
        NetManager.postRequets(this, InterfaceList.STR_SENDVERIFYCODE, map, new BaseCallBack<BaseResultInfo>(this, "loading不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                // The reply's data is read as a map, and its requestId is kept for postData.
                requestId = (String) ((Map<String, Object>) response.body().data).get("requestId");
            }
        });
    }

    private void postData() {
        // Only the code is checked here; the number is sent as typed.
        if (TextUtils.isEmpty(smsVerifyCode.getText().toString())) {
            ToastUtils.showShortToast(this, "验证码不能为空");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // Assumes a logged-in user.
        map.put("uid", UserManager.getInstance().getUserInfo().getUid());
        map.put("phone", loginAccount.getText().toString());
        map.put("smsVerifyCode", smsVerifyCode.getText().toString());
        map.put("requestId", requestId);
        // "修改成功", then RESULT_OK and finish.
        NetManager.postJsonRequets(this, InterfaceList.STR_UPDATEPHONE, map, new BaseCallBack<BaseResultInfo>(this, "loading修改finish") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
            }
        });
    }

    @OnClick({R.id.getCordET, R.id.toolbar_Right})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.getCordET:
                sendVerifyCode();
                break;
            case R.id.toolbar_Right:
                postData();
                break;
        }
    }
}
