/*
 * Shows the logged-in user's purchased courses in a paged list with pull-to-refresh and pull-up
 * load-more. initData builds the row adapter, makes this activity the refresh layout's listener
 * and starts the first load. onRefresh sets PageIndex to 1 and onLoadMore raises it; both then
 * call initNetData, which fetches that page from the myHave endpoint and replaces or appends the
 * rows. Tapping a row opens the live or on-demand course page, or the login screen when no user is
 * logged in.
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
 * 我的课程
 */
public class MyCourseActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Set by MyCourseActivity_ViewBinding. Its header and footer call onRefresh and onLoadMore.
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
        setTitle("我的课程");

        adapter = new BaseQuickAdapter<CourseBean.ContentBean, BaseViewHolder>(xin.app.myapp.R.layout.item_course) {
            @Override
            protected void convert(BaseViewHolder helper, CourseBean.ContentBean item) {
                //图片
                ImageView mImageView = helper.getView(xin.app.myapp.R.id.courseCoverImageUrl_IV);
                // The cover loads with the application context and no placeholder or error image.
                Glide.with(getApplicationContext()).load(item.getCourseCoverImageUrl()).into(mImageView);
                //标题
                helper.setText(xin.app.myapp.R.id.courseName_TV, item.getCourseName());
                // Every course here is already bought, so the price slot shows a fixed label and
                // the original price is hidden.
                helper.setText(xin.app.myapp.R.id.currentPrice_TV, "已购买");
                helper.getView(xin.app.myapp.R.id.originalPrice_TV).setVisibility(View.GONE);
                //学习人数
                helper.setText(xin.app.myapp.R.id.studentNumber_TV, item.getStudentNumber() + "人正在学习");

                //课程详情
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a logged-in user the tap opens the login screen instead of the
                        // course page.
                        if (UserManager.getInstance().getUserInfo() == null) {
                            startActivity(new Intent(MyCourseActivity.this, LoginActivity.class));
                        } else {
                            // A liveCourse value of 1 opens the live-course page with only the
                            // course id. Any other value passes the whole item as the extra
                            // "item".
                            if (item.liveCourse == 1) {//直播课
                                Intent intent = new Intent(MyCourseActivity.this, LiveCourseDetailActivity.class);
                                intent.putExtra("courseId", item.getCourseId());
                                startActivity(intent);
                            } else {//点播课
                                Intent intent = new Intent(MyCourseActivity.this, CourseDetailActivity.class);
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

        // The first load goes through onRefresh, so PageIndex starts at 1.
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
        map.put("uid", UserManager.getInstance().getUserInfo() != null ? UserManager.getInstance().getUserInfo().getUid() : "");

        // Load-more stays off while the request runs, so PageIndex can't be raised twice for one
        // page.
        refreshLayout.setEnableLoadMore(false);
        NetManager.getRequets(this, "/student/course/myHave", map, new BaseCallBack<BaseResultInfo>(this, "loading不显示") {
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
                    // Load-more is re-enabled only when the page came back full. A shorter page
                    // marks the end of the list.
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
                    // For example, PageIndex goes from 4 to 5 on a pull. If that request fails,
                    // PageIndex goes back to 4, so a retry asks for page 5 again.
                    PageIndex--;
                    refreshLayout.setEnableLoadMore(true);
                }
                super.onError(response);
            }

            @Override
            public void onFinish() {
                // Ends the refresh or load-more animation that started this request.
                if (isRefresh)
                    refreshLayout.finishRefresh();
                else
                    refreshLayout.finishLoadMore();
                super.onFinish();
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
        // Reset before the request, so a refresh always starts from the first page.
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
