/*
 * Shows a paged, pull-to-refresh list of the user's messages, with one fragment for each read
 * status. initView builds the adapter and the refresh layout, and initData starts the first
 * refresh. onRefresh and onLoadMore both go through initNetData, which keeps PageIndex and the
 * load-more switch in step with each request's result. Tapping a row opens MyMessageDetailActivity
 * with request code 100. When that screen closes, the unread list reloads, because the detail
 * screen posts the read update.
 */
package xin.app.zxjy.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.luck.picture.lib.R;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

import xin.app.zxjy.activity.base.BaseFragment;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.config.InterfaceList;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.pojo.HomeBean;
import xin.app.zxjy.utils.Public;

public class MyMessageFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(xin.app.myapp.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Page last requested, starting at 1. initNetData moves it, and onError undoes a failed step
     * forward.
     */
    private int PageIndex = 1;
    private BaseQuickAdapter<HomeBean.ContentBean, BaseViewHolder> adapter;
    private Gson gson;
    private String index = "0";  //0：未读取（默认） 1：已读取

    public MyMessageFragment() {
    }

    /**
     * index is sent as readStatus with every page request. It selects which list this fragment
     * shows, and is kept in the arguments, so a fragment the system makes again keeps it.
     */
    public MyMessageFragment(String index) {
        super();
        Bundle args = new Bundle();
        args.putString("index", index);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is read without a check, so this fragment must be created through the
        // one-argument constructor.
        index = getArguments().getString("index");
    }

    @Override
    public boolean isRefresh() {
        return true;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;

        View view = inflater.inflate(xin.app.myapp.R.layout.smartrefresh, container, false);
        ButterKnife.bind(this, view);

        adapter = new BaseQuickAdapter<HomeBean.ContentBean, BaseViewHolder>(xin.app.myapp.R.layout.item_message) {
            @Override
            protected void convert(BaseViewHolder helper, HomeBean.ContentBean item) {
                helper.setText(xin.app.myapp.R.id.titleTV, item.getTitle());
                helper.setText(xin.app.myapp.R.id.contentTV, item.getContent());
                helper.setText(xin.app.myapp.R.id.createTimeTV, "时间:  " + Public.getFormat(item.getCreateTime()));

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), MyMessageDetailActivity.class);
                        // The item is passed as a Serializable extra under "item", the key the
                        // detail activity reads.
                        intent.putExtra("item", item);
                        // Started from the fragment, so the result comes back to this fragment's
                        // onActivityResult, where code 100 is checked.
                        startActivityForResult(intent, 100);
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        return view;
    }

    @Override
    protected void initData() {
        // The first load is an ordinary refresh, so it sets page 1 and replaces the adapter data.
        onRefresh(refreshLayout);
    }

    public void initNetData(final boolean isRefresh) {
        // A refresh restarts at page 1. A load-more moves to the next page before the request, for
        // example from 3 to 4, and onError moves it back to 3 if the request fails.
        PageIndex = isRefresh ? 1 : ++PageIndex;
        HashMap<String, String> params = new HashMap<>();
        params.put("readStatus", index);
        params.put("pageNum", PageIndex + "");
        params.put("pageSize", InterfaceList.sPageSize + "");
        params.put("orgId", UserManager.getInstance().getOrgInfo().getOrgId());
        params.put("uid", UserManager.getInstance().getUserInfo().getUid());
        // Load-more stays off while the request runs, so another page pull cannot start before
        // this one ends. The result turns it back on.
        refreshLayout.setEnableLoadMore(false);
        NetManager.getRequets(getActivity(), "/student/msg/my/v2", params, new BaseCallBack<BaseResultInfo>(getActivity(), "loading不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                if(gson == null){
                    gson = new Gson();
                }
                // data is written back to JSON and read as HomeBean, which gives a typed bean
                // whatever form data was parsed into. The Gson is made once and reused.
                HomeBean bean = gson.fromJson(gson.toJson(response.body().data), HomeBean.class);

                if (bean != null) {
                    if (isRefresh) {
                        // setNewData replaces the whole list, while addData below appends the next
                        // page.
                        adapter.setNewData(bean.getList());
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        adapter.addData(bean.getList());
                    }
                    // This outcome overrides the true set above. Load-more stays on only if the
                    // reply's size equals the page size: with a page size of 10, 10 rows allows
                    // another pull and 7 rows ends paging.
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
                    PageIndex--;
                    refreshLayout.setEnableLoadMore(true);
                }
                super.onError(response);
            }

            @Override
            public void onFinish() {
                // Stops whichever animation started this request, after success and after failure
                // alike.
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
        initNetData(true);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        initNetData(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the unread list, index "0", reloads after the detail screen closes. The read list
        // is left as it is.
        if (requestCode == 100 && index.equals("0")) {
            onRefresh(refreshLayout);
        }
    }
}
