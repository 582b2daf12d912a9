/*
 * Lists teachers from "/student/teacher/famous" one page at a time, with pull to refresh and
 * pull-up load-more, and opens MsDetailActivity with the tapped teacher's id. PageIndex is reset
 * by onRefresh, advanced by onLoadMore and stepped back when a load-more fails. Load-more is
 * switched off while each request runs and the reply decides whether it comes back. The Gson
 * instance is made on the first success and kept, and requests tagged with this activity are
 * cancelled in onDestroy.
 */
package xin.app.zxjy.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.config.InterfaceList;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.pojo.TeacherBean;

/**
 * 类描述：名师
 */
public class MsActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout                         refreshLayout;
    @BindView(com.luck.picture.lib.R.id.recyclerView)
    RecyclerView                               recyclerView;
    private BaseQuickAdapter<TeacherBean.ContentBean, BaseViewHolder> adapter;
    private Gson                               gson;

    /**
     * The page number sent as pageNum. It starts at 1 and changes only in onRefresh, onLoadMore
     * and a failed load-more.
     */
    private int                 PageIndex = 1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.smartrefresh);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("名师");
        adapter = new BaseQuickAdapter<TeacherBean.ContentBean, BaseViewHolder>(R.layout.item_ms) {
            @Override
            protected void convert(BaseViewHolder helper, TeacherBean.ContentBean item) {
                ImageView imageView = helper.getView(R.id.avatarUrl_IV);
                // Glide loads each bound item's own avatar URL into the row's image view,
                // including rows that are recycled.
                Glide.with(helper.itemView.getContext()).load(item.getAvatarUrl()).into(imageView);
                helper.setText(R.id.teacherName_TV, item.getTeacherName());
                helper.setText(R.id.intro_TV, item.getIntro());

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
					Intent intent=new Intent(MsActivity.this,MsDetailActivity.class);
                    // Only the teacher id is passed on, not the item itself.
                    intent.putExtra("teacherId", item.getTeacherId());
                    startActivity(intent);
                    }
                });
            }
        };


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Loads page 1 straight away, before any pull.
        onRefresh(refreshLayout);
    }

    public void initNetData(final boolean isRefresh) {
        HashMap<String, String> args = new HashMap<>();
        args.put("orgId", UserManager.getInstance().getOrgInfo().getOrgId());
        args.put("pageNum", "" + PageIndex);
        args.put("pageSize", "" + InterfaceList.sPageSize);
        // Disabled until the reply arrives, so a second pull cannot ask for a further page while
        // this one is pending.
        refreshLayout.setEnableLoadMore(false);
        NetManager.getRequets(this, "/student/teacher/famous", args, new BaseCallBack<BaseResultInfo>(this, "loading不显示") {

            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                if (gson == null) {
                    gson = new Gson();
                }
                // The untyped data payload is written back to JSON and parsed again as TeacherBean
                // to get a typed bean.
                TeacherBean teacherBean = gson.fromJson(gson.toJson(response.body().data), TeacherBean.class);
                if (teacherBean != null) {
                    if (isRefresh) {
                        adapter.setNewData(teacherBean.getList());
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        adapter.addData(teacherBean.getList());
                    }
                    // Load-more stays on only when getSize() equals InterfaceList.sPageSize; this
                    // overrides the setting just made for a refresh.
                    refreshLayout.setEnableLoadMore(teacherBean.getSize() == InterfaceList.sPageSize ? true : false);
                } else {
                    // On a refresh with a null bean the empty view is installed once; the rows
                    // already shown stay.
                    if (isRefresh && adapter.getEmptyView() == null) {
                        View emptyView = getLayoutInflater().inflate(R.layout.view_empty, recyclerView, false);
                        adapter.setEmptyView(emptyView);
                    }
                }
            }

            @Override
            public void onError(Response<BaseResultInfo> response) {
                // A failed load-more can be pulled again, for the same page.
                if (!isRefresh) {
                    // Example: a pull-up from page 1 asks for page 2; if that fails PageIndex
                    // returns to 1, so the next pull asks for page 2 again.
                    PageIndex--;
                    refreshLayout.setEnableLoadMore(true);
                }
                super.onError(response);
            }

            @Override
            public void onFinish() {
                // Ends whichever animation, header or footer, started this request.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                super.onFinish();
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advanced before the request, because initNetData reads PageIndex to build pageNum.
        PageIndex++;
        initNetData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reset to the first page; a refresh reply replaces the list instead of appending.
        PageIndex = 1;
        initNetData(true);
    }

    @Override
    protected void onDestroy() {
        // Cancels any OkGo request tagged with this activity before teardown.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
