/*
 * Shows the signed-in user's own questions as a paged list with pull-to-refresh and
 * pull-to-load-more. initView builds the row adapter and registers this fragment as both refresh
 * listeners. initData then calls onRefresh, which resets the page to 1 and calls
 * initNetData(true). onLoadMore moves to the next page and calls initNetData(false), so PageIndex
 * is the state shared by the listeners and the request callbacks. Each response is converted to a
 * MyQuestioBean, which either replaces the list or is appended to it, and load-more is then
 * switched on or off from the returned size.
 */
package xin.app.zxjy.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import xin.app.zxjy.adapter.GridImageAdapter;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.config.InterfaceList;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.pojo.MyQuestioBean;
import xin.app.zxjy.pojo.QuestionBean;
import xin.app.zxjy.utils.Public;

public class MyQuestionFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(com.luck.picture.lib.R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Sent as pageNum: it starts at 1, goes back to 1 on every refresh, rises before each
     * load-more and falls back if that load-more fails.
     */
    private int PageIndex = 1;
    private BaseQuickAdapter<QuestionBean, BaseViewHolder> adapter;
    private Gson gson;
    /**
     * A new GridImageAdapter is assigned here each time a row is bound, so it only points at the
     * adapter of the row bound most recently.
     */
    private GridImageAdapter questionAdapter;


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View rootView = inflater.inflate(R.layout.smartrefresh, container, false);
        ButterKnife.bind(this, rootView);
        // Each row shows the author, question text, time and picture grid; the answer text and
        // answer pictures in this row layout are always hidden here.
        adapter = new BaseQuickAdapter<QuestionBean, BaseViewHolder>(R.layout.item_question_answer) {
            @Override
            protected void convert(BaseViewHolder helper, final QuestionBean item) {
                // A new adapter on every bind keeps recycled rows from sharing one picture list
                // between questions.
                questionAdapter = new GridImageAdapter(helper.itemView.getContext());
                ImageView avatarUrlIV = helper.getView(R.id.avatarUrlIV);//头像
                RecyclerView question_pictureUrlsLV = helper.getView(R.id.question_pictureUrlsLV);//问题图片集合
                RecyclerView answer_pictureUrlsLV = helper.getView(R.id.answer_pictureUrlsLV);//答案图片集合
                answer_pictureUrlsLV.setVisibility(View.GONE);
                helper.getView(R.id.answer_contentTV).setVisibility(View.GONE);
                // The avatar is cropped to a circle; the placeholder shows while it loads and
                // head_portrait shows if loading fails.
                RequestOptions options = new RequestOptions()
                        .circleCrop()
                        .placeholder(R.drawable.alivc_loading_10)
                        .error(R.drawable.head_portrait);
                Glide.with(helper.itemView.getContext())
                        .load(item.getAuthor().getAvatarUrl())//图片地址
                        .apply(options)
                        .into(avatarUrlIV);

                helper.setText(R.id.nameTV, item.getAuthor().getNickName());
                helper.setText(R.id.question_contentTV, item.getContent());
                helper.setText(R.id.crateTimeTV, Public.getFormat(item.getCrateTime()));
                question_pictureUrlsLV.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                // For example, answerCount 3 gives "查看3条回答" in the primary colour, while 0 gives
                // "暂无回答" in the hint colour.
                helper.setText(R.id.crateTimeLeftTV, item.getAnswerCount() > 0 ? "查看" + item.getAnswerCount() + "条回答" : "暂无回答");
                TextView crateTimeLeftTV = helper.getView(R.id.crateTimeLeftTV);
                crateTimeLeftTV.setTextColor(item.getAnswerCount() > 0 ? MyQuestionFragment.this.getResources().getColor(R.color.colorPrimary) : MyQuestionFragment.this.getResources().getColor(R.color.default_text_hint));
                // The grid is hidden when the list is null or empty, so a recycled row does not
                // keep showing another question's images.
                if (item.getPictureUrls() == null || item.getPictureUrls().size() == 0) {
                    question_pictureUrlsLV.setVisibility(View.GONE);
                } else {
                    question_pictureUrlsLV.setVisibility(View.VISIBLE);
                    questionAdapter.setList(item.getPictureUrls());
                    question_pictureUrlsLV.setAdapter(questionAdapter);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen with the question id, a delete flag set to true
                        // and the whole item; putting item in the Intent requires QuestionBean to
                        // be Serializable or Parcelable.
                        Intent intent = new Intent(getActivity(), QuestionAnswerDetailActivity.class);
                        intent.putExtra("beDeleteId", item.getQuestionId());
                        intent.putExtra("isDelete", true);
                        intent.putExtra("item", item);
                        startActivity(intent);
                    }
                });


            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        return rootView;
    }

    @Override
    protected void initData() {
        // The first load takes the same path as a pull-down and starts at page 1.
        onRefresh(refreshLayout);
    }

    /**
     * Builds the query from the organisation id, the current PageIndex, the page size and the user
     * id (an empty string when there is no user info), then fetches one page. isRefresh decides
     * whether the result replaces or extends the list and which animation is finished.
     */
    public void initNetData(final boolean isRefresh) {
        HashMap map = new HashMap<>();
        map.put("orgId", UserManager.getInstance().getOrgInfo().getOrgId());
        map.put("pageNum", "" + PageIndex);
        map.put("pageSize", "" + InterfaceList.sPageSize);
        map.put("uid", UserManager.getInstance().getUserInfo() != null ? UserManager.getInstance().getUserInfo().getUid() : "");

        refreshLayout.setEnableLoadMore(false);//在获取数据期间 屏蔽 上拉加载更多
        NetManager.getRequets(getActivity(), "/student/qa/my/question", map, new BaseCallBack<BaseResultInfo>(getActivity(), "loading不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                if (gson == null) {
                    gson = new Gson();
                }
                // The response data is serialized back to JSON and parsed again, which turns the
                // untyped data field into a MyQuestioBean.
                MyQuestioBean bean = gson.fromJson(gson.toJson(response.body().data), MyQuestioBean.class);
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
                    // A null bean on refresh leaves the current list as it is and installs the
                    // empty view the first time; later refreshes reuse that view.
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
                    // If the pull to page 3 fails, PageIndex goes back to 2, so the next pull asks
                    // for page 3 again.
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

    /**
     * Always reports true to BaseFragment.
     */
    @Override
    public boolean isRefresh() {
        return true;
    }

}
