/*
 * Lets the signed-in user set a new password by typing it twice and sending it, with their uid, to
 * the server, and closes the screen once the request succeeds. The toolbar's right action runs
 * postData, which checks the input before any network call is made. The eye icon switches both
 * fields between masked and plain text. ButterKnife fills the three view fields and routes clicks
 * to onClick, so the fields can be used only after binding.
 */
package xin.app.zxjy.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;

import java.util.HashMap;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.utils.ToastUtils;

public class UpdatePwdActivity extends BaseActivity {

    @BindView(R.id.newPwd)
    EditText newPwd;
    @BindView(R.id.newPwd2)
    EditText newPwd2;
    @BindView(R.id.showPwdIV)
    ImageView showPwdIV;

    /**
     * True while both fields show plain text. onClick flips it only after the transformation and
     * the icon have been switched.
     */
    private boolean showPassword = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_update_pwd);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setTitle("修改密码");
        // Adds the right-hand "完成" action. Its clicks reach onClick as R.id.toolbar_Right and call
        // postData.
        setRight("完成", 0);

    }

    // 提交数据
    public void postData(){

        // Only the first field is checked for emptiness. The equality check below then rejects a
        // blank confirmation: "abc" against "" fails as a mismatch.
        if(TextUtils.isEmpty(newPwd.getText().toString())){
            ToastUtils.showShortToast(this,"新密码不能为空");
            return;
        }

        if(!newPwd.getText().toString().equals(newPwd2.getText().toString())){
            ToastUtils.showShortToast(this,"两次输入的密码不一致");
            return;
        }

        // 参数
        HashMap<String ,Object> params = new HashMap<>();
        // The confirmation field is sent. After the equality check it holds the same text as
        // newPwd.
        params.put("newPwd",newPwd2.getText().toString());
        params.put("uid", UserManager.getInstance().getUserInfo().getUid());

        // 网络请求
        NetManager.postJsonRequets(this, "/student/user/updatePwdByOldPwd", params, new BaseCallBack<BaseResultInfo>(this,"不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                // Only the success path closes the screen in this callback.
                finish();
            }
        });

    }

    @OnClick({R.id.toolbar_Right, R.id.showPwdIV})
    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()){
            case R.id.toolbar_Right:
                postData();
                break;
            case R.id.showPwdIV:
                newPwd.postInvalidate();
                newPwd2.postInvalidate();
                // Both fields switch together, so they always share one mode.
                // HideReturnsTransformationMethod shows the characters and
                // PasswordTransformationMethod masks them.
                if (!showPassword) {
                    newPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showPwdIV.setImageResource(R.drawable.visibility_off);
                    showPassword = !showPassword;
                } else {
                    showPwdIV.setImageResource(R.drawable.visibility);
                    newPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPassword = !showPassword;
                }
                break;
        }
    }
}
