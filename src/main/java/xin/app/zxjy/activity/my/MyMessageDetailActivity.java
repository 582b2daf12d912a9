/*
 * Shows one message handed over by the message list and reports to the server that it was opened.
 * initData(Bundle) reads the serialized item from the Intent and puts its title and content into
 * the two text views. It then calls the no-argument initData, which posts the message id with the
 * current org and user ids to the update endpoint. The success callback does nothing with the
 * reply.
 */
package xin.app.zxjy.activity.my;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.model.Response;

import java.util.HashMap;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.pojo.HomeBean;

public class MyMessageDetailActivity extends BaseActivity {

    @BindView(R.id.content_TV)
    TextView content_TV;
    @BindView(R.id.content_TV2)
    TextView content_TV2;

    private HomeBean.ContentBean item;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_gg_detail);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setTitle("消息详情");

        // The caller must put a HomeBean.ContentBean under the key "item", as the message list
        // does, because the lines below read it directly.
        item = (HomeBean.ContentBean)getIntent().getSerializableExtra("item");
        content_TV.setText(item.getTitle());
        content_TV2.setText(item.getContent());

        initData();
    }

    // Marks the message as read on the server
    public void initData(){
        HashMap<String, String> params = new HashMap<>();
        params.put("notifyId", item.getMsgId());
        params.put("orgId", UserManager.getInstance().getOrgInfo().getOrgId());
        params.put("uid", UserManager.getInstance().getUserInfo().getUid());

        NetManager.postRequets(this, "/student/msg/updateState/v2", params, new BaseCallBack<BaseResultInfo>(this, "loading不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
            }
        });
    }
}
