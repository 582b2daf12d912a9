/*
 * Shows one announcement handed over by GgActivity. On opening, it posts that announcement's id
 * and the user's uid to "/student/index/announcement/state". Title and body come from the Intent
 * extra, not from the network, and the reply to the post is not used.
 */
package xin.app.zxjy.activity.homepage;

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

/**
 * 类描述：公告详情
 */
public class GgDetailActivity extends BaseActivity{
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
        setTitle("公告详情");
        // Has to run before the no-argument initData, which reads the announcement id from item.
        item = (HomeBean.ContentBean) getIntent().getSerializableExtra("item");
        content_TV.setText(item.getTitle());
        content_TV2.setText(item.getContent());
        // Calls the no-argument overload below; this is not a recursive call.
        initData();
    }

    public void initData() {
        HashMap<String, String> args = new HashMap<>();
        args.put("announcementId",  item.getAnnouncementId());
        // With no signed-in user an empty uid is sent instead.
        args.put("uid", UserManager.getInstance().getUserInfo() == null ? "" : UserManager.getInstance().getUserInfo().getUid());
        NetManager.postRequets(this, "/student/index/announcement/state", args, new BaseCallBack<BaseResultInfo>(this, "loading不显示") {
            // The body is empty: the request is sent only for its effect, and the reply is
            // ignored.
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {

            }
        });
    }
}
