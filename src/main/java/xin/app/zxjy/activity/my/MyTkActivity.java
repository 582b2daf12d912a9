/*
 * Lists the courses returned by the myHave endpoint under the title 我的题库, with the same paged
 * refresh and load-more flow. initData builds the course row adapter, wires the refresh layout and
 * calls onRefresh at once, so the first page loads as soon as the screen opens. PageIndex is
 * shared by the listeners and the callbacks in initNetData: it is reset to 1 on refresh, raised
 * before a load-more and restored after a failed load-more. onDestroy cancels OkGo requests tagged
 * with this activity.
 */
package xin.app.zxjy.activity.my;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import xin.app.zxjy.pojo.CourseBean;

public class MyTkActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(com.luck.picture.lib.R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Sent as pageNum and starts at 1.
     */
    private int PageIndex = 1;
    private BaseQuickAdapter<CourseBean.ContentBean, BaseViewHolder> adapter;
    private Gson gson;

    @Override
    protected void setContentView() {
        setContentView(R.layout.smartrefresh);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("我的题库");
        // Each row shows the cover image, course name, current and original price, and the number
        // of learners.
        adapter = new BaseQuickAdapter<CourseBean.ContentBean, BaseViewHolder>(R.layout.item_course) {
            @Override
            protected void convert(BaseViewHolder helper, CourseBean.ContentBean item) {
                ImageView courseCoverImageUrl_IV = helper.getView(R.id.courseCoverImageUrl_IV);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.alivc_loading_10)
                        .error(R.color.colorPrimary);
                Glide.with(helper.itemView.getContext())
                        .load(item.getCourseCoverImageUrl())//图片地址
                        .apply(options)
                        .into(courseCoverImageUrl_IV);
                helper.setText(R.id.courseName_TV, item.getCourseName());
                //价格以分为单位
                helper.setText(R.id.currentPrice_TV, item.getCurrentPrice() > 0.0 ? "￥" + item.getCurrentPrice() / 100.0 : "免费");
                // Empty when there is no original price, so nothing is struck through.
                helper.setText(R.id.originalPrice_TV, item.getOriginalPrice() > 0.0 ? "￥" + item.getOriginalPrice() / 100.0 : "");
                TextView originalPrice_TV = helper.getView(R.id.originalPrice_TV);
                // The strike-through flag is OR-ed into the existing paint flags, so any flags
                // already set are kept.
                originalPrice_TV.getPaint().setFlags(originalPrice_TV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                helper.setText(R.id.studentNumber_TV, item.getStudentNumber() + "人正在学习");

            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Loads page 1 as soon as the list is wired up.
        onRefresh(refreshLayout);

    }

    /**
     * Sends the organisation id, the current PageIndex, the page size and the user id (an empty
     * string without user info) to fetch one page. isRefresh decides whether the result replaces
     * or extends the list and which animation is finished.
     */
    public void initNetData(final boolean isRefresh) {

        HashMap map = new HashMap<>();
        map.put("orgId", UserManager.getInstance().getOrgInfo().getOrgId());
        map.put("pageNum", "" + PageIndex);
        map.put("pageSize", "" + InterfaceList.sPageSize);
        map.put("uid", UserManager.getInstance().getUserInfo() != null ? UserManager.getInstance().getUserInfo().getUid() : "");

        refreshLayout.setEnableLoadMore(false);//在获取数据期间 屏蔽 上拉加载更多
        NetManager.getRequets(this, "/student/course/myHave", map, new BaseCallBack<BaseResultInfo>(this, "不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                if (gson == null) {
                    gson = new Gson();
                }
                // The data is turned into JSON and parsed back so the untyped field becomes a
                // CourseBean.
                CourseBean bean = gson.fromJson(gson.toJson(response.body().data), CourseBean.class);
                if (bean != null) {
                    if (isRefresh) {
                        adapter.setNewData(bean.getList());
                        refreshLayout.setEnableLoadMore(true);//加载出来新的数据 才打开上拉加载更多 功能
                    } else {
                        adapter.addData(bean.getList());
                    }
                    //返回条数等于每页条数时，才允许继续上拉加载
                    refreshLayout.setEnableLoadMore(bean.getSize() == InterfaceList.sPageSize);
                } else {
                    // On refresh with a null bean, the current list stays and the empty view is
                    // created only once.
                    if (isRefresh) {//当下拉刷新时
                        if (adapter.getEmptyView() == null) {
                            View emptyView = getLayoutInflater().inflate(R.layout.view_empty, recyclerView, false);
                            adapter.setEmptyView(emptyView);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<BaseResultInfo> response) {
                // A failed load-more can be pulled again, for the same page.
                if (!isRefresh) {
                    // If loading page 2 fails, PageIndex returns to 1, so the next pull requests
                    // page 2 again.
                    PageIndex--;
                    refreshLayout.setEnableLoadMore(true);
                }
                super.onError(response);
            }

            @Override
            public void onFinish() {
                // Ends whichever animation matches the flag that started this request.
                if (isRefresh) {
                    refreshLayout.finishRefresh();//当请求结束之后，取消下拉刷新
                } else {
                    refreshLayout.finishLoadMore();//当请求结束之后，取消上拉加载
                }
                super.onFinish();

            }
        });

    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        PageIndex = 1;
        initNetData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        PageIndex++;
        initNetData(false);
    }

    @Override
    protected void onDestroy() {
        // This runs before super.onDestroy, so requests tagged with this activity are stopped
        // while the screen is being torn down.
        OkGo.getInstance().cancelTag(this);//取消本页面发起的请求
        super.onDestroy();
    }


}
