/*
 * Shows one course type as a two-column, pull-to-refresh grid of course cards, loaded page by page
 * from "/student/index/course". The type comes from the "index" argument, which onAttach reads and
 * initNetData sends as courseType. initView builds the adapter and the refresh layout, and
 * initData starts the first load. Both pull gestures call initNetData, which moves PageIndex
 * itself and then replaces or appends rows. Tapping a card or its subject needs a logged-in user
 * and otherwise opens the login screen.
 */
package xin.app.zxjy.activity.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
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
import xin.app.zxjy.activity.course.CourseCategoryListActivity;
import xin.app.zxjy.activity.course.CourseDetailActivity;
import xin.app.zxjy.activity.course.LiveCourseDetailActivity;
import xin.app.zxjy.activity.login.LoginActivity;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.config.InterfaceList;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.pojo.CourseBean;
import xin.app.zxjy.pojo.CourseCategoryBean;
import xin.app.zxjy.view.XinDividerItemDecoration;

/***
 * 选课fragment
 **/

public class TopFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Course type read from the "index" argument and sent as courseType.
     */
    private String inde;
    /**
     * Host context saved in onAttach; its application context is used for image loads.
     */
    private Context context;
    private BaseQuickAdapter<CourseBean.ContentBean, BaseViewHolder> adapter;
    private int PageIndex = 1;
    private Gson gson;
    @BindView(xin.app.myapp.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public TopFragment() {
    }

    /**
     * Keeps the index in the arguments Bundle, so it is restored when the system recreates the
     * fragment through the no-argument constructor.
     */
    public TopFragment(String index) {
        Bundle args = new Bundle();
        args.putString("index", index);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Requires the arguments to have been set, as the one-argument constructor does.
        this.inde = getArguments().getString("index");
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stores the inflater in the inherited field before the layout is inflated.
        this.inflater = inflater;
        View view = inflater.inflate(xin.app.myapp.R.layout.smartrefresh, container, false);
        ButterKnife.bind(this, view);

        adapter = new BaseQuickAdapter<CourseBean.ContentBean, BaseViewHolder>(xin.app.myapp.R.layout.item_course_vertical) {
            @Override
            protected void convert(BaseViewHolder helper, CourseBean.ContentBean item) {
                ImageView pictureUrl = helper.getView(xin.app.myapp.R.id.courseCoverImageUrl_IV);
                // Loading through the application context ties the image request to the app rather
                // than to this fragment's lifecycle.
                Glide.with(context.getApplicationContext()).load(item.getCoursePictureUrl()).into(pictureUrl);
                helper.setText(xin.app.myapp.R.id.courseName_TV, item.getCourseName());
                // Prices are divided by 100 for display. A current price of 0 or less shows 免费,
                // and an original price of 0 or less leaves that label blank.
                helper.setText(xin.app.myapp.R.id.currentPrice_TV, item.getCurrentPrice() > 0 ? "￥" + item.getCurrentPrice() / 100 : "免费");
                helper.setText(xin.app.myapp.R.id.originalPrice_TV, item.getOriginalPrice() > 0 ? "￥" + item.getOriginalPrice() / 100 : "");
                TextView originalPrice_TV = helper.getView(xin.app.myapp.R.id.originalPrice_TV);
                // ORs the strike-through flag into the existing flags, so other paint flags
                // survive and repeated binds change nothing.
                originalPrice_TV.getPaint().setFlags(originalPrice_TV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                helper.setText(xin.app.myapp.R.id.studentNumber_TV, item.getStudentNumber() + "人正在学习");
                helper.setText(xin.app.myapp.R.id.subjectName_TV, item.getSubjectName());
                // A subject tap opens that subject's course list, built from a CourseCategoryBean
                // that carries only the subject's id and name.
                helper.getView(xin.app.myapp.R.id.subjectName_LL).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UserManager.getInstance().getUserInfo() == null) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            return;
                        }
                        Intent intent = new Intent(getActivity(), CourseCategoryListActivity.class);
                        CourseCategoryBean bean = new CourseCategoryBean();
                        bean.setSubjectId(item.getSubjectId());
                        bean.setSubjectName(item.getSubjectName());
                        intent.putExtra("item", bean);
                        startActivity(intent);
                    }
                });
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UserManager.getInstance().getUserInfo() == null) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            // A liveCourse of 1 opens the live-course screen with just the course
                            // id. Any other value opens the normal detail screen with the whole
                            // item.
                            if (item.liveCourse == 1) {
                                Intent intent = new Intent(getActivity(), LiveCourseDetailActivity.class);
                                intent.putExtra("courseId", item.getCourseId());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                intent.putExtra("item", item);
                                startActivity(intent);
                            }

                        }
                    }
                });
            }
        };

        recyclerView.addItemDecoration(new XinDividerItemDecoration(getActivity(), 0, 60, 2));

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        return view;
    }

    @Override
    protected void initData() {
        // The first load takes the same path as a pull-down.
        onRefresh(refreshLayout);
    }

    @Override
    public boolean isRefresh() {
        return true;
    }


    //获取课程数据
    public void initNetData(boolean isRefresh) {
        // This method sets the page itself: 1 on refresh, one more on load-more. So page 2 is
        // requested after page 1, and a failure in onError steps back to 1.
        if (isRefresh) {
            PageIndex = 1;
        } else {
            PageIndex++;
        }
        HashMap map = new HashMap<>();
        map.put("courseType", inde);
        map.put("orgId", UserManager.getInstance().getOrgInfo().getOrgId());
        map.put("pageNum", "" + PageIndex);
        map.put("pageSize", "" + InterfaceList.sPageSize);
        // Load-more stays off until this reply is handled, so two pages can't be requested at
        // once.
        refreshLayout.setEnableLoadMore(false);
        NetManager.getRequets(getActivity(), "/student/index/course", map, new BaseCallBack<BaseResultInfo>(getActivity(), "不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                if (gson == null) {
                    gson = new Gson();
                }
                // The untyped data of the generic result is serialised back to JSON and parsed as
                // CourseBean.
                CourseBean messageBean = gson.fromJson(gson.toJson(response.body().data), CourseBean.class);
                if (messageBean != null) {
                    if (isRefresh) {
                        adapter.setNewData(messageBean.getList());
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        adapter.addData(messageBean.getList());
                    }
                    // A full page, such as 10 rows when sPageSize is 10, leaves load-more on. A
                    // shorter page turns it off.
                    refreshLayout.setEnableLoadMore(messageBean.getSize() == InterfaceList.sPageSize);
                } else {
                    // With no result, the empty view is added once, and only on refresh.
                    if (isRefresh && adapter.getEmptyView() == null) {
                        View emptyV = getLayoutInflater().inflate(xin.app.myapp.R.layout.view_empty, recyclerView, false);
                        adapter.setEmptyView(emptyV);
                    }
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
                // Closes the indicator that matches the request, whether it succeeded or failed.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                super.onFinish();
            }
        });
    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Page handling for both gestures lives in initNetData.
        initNetData(true);
    }

    //上拉加载
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        initNetData(false);
    }
}
