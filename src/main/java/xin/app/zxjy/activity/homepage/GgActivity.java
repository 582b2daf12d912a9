/*
 * Shows the announcement list from "/student/index/announcement" in a pull-to-refresh
 * RecyclerView, and opens a tapped item in GgDetailActivity. initData builds the adapter and wires
 * the refresh header, then calls onRefresh once, so the first load runs without a pull. That first
 * load, every later pull and every return from the detail screen all go through initWarning. The
 * whole list is fetched as one page of up to 999 items, so there is no load-more.
 */
package xin.app.zxjy.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.pojo.HomeBean;

/**
 * 类描述：公告
 */
public class GgActivity extends BaseActivity implements OnRefreshListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout      refreshLayout;
    @BindView(com.luck.picture.lib.R.id.recyclerView)
    RecyclerView            recyclerView;
    /**
     * Built once in initData; each successful load replaces its whole data set.
     */
    private BaseQuickAdapter<HomeBean.ContentBean, BaseViewHolder> adapter;
    /**
     * Created on the first successful reply and reused for every later one.
     */
    private Gson            gson;

    @Override
    protected void setContentView() {
        setContentView(R.layout.smartrefresh);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("公告");
        adapter = new BaseQuickAdapter<HomeBean.ContentBean, BaseViewHolder>(R.layout.item_gg) {
            @Override
            protected void convert(BaseViewHolder helper, HomeBean.ContentBean item) {
                // State 1 hides the marker but keeps its space, because INVISIBLE is used rather
                // than GONE, so rows line up; any other state shows it.
                helper.getView(R.id.stateCV).setVisibility(item.getState()==1?View.INVISIBLE:View.VISIBLE);
                helper.setText(R.id.content_TV, item.getTitle());
                helper.setText(R.id.content_TV2, item.getContent());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(GgActivity.this,GgDetailActivity.class);
                        // The item travels as a Serializable extra, and GgDetailActivity reads it
                        // back under the same "item" key.
                        intent.putExtra("item", item);
                        // Started for a result so that onActivityResult runs when the detail
                        // screen closes.
                        startActivityForResult(intent,100);
                    }
                });
            }
        };


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(this);
        // Runs the first load directly, without the pull gesture.
        onRefresh(refreshLayout);
    }

    public void initWarning() {
        HashMap<String, String> args = new HashMap<>();
        args.put("orgId", UserManager.getInstance().getOrgInfo().getOrgId());
        args.put("pageNum", "1");
        args.put("pageSize", "999");
        // With no signed-in user an empty uid is sent; the request still goes out.
        args.put("uid", UserManager.getInstance().getUserInfo() == null ? "" : UserManager.getInstance().getUserInfo().getUid());
        NetManager.getRequets(this, "/student/index/announcement", args, new BaseCallBack<BaseResultInfo>(this, "不显示") {

            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                if (gson == null) {
                    gson = new Gson();
                }
                // The untyped data payload is written back to JSON and parsed again as HomeBean,
                // which turns the generic result into the typed bean.
                HomeBean homeBean = gson.fromJson(gson.toJson(response.body().data), HomeBean.class);
                if (homeBean != null) {
                    // A null bean leaves the list that is already shown unchanged.
                    adapter.setNewData(homeBean.getList());
                }
            }

            @Override
            public void onFinish() {
                // Stops the header animation once the request is over.
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initWarning();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the request and result codes are, so item states are fetched again
        // after the detail screen.
        onRefresh(refreshLayout);
    }
}
