/*
 * Lets a student sign in with a phone number and password, or open the registration screen in one
 * of two modes. Clicks arrive through onClick, and a valid phone number triggers a login POST. A
 * successful response is converted to UserInfo, stored in UserManager, and closes the screen.
 */
package xin.app.zxjy.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.regex.Pattern;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.dao.entity.UserInfo;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.utils.ToastUtils;

public class LoginActivity extends BaseActivity {

    /**
     * Created lazily in the first login response and reused after that.
     */
    private Gson gson;
    //手机号
    @BindView(R.id.loginAccount)
    EditText loginAccount;
    @BindView(R.id.loginPassword)
    EditText pswBoxView;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Clears the title, then masks the password characters as they are typed.
        setTitle("");
        //密码输入
        pswBoxView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @OnClick({R.id.loginTV, R.id.registerTV, R.id.updatePwdByPhoneTV})
    @Override
    public void onClick(View v) {
        // Passes the click to BaseActivity before dispatching on the id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.registerTV:{
                //注册
                Intent intent = new Intent(this, RegisterActivity.class);
                // This case and the next both open RegisterActivity; only the title extra tells
                // the two launches apart.
                intent.putExtra("title", "注册");
                startActivity(intent);
                break;
            }
            case R.id.updatePwdByPhoneTV:{
                //忘记密码
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("title", "忘记密码");
                startActivity(intent);
                break;
            }
            // The pattern accepts exactly 11 digits starting with 1. "12345678901" passes, while
            // "1234567890" (10 digits) or "22345678901" fail and only show a toast.
            case R.id.loginTV: {
                //登录
                if (!(Pattern.compile("^((1[" + "0-9" + "]))" + "\\d{9}$").matcher(loginAccount.getText().toString()).matches())) {
                    ToastUtils.showShortToast(this, "请输入正确的手机号");
                }else {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    // The request body sends a fixed loginSrc of "1" with the raw phone and
                    // password text.
                    hashMap.put("loginSrc", "1");
                    hashMap.put("phone", loginAccount.getText().toString());
                    hashMap.put("pwd", pswBoxView.getText().toString());
                    NetManager.postJsonRequets(this,"/student/user/login", hashMap,new BaseCallBack<BaseResultInfo>(this,"loading不显示") {
                        @Override
                        public void onSuccess(Response<BaseResultInfo> response) {
                            if (gson == null) {
                                gson = new Gson();
                            }
                            // Re-serialises the response data and parses it as UserInfo, mapping
                            // whatever shape the data arrives in onto the entity. If the result is
                            // null the screen stays open.
                            UserInfo userInfo = gson.fromJson(gson.toJson(response.body().data),UserInfo.class);
                            if (userInfo != null) {
                                UserManager.getInstance().setUserInfo(userInfo);
                                finish();
                            }
                        }
                    });
                }
            }
            break;
        }
    }
}
