/*
 * Shows the logged-in user's collected courses in a paged list with pull-to-refresh and pull-up
 * load-more. initData builds the row adapter, makes this activity the refresh layout's listener
 * and starts the first load. onRefresh sets PageIndex to 1 and onLoadMore raises it; both then
 * call initNetData, which fetches that page and replaces or appends the rows. Tapping a row's
 * collect-state view sends an uncollect request and reloads from page one when it succeeds. In
 * onDestroy the activity cancels its OkGo requests by tag.
 */
package xin.app.zxjy.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import xin.app.zxjy.activity.course.CourseDetailActivity;
import xin.app.zxjy.activity.course.LiveCourseDetailActivity;
import xin.app.zxjy.activity.login.LoginActivity;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.config.InterfaceList;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.pojo.CourseBean;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Set by MyCollectActivity_ViewBinding. Its header and footer drive onRefresh and onLoadMore,
     * and initNetData switches its load-more on and off.
     */
    @BindView(xin.app.myapp.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private BaseQuickAdapter<CourseBean.ContentBean, BaseViewHolder> adapter;
    /**
     * One-based page number sent as pageNum. onRefresh resets it to 1, onLoadMore adds one, and a
     * failed load-more takes one away.
     */
    private int PageIndex = 1;
    /**
     * Created on the first successful response and reused after that.
     */
    private Gson gson;

    @Override
    protected void setContentView() {
        setContentView(xin.app.myapp.R.layout.smartrefresh);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setTitle("我的收藏");

        // Each row shows one collected course. The click listeners are set again each time a row
        // is bound, so they always use that row's current item.
        adapter = new BaseQuickAdapter<CourseBean.ContentBean, BaseViewHolder>(xin.app.myapp.R.layout.item_collect) {
            @Override
            protected void convert(BaseViewHolder helper, CourseBean.ContentBean item) {
                //图片
                ImageView mImageView = helper.getView(xin.app.myapp.R.id.courseCoverImageUrlIV);
                RequestOptions options = new RequestOptions()
                        .placeholder(xin.app.myapp.R.drawable.alivc_loading_10)    //加载成功之前占位图
                        .error(xin.app.myapp.R.color.colorPrimary);    //加载错误之后的错误图
                // The loading drawable shows until the cover arrives, and the primary colour shows
                // if the load fails.
                Glide.with(helper.itemView.getContext()).load(item.getCourseCoverImageUrl()).apply(options).into(mImageView);
                //标题
                helper.setText(xin.app.myapp.R.id.courseNameTV, item.getCourseName());
                //学习人数
                helper.setText(xin.app.myapp.R.id.studentNumberTV, item.getStudentNumber() + "人正在学习");

                //课程收藏状态
                helper.getView(xin.app.myapp.R.id.collectStateTV).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every tap sends the uncollect request. There is no local state to
                        // toggle.
                        updateCollectState(item);
                    }
                });

                //课程详情
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a logged-in user the tap opens the login screen instead of the
                        // course page.
                        if (UserManager.getInstance().getUserInfo() == null) {
                            startActivity(new Intent(MyCollectActivity.this, LoginActivity.class));
                        } else {
                            // A liveCourse value of 1 opens the live-course page with only the
                            // course id. Any other value opens the on-demand page and passes the
                            // whole item as the extra "item", so the item's type must be
                            // Serializable or Parcelable.
                            if (item.liveCourse == 1) {//直播课
                                Intent intent = new Intent(MyCollectActivity.this, LiveCourseDetailActivity.class);
                                intent.putExtra("courseId", item.getCourseId());
                                startActivity(intent);
                            } else {//点播课
                                Intent intent = new Intent(MyCollectActivity.this, CourseDetailActivity.class);
                                intent.putExtra("item", item);
                                startActivity(intent);
                            }
                        }
                    }
                });

            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // The first load goes through onRefresh, so PageIndex starts at 1 and the rows are
        // replaced rather than appended.
        onRefresh(refreshLayout);
    }

    /**
     * 获取网络数据
     *
     * @param isRefresh 是否为下拉刷新
     */
    public void initNetData(boolean isRefresh) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("orgId", UserManager.getInstance().getOrgInfo().getOrgId());
        map.put("pageNum", PageIndex + "");
        map.put("pageSize", InterfaceList.sPageSize + "");
        // A logged-out user is sent as an empty uid, not a missing key.
        map.put("uid", UserManager.getInstance().getUserInfo() != null ? UserManager.getInstance().getUserInfo().getUid() : "");

        // Load-more stays off while the request runs, so a second pull can't raise PageIndex again
        // before this page comes back.
        refreshLayout.setEnableLoadMore(false);
        NetManager.getRequets(this, "/student/course/myCollect", map, new BaseCallBack<BaseResultInfo>(this, "loading不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                if (gson == null) {
                    gson = new Gson();
                }
                // The body's data field is written back to JSON and read again as a CourseBean.
                CourseBean myBean = gson.fromJson(gson.toJson(response.body().data), CourseBean.class);
                if (myBean != null) {
                    if (isRefresh) {
                        adapter.setNewData(myBean.getList());
                        refreshLayout.setEnableLoadMore(true);
                    } else
                        adapter.addData(myBean.getList());
                    // Load-more stays on only after a full page. If sPageSize were 10, a size of
                    // 10 would allow another pull, and a size of 7 would mark the last page.
                    refreshLayout.setEnableLoadMore(myBean.getSize() == InterfaceList.sPageSize);
                } else if (isRefresh && adapter.getEmptyView() == null) {
                    View emptyView = getLayoutInflater().inflate(xin.app.myapp.R.layout.view_empty, recyclerView, false);
                    adapter.setEmptyView(emptyView);
                }
            }

            @Override
            public void onError(Response<BaseResultInfo> response) {
                // A failed load-more can be pulled again, for the same page.
                if (!isRefresh) {
                    // For example, a pull raises PageIndex from 2 to 3. If that request fails,
                    // PageIndex goes back to 2, so the next pull asks for page 3 again.
                    PageIndex--;
                    refreshLayout.setEnableLoadMore(true);
                }
                super.onError(response);
            }

            @Override
            public void onFinish() {
                // Stops the indicator that started this request, whether the call succeeded or
                // failed.
                if (isRefresh)
                    refreshLayout.finishRefresh();
                else
                    refreshLayout.finishLoadMore();
                super.onFinish();
            }
        });
    }


    /**
     * 更改课程收藏状态
     */
    public void updateCollectState(CourseBean.ContentBean item) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The value is always 0, so this call can only remove a course from the collection.
        map.put("collectState", "0");//收藏状态（0、未收藏）
        map.put("courseId", item.getCourseId());
        map.put("uid", UserManager.getInstance().getUserInfo().getUid());
        NetManager.postRequets(this, "/student/course/updateCollectState", map, new BaseCallBack<BaseResultInfo>(this, "loading不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                // A full refresh from page 1 drops the removed course and keeps the paging
                // consistent.
                MyCollectActivity.this.onRefresh(refreshLayout);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request, so initNetData sends the next page number.
        PageIndex++;
        initNetData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset before the request, so a refresh always starts again from the first page.
        PageIndex = 1;
        initNetData(true);
    }

    @Override
    protected void onDestroy() {
        // Cancels this screen's requests before the activity is torn down.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
