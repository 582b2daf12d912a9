/*
 * Lists the current user's orders in a paged, pull-to-refresh list. initData builds the adapter,
 * wires the refresh layout to this activity and starts the first refresh. onRefresh and onLoadMore
 * set PageIndex and then call initNetData, which sends it with the org and user ids and either
 * replaces or extends the list. Load-more is switched off during each request and set again by the
 * result. onDestroy cancels OkGo requests tagged with this activity.
 */
package xin.app.zxjy.activity.my;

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
import com.luck.picture.lib.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

import xin.app.zxjy.activity.base.BaseActivity;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.config.InterfaceList;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.pojo.OrderBean;
import xin.app.zxjy.utils.Public;

public class MyOrderActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(xin.app.myapp.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    /**
     * Page sent by the next initNetData call. Only onRefresh, onLoadMore and a failed load-more
     * change it.
     */
    private int PageIndex = 1;
    private BaseQuickAdapter<OrderBean.ContentBean, BaseViewHolder> adapter;
    private Gson gson;


    @Override
    protected void setContentView() {
        setContentView(xin.app.myapp.R.layout.smartrefresh);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {


        setTitle("我的订单");

        adapter = new BaseQuickAdapter<OrderBean.ContentBean, BaseViewHolder>(xin.app.myapp.R.layout.item_order) {
            @Override
            protected void convert(BaseViewHolder helper, OrderBean.ContentBean item) {
                ImageView courseCoverImageUrl = helper.getView(xin.app.myapp.R.id.courseCoverImageUrlIV);
                // Glide loads the cover into the row's image view, and a recycled row gets its new
                // url each time convert runs.
                Glide.with(helper.itemView.getContext()).load(item.getCourseCoverImageUrl()).into(courseCoverImageUrl);

                helper.setText(xin.app.myapp.R.id.orderNumberTV, "订单号：" + item.getOrderNumber());
                helper.setText(xin.app.myapp.R.id.courseNameTV, item.getCourseName());
                // The price is in fen, as every price of the app: 19900 shows as ¥199.0.
                helper.setText(xin.app.myapp.R.id.payPriceTV, "¥"+item.getPayPrice() / 100.0);
                helper.setText(xin.app.myapp.R.id.orderCreateTimeTV, Public.getFormat(item.getCreateTime()));
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // The first load is a refresh, so the list starts at page 1 and is replaced.
        onRefresh(refreshLayout);
    }


    public void initNetData(final boolean isRefresh) {
        HashMap<String, String> params = new HashMap<>();
        // Sent as a fixed filter value with every page request.
        params.put("orderState", "1");
        params.put("orgId", UserManager.getInstance().getOrgInfo().getOrgId());
        params.put("pageNum", PageIndex + "");
        params.put("pageSize", InterfaceList.sPageSize + "");
        params.put("uid", UserManager.getInstance().getUserInfo().getUid());
        // Off while the request runs, so a load-more cannot fire for a page that is still in
        // flight.
        refreshLayout.setEnableLoadMore(false);
        NetManager.getRequets(this, "/student/order/myOrder", params, new BaseCallBack<BaseResultInfo>(this, "loading不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                if(gson == null){
                    gson = new Gson();
                }
                // Round-trips data through JSON to get a typed OrderBean. The Gson instance is
                // built lazily, once.
                OrderBean bean = gson.fromJson(gson.toJson(response.body().data), OrderBean.class);

                if (bean != null) {
                    if (isRefresh) {
                        adapter.setNewData(bean.getList());
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        adapter.addData(bean.getList());
                    }
                    // Decides paging after either branch. A full page, for example 10 rows with a
                    // page size of 10, keeps load-more on, and a shorter page ends it.
                    refreshLayout.setEnableLoadMore(bean.getSize() == InterfaceList.sPageSize);
                } else if(isRefresh && adapter.getEmptyView() == null) {
                    View emptyView = getLayoutInflater().inflate(xin.app.myapp.R.layout.view_empty, recyclerView, false);
                    adapter.setEmptyView(emptyView);
                }
            }

            @Override
            public void onError(Response<BaseResultInfo> response) {
                // A failed load-more can be pulled again, for the same page.
                if (!isRefresh) {
                    // onLoadMore stepped PageIndex forward before the call, so a failure steps it
                    // back: 4 returns to 3, and the next pull asks for 4 again.
                    PageIndex--;
                    refreshLayout.setEnableLoadMore(true);
                }
                super.onError(response);
            }

            @Override
            public void onFinish() {
                // Ends whichever animation started this request, after success or failure.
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
    public void onRefresh(RefreshLayout refreshLayout) {
        // PageIndex is set here rather than in initNetData, so it must change before the call.
        PageIndex = 1;
        initNetData(true);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        PageIndex++;
        initNetData(false);
    }

    @Override
    protected void onDestroy() {
        // Drops pending OkGo requests that carry this activity as their tag before it is
        // destroyed.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
