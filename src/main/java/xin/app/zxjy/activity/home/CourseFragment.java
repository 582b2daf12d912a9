/*
 * Shows a paged, pull-to-refresh list of the logged-in user's courses within the user's
 * organisation, and opens the matching detail screen when an item is tapped. initView inflates the
 * layout, binds the views, builds the list adapter and registers this fragment as the refresh and
 * load-more listener. initData starts the first load by calling onRefresh. onRefresh resets
 * PageIndex to 1 and onLoadMore increments it; both then call initNetData, whose callback either
 * replaces or appends the adapter's data. PageIndex is shared between these listeners and the
 * error path, which rolls it back after a failed load-more.
 */
package xin.app.zxjy.activity.home;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseFragment;
import xin.app.zxjy.activity.course.CourseCategoryActivity;
import xin.app.zxjy.activity.course.CourseDetailActivity;
import xin.app.zxjy.activity.course.CourseSearchActivity;
import xin.app.zxjy.activity.course.LiveCourseDetailActivity;
import xin.app.zxjy.activity.login.LoginActivity;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.config.InterfaceList;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.pojo.CourseBean;
import xin.app.zxjy.utils.StatusBarUtil;

public class CourseFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Built in initView; the request callback replaces its list on refresh and appends to it on
     * load-more.
     */
    private BaseQuickAdapter<CourseBean.ContentBean, BaseViewHolder> adapter;
    @BindView(R.id.course_categoryIV)
    ImageView course_categoryIV;
    /**
     * Created on the first successful response and reused after that.
     */
    private Gson gson;
    @BindView(com.luck.picture.lib.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * The 1-based page number sent as pageNum. onRefresh and onLoadMore set it before each
     * request, and onError restores it after a failed load-more.
     */
    private int PageIndex = 1;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_sy_course, container, false);
        // Binding has to happen before toolbar, recyclerView and refreshLayout are used below.
        ButterKnife.bind(this, inflate);
        StatusBarUtil.setPaddingSmart(getActivity(), this.toolbar);
        // Each row shows the cover image, name, current price, struck-through original price and
        // student count.
        this.adapter = new BaseQuickAdapter<CourseBean.ContentBean, BaseViewHolder>(R.layout.item_course) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, final CourseBean.ContentBean contentBean) {
                ImageView imageView = baseViewHolder.getView(R.id.courseCoverImageUrl_IV);
                // Glide loads the cover asynchronously into the row's image view.
                Glide.with(baseViewHolder.itemView.getContext()).load(contentBean.getCourseCoverImageUrl()).into(imageView);
                baseViewHolder.setText(R.id.courseName_TV, contentBean.getCourseName());
                // Prices are divided by 100 for display, so 1990 shows as "￥19.9". Zero or less
                // shows as free.
                baseViewHolder.setText(R.id.currentPrice_TV, contentBean.getCurrentPrice() > 0.0d ? "￥" + (contentBean.getCurrentPrice() / 100.0d) : "免费");
                // An original price of zero or less leaves the text empty instead of showing
                // "free".
                baseViewHolder.setText(R.id.originalPrice_TV, contentBean.getOriginalPrice() > 0.0d ? "￥" + (contentBean.getOriginalPrice() / 100.0d) : "");
                // strike through the original price, keeping anti-aliasing and the paint's other flags
                TextView originalPrice_TV = baseViewHolder.getView(R.id.originalPrice_TV);
                originalPrice_TV.getPaint().setFlags(originalPrice_TV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // A count of 25 shows as "25人正在学习".
                baseViewHolder.setText(R.id.studentNumber_TV, contentBean.getStudentNumber() + "人正在学习");
                // The listener is set again on every bind, so a recycled row always opens the item
                // it currently shows.
                baseViewHolder.itemView.setOnClickListener(view -> {
                    	// Live courses (liveCourse == 1) pass only their course id. All others
                    	// pass the whole item, which putExtra accepts only because ContentBean is
                    	// Serializable or Parcelable.
                    	if (contentBean.liveCourse ==1){
                            Intent intent = new Intent(getActivity(), LiveCourseDetailActivity.class);
                            intent.putExtra("courseId", contentBean.getCourseId());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                            intent.putExtra("item", contentBean);
                            CourseFragment.this.startActivity(intent);
                        }
                    }
                );
            }
        };
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Puts a divider between rows of the vertical list.
        this.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        this.recyclerView.setAdapter(this.adapter);
        this.refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        this.refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // The fragment handles both gestures itself, through onRefresh and onLoadMore.
        this.refreshLayout.setOnRefreshListener(this);
        this.refreshLayout.setOnLoadMoreListener(this);
        return inflate;
    }

    @Override
    protected void initData() {
        // Goes through onRefresh so the first load uses page 1 and the refresh path.
        onRefresh(this.refreshLayout);
        this.course_categoryIV.setVisibility(View.VISIBLE);
    }

    /**
     * isRefresh decides two things: whether the results replace or extend the list, and which
     * spinner is finished in onFinish.
     */
    public void initNetData(final boolean isRefresh) {
        // Without a logged-in user, no request is sent; the refresh spinner is stopped and the
        // login screen is opened.
        if (UserManager.getInstance().getUserInfo() == null) {
            this.refreshLayout.finishRefresh();
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("orgId", UserManager.getInstance().getOrgInfo().getOrgId());
        // Page and size are sent as strings; for example, PageIndex 3 becomes "3".
        hashMap.put("pageNum", this.PageIndex + "");
        hashMap.put("pageSize", InterfaceList.sPageSize + "");
        hashMap.put("uid", UserManager.getInstance().getUserInfo().getUid());
        // Turning load-more off while the request is pending prevents a second page request from
        // starting. Success or error turns it back on where needed.
        this.refreshLayout.setEnableLoadMore(false);
        NetManager.getRequets(getActivity(), "/student/course/list", hashMap, new BaseCallBack<BaseResultInfo>(getActivity(), "不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                if (CourseFragment.this.gson == null) {
                    CourseFragment.this.gson = new Gson();
                }
                // Serialises the response's data back to JSON and parses that into CourseBean,
                // whatever object type data was parsed into.
                CourseBean courseBean = CourseFragment.this.gson.fromJson(CourseFragment.this.gson.toJson(response.body().data), CourseBean.class);
                // With no parsed data, load-more stays off, as it was set before the request.
                if (courseBean == null) {
                    // Checking for an existing empty view means repeated empty refreshes inflate
                    // it only once.
                    if (isRefresh && CourseFragment.this.adapter.getEmptyView() == null) {
                        CourseFragment.this.adapter.setEmptyView(CourseFragment.this.getLayoutInflater().inflate(R.layout.view_empty, CourseFragment.this.recyclerView, false));
                        return;
                    }
                    return;
                }
                if (isRefresh) {
                    CourseFragment.this.adapter.setNewData(courseBean.getList());
                    CourseFragment.this.refreshLayout.setEnableLoadMore(true);
                } else {
                    CourseFragment.this.adapter.addData(courseBean.getList());
                }
                // A full page means more may follow. If sPageSize is 10, a size of 10 keeps
                // load-more on and a size of 7 turns it off.
                CourseFragment.this.refreshLayout.setEnableLoadMore(courseBean.getSize() == InterfaceList.sPageSize);
            }

            @Override
            public void onError(Response<BaseResultInfo> response) {
                // A failed load-more can be pulled again, for the same page.
                if (!isRefresh) {
                    // If page 3 fails, PageIndex drops back to 2, so the next pull asks for page 3
                    // again.
                    PageIndex--;
                    refreshLayout.setEnableLoadMore(true);
                }
                super.onError(response);
            }

            @Override
            public void onFinish() {
                // Stops whichever animation this request's gesture started.
                if (isRefresh) {
                    CourseFragment.this.refreshLayout.finishRefresh();
                } else {
                    CourseFragment.this.refreshLayout.finishLoadMore();
                }
                super.onFinish();
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page advances before the request; onError undoes this if the request fails.
        this.PageIndex++;
        initNetData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to page 1 lets the refreshed results replace the whole list.
        this.PageIndex = 1;
        initNetData(true);
    }

    @OnClick({R.id.searchCardview, R.id.course_categoryIV})
    @Override
    public void onClick(View view) {
        // The category icon opens the category screen, the search card opens search, and any other
        // id is ignored.
        int id = view.getId();
        if (id != R.id.course_categoryIV) {
            if (id != R.id.searchCardview) {
                return;
            }
            Intent intent = new Intent(getActivity(), CourseSearchActivity.class);
            // An empty subjectId is passed, so the search is not limited to one subject.
            intent.putExtra("subjectId", "");
            startActivity(intent);
            return;
        }
        startActivity(new Intent(getActivity(), CourseCategoryActivity.class));
    }
}
