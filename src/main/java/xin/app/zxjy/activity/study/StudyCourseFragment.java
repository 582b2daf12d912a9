/*
 * Shows the signed-in student's recently studied courses as a paged pull-to-refresh list, under a
 * header with today's, consecutive-day and total study time. A refresh, including the first one
 * from initData, resets PageIndex to 1 and then fetches the study-duration stats and the first
 * course page. A load-more moves PageIndex on before its request, and onError moves it back.
 * Load-more is switched off while a list request runs and switched on again from the size of the
 * page that comes back. Tapping a row sends the user to login if nobody is signed in, otherwise to
 * the live or video course detail screen.
 */
package xin.app.zxjy.activity.study;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import xin.app.zxjy.activity.course.CourseDetailActivity;
import xin.app.zxjy.activity.course.LiveCourseDetailActivity;
import xin.app.zxjy.activity.login.LoginActivity;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.config.InterfaceList;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.pojo.CourseBean;
import xin.app.zxjy.pojo.StudyDurationBean;

public class StudyCourseFragment extends BaseFragment implements OnRefreshListener,OnLoadMoreListener {


    @BindView(xin.app.myapp.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Row adapter; its header holds the three study-time TextViews, and the list pages are loaded
     * into it by initNetListData.
     */
    private BaseQuickAdapter<CourseBean.ContentBean, BaseViewHolder> adapter;
    /**
     * One-based page number sent as pageNum; onRefresh, onLoadMore and onError change it.
     */
    private int PageIndex = 1;
    private Gson gson;
    TextView jrxxTV;
    TextView lxxxTV;
    TextView ljxxTV;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;

        View view = inflater.inflate(xin.app.myapp.R.layout.smartrefresh, container, false);
        ButterKnife.bind(this, view);

        adapter = new BaseQuickAdapter<CourseBean.ContentBean, BaseViewHolder>(xin.app.myapp.R.layout.item_course) {
            @Override
            protected void convert(BaseViewHolder helper, final CourseBean.ContentBean item) {
                ImageView courseCoverImageUrl_IV = helper.getView(xin.app.myapp.R.id.courseCoverImageUrl_IV);
                RequestOptions options = new RequestOptions().placeholder(xin.app.myapp.R.drawable.alivc_loading_10).error(xin.app.myapp.R.color.colorPrimary);
                Glide.with(helper.itemView.getContext()).load(item.getCourseCoverImageUrl()).apply(options).into(courseCoverImageUrl_IV);
                helper.setText(xin.app.myapp.R.id.courseName_TV, item.getCourseName());
                // A positive price is shown after the currency sign divided by 100; zero or less
                // shows the free label instead.
                helper.setText(xin.app.myapp.R.id.currentPrice_TV, item.getCurrentPrice() > 0 ? "￥" + item.getCurrentPrice() / 100 : "免费");
                helper.setText(xin.app.myapp.R.id.originalPrice_TV, item.getOriginalPrice() > 0 ? "￥" + item.getOriginalPrice() / 100 : "");
                TextView originalPrice_TV = helper.getView(xin.app.myapp.R.id.originalPrice_TV);
                originalPrice_TV.getPaint().setFlags(originalPrice_TV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中间横线
                helper.setText(xin.app.myapp.R.id.studentNumber_TV, item.getStudentNumber() + "人正在学习");
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //如果未登录
                        if (UserManager.getInstance().getUserInfo() == null) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            return;
                        }
                        //直播课程
                        if (item.liveCourse == 1) {
                            Intent intent = new Intent(getActivity(), LiveCourseDetailActivity.class);
                            intent.putExtra("courseId", item.getCourseId());
                            startActivity(intent);
                        } else {
                            //视频课程
                            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                            intent.putExtra("item", item);
                            startActivity(intent);

                        }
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

        // The header is added through the adapter, so it scrolls with the rows; its TextViews are
        // kept in fields for initNetData to fill.
        View header = LayoutInflater.from(getActivity()).inflate(xin.app.myapp.R.layout.header_study, recyclerView, false);
        jrxxTV = header.findViewById(xin.app.myapp.R.id.jrxxTV);
        lxxxTV = header.findViewById(xin.app.myapp.R.id.lxxxTV);
        ljxxTV = header.findViewById(xin.app.myapp.R.id.ljxxTV);
        adapter.setHeaderView(header);
        // Load-more stays off until the first page arrives.
        refreshLayout.setEnableLoadMore(false);
        return view;
    }

    @Override
    protected void initData() {
        // The first load goes through onRefresh, so a missing user opens login instead of sending
        // requests.
        onRefresh(refreshLayout);
    }

    public void initNetListData(final boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", PageIndex + "");
        map.put("pageSize", InterfaceList.sPageSize + "");
        // Both ids are read without a null check; onRefresh checks the user first, but onLoadMore
        // does not.
        map.put("orgId", UserManager.getInstance().getOrgInfo().getOrgId());
        map.put("uid", UserManager.getInstance().getUserInfo().getUid());
        // With load-more off, the footer cannot start a second page request while this one is
        // running.
        refreshLayout.setEnableLoadMore(false);
        NetManager.getRequets(getActivity(), "/student/course/lastStudy", map, new BaseCallBack<BaseResultInfo>(getActivity(), "loading不显示") {

            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                if (gson == null) {
                    gson = new Gson();
                }
                // data arrives untyped, so it is written back to JSON and parsed again to map it
                // onto CourseBean.
                CourseBean data = gson.fromJson(gson.toJson(response.body().data), CourseBean.class);
                if (data != null) {
                    // A refresh replaces the rows and a load-more appends them.
                    if (isRefresh) {
                        adapter.setNewData(data.getList());
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        adapter.addData(data.getList());
                    }
                    // This sets the final load-more state: a full page (size equal to sPageSize)
                    // means more may follow, and a shorter page ends paging.
                    refreshLayout.setEnableLoadMore(data.getSize() == InterfaceList.sPageSize);
                } else {
                    if (isRefresh) {
                        // The empty view is inflated once and kept by the adapter; it is set only
                        // on a refresh with no data.
                        if (adapter.getEmptyView() == null) {
                            View emptyView = getLayoutInflater().inflate(xin.app.myapp.R.layout.view_empty, recyclerView, false);
                            adapter.setEmptyView(emptyView);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<BaseResultInfo> response) {
                // A failed load-more can be pulled again, for the same page.
                if (!isRefresh) {
                    // For example, a load-more that moved PageIndex from 2 to 3 and failed sets it
                    // back to 2, so the next pull asks for page 3 again.
                    PageIndex--;
                    refreshLayout.setEnableLoadMore(true);
                }
                super.onError(response);
            }

            @Override
            public void onFinish() {
                // Only the indicator that started this request is stopped.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                super.onFinish();
            }
        });
    }

    public void initNetData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orgId", UserManager.getInstance().getOrgInfo().getOrgId());
        map.put("uid", UserManager.getInstance().getUserInfo().getUid());
        NetManager.getRequets(getActivity(), "/student/course/studyDuration", map, new BaseCallBack<BaseResultInfo>(getActivity(), "不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                if (gson == null) {
                    gson = new Gson();
                }
                StudyDurationBean data = gson.fromJson(gson.toJson(response.body().data), StudyDurationBean.class);
                // With no data, the header keeps its previous values.
                if (data == null) {
                    return;
                }
                jrxxTV.setText(data.getTodayStudyMinutes() + "分钟");
                lxxxTV.setText(data.getContinueStudyDays() + "天");
                ljxxTV.setText(data.getTotalStudyMinutes() + "分钟");
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        PageIndex = 1;
        //如果未登录
        if (UserManager.getInstance().getUserInfo() == null) {
            // The refresh is finished here because no request will finish it.
            refreshLayout.finishRefresh();
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        } else {
            // Both requests start together; the stats and the list update independently.
            initNetData();
            initNetListData(true);
        }

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is moved on before the request; initNetListData reads it for pageNum.
        PageIndex++;
        initNetListData(false);
    }

    @Override
    public boolean isRefresh() {
        return true;
    }
}
