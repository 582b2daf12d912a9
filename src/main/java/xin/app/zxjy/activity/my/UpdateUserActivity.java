/*
 * Edits one profile field, chosen by the "name" extra. That label sets the title and the hint, and
 * on submit it picks the key under which the text is sent, along with the user's uid. Submission
 * runs from the toolbar's right action through onClick and postData, after a non-empty check.
 */
package xin.app.zxjy.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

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
import xin.app.zxjy.view.XinClearEditText;

public class UpdateUserActivity extends BaseActivity {

    @BindView(R.id.editText)
    XinClearEditText editText;

    /**
     * The label comes from the launching intent. initData calls equals on it, so callers must
     * supply the "name" extra or a NullPointerException follows.
     */
    private String name;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_update_user);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        name = getIntent().getStringExtra("name");
        setTitle("修改" + name);
        setRight("完成", 0);

        editText.setHint("请输入" + name);

        // Only the 签名 label gets a taller editor, at least 300 pixels high.
        if (name.equals("签名")) {
            editText.setMinHeight(300);
        }
    }

    // 提交数据
    public void postData() {

        if (TextUtils.isEmpty(editText.getText().toString())) {
            ToastUtils.showShortToast(this, name + "不能为空");
            return;
        }

        // 参数
        HashMap<String, Object> params = new HashMap<>();
        // The uid is always sent. A label outside the four below sends only the uid and no field.
        params.put("uid", UserManager.getInstance().getUserInfo().getUid());

        // Maps the label to a request key: 姓名 → name, 签名 → signature, 邮箱 → email, 证件号码 →
        // documentNumber. For example, label 邮箱 with text "x" sends {uid, email: "x"}.
        if (name.equals("姓名"))
            params.put("name", editText.getText().toString());
        else if (name.equals("签名"))
            params.put("signature", editText.getText().toString());
        else if (name.equals("邮箱"))
            params.put("email", editText.getText().toString());
        else if (name.equals("证件号码"))
            params.put("documentNumber", editText.getText().toString());

        // 网络请求
        NetManager.postJsonRequets(this, "/student/user/info", params, new BaseCallBack<BaseResultInfo>(
                this, "loading修改finish") {

            // Nothing runs on success here, and the screen stays open.
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {

            }
        });
    }

    @OnClick(R.id.toolbar_Right)
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.toolbar_Right:
                postData();
                break;
        }
    }
}
