/*
 * Shows a paged list of the user's answers, each with its question, and supports pull-to-refresh
 * and load-more. initData calls onRefresh, which resets the page to 1, while onLoadMore advances
 * it. Both hand off to initNetData, which fetches one page with the org and user ids and either
 * replaces or appends the adapter's rows. The adapter binds each row with the author's avatar, the
 * question text and time, and picture grids for the question and any answer; tapping a row opens
 * the detail screen. PageIndex is the only paging state and is shared by these three methods.
 */
package xin.app.zxjy.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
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
import xin.app.zxjy.pojo.MyAnswerBean;
import xin.app.zxjy.utils.Public;

public class MyAnswerFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(com.luck.picture.lib.R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created as an anonymous subclass in initView; all row binding happens in its convert method.
     */
    private BaseQuickAdapter<MyAnswerBean.ContentBean, BaseViewHolder> adapter;
    /**
     * Reassigned for every row bound, so after binding they refer only to the most recently bound
     * row's grids.
     */
    private GridImageAdapter questionAdapter, answerAdapter;
    private int PageIndex = 1;
    private Gson gson;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.smartrefresh, container, false);
        ButterKnife.bind(this, view);
        adapter = new BaseQuickAdapter<MyAnswerBean.ContentBean, BaseViewHolder>(R.layout.item_question_answer) {
            @Override
            protected void convert(BaseViewHolder helper, MyAnswerBean.ContentBean item) {
                // A new grid adapter is built on each bind, so a recycled row never shows the
                // previous item's pictures.
                questionAdapter = new GridImageAdapter(helper.itemView.getContext());
                ImageView avatarUrl = helper.getView(R.id.avatarUrlIV);
                RecyclerView question_pictureUrls = helper.getView(R.id.question_pictureUrlsLV);
                RecyclerView answer_pictureUrls = helper.getView(R.id.answer_pictureUrlsLV);

                // Avatars are cropped to a circle, with a loading drawable while fetching and a
                // default head image if the load fails.
                RequestOptions options = new RequestOptions()
                        .circleCrop()
                        .placeholder(R.drawable.alivc_loading_10)
                        .error(R.drawable.head_portrait);

                Glide.with(helper.itemView.getContext())
                        .load(item.getQuestion().getAuthor().getAvatarUrl())
                        .apply(options)
                        .into(avatarUrl);

                helper.setText(R.id.nameTV, item.getQuestion().getAuthor().getNickName());
                helper.setText(R.id.question_contentTV, item.getQuestion().getContent());
                helper.setText(R.id.crateTimeTV, Public.getFormat(item.getQuestion().getCrateTime()));

                question_pictureUrls.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                helper.setText(R.id.crateTimeLeftTV, "我的回答");
                // Both branches set visibility because rows are recycled: a row that last showed
                // an answer must hide it again when the new item has none.
                if (item.getAnswer() != null) {
                    helper.getView(R.id.answer_contentTV).setVisibility(View.VISIBLE);
                    answer_pictureUrls.setVisibility(View.VISIBLE);
                    helper.setText(R.id.answer_contentTV, item.getAnswer().getContent());
                    answerAdapter = new GridImageAdapter(helper.itemView.getContext());
                    answerAdapter.setList(item.getAnswer().getPictureUrls());
                    answer_pictureUrls.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    answer_pictureUrls.setAdapter(answerAdapter);
                } else {
                    helper.getView(R.id.answer_contentTV).setVisibility(View.GONE);
                    answer_pictureUrls.setVisibility(View.GONE);
                }
                questionAdapter.setList(item.getQuestion().getPictureUrls());
                question_pictureUrls.setAdapter(questionAdapter);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), QuestionAnswerDetailActivity.class);
                        // Only answered items pass the answer id as "beDeleteId"; "isDelete" and
                        // the question are always sent.
                        if (item.getAnswer() != null) {
                            intent.putExtra("beDeleteId", item.getAnswer().getAnswerId());
                        }
                        intent.putExtra("isDelete", true);
                        intent.putExtra("item", item.getQuestion());
                        startActivity(intent);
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
        // The first load goes through onRefresh, so PageIndex starts at 1 and the result replaces
        // any earlier rows.
        onRefresh(refreshLayout);
    }

    public void initNetData(boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        // Both ids are read from UserManager, which must already hold org and user info when the
        // request is built.
        map.put("orgId", UserManager.getInstance().getOrgInfo().getOrgId());
        // Pages are 1-based. onLoadMore raises the number before calling here, and a failed
        // load-more lowers it again; onRefresh resets it to 1.
        map.put("pageNum", "" + PageIndex);
        map.put("pageSize", InterfaceList.sPageSize + "");
        map.put("uid", UserManager.getInstance().getUserInfo().getUid());
        NetManager.getRequets(getActivity(), "/student/qa/my/answer", map, new BaseCallBack<BaseResultInfo>(getActivity(), "loading不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                if (gson == null) gson = new Gson();
                // The data field is untyped, so it is turned back into JSON and parsed again as
                // MyAnswerBean.
                MyAnswerBean bean = gson.fromJson(gson.toJson(response.body().data), MyAnswerBean.class);
                if (bean != null) {
                    if (isRefresh) {
                        adapter.setNewData(bean.getList());
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        adapter.addData(bean.getList());
                    }
                    // Load-more stays on only when a full page came back. With a page size of 10,
                    // a reply of 10 items allows another page, while 7 marks the last page.
                    refreshLayout.setEnableLoadMore(bean.getSize() == InterfaceList.sPageSize);
                } else {
                    // On refresh, a null bean shows the empty layout. The layout is inflated only
                    // once, and the adapter keeps it for later empty refreshes.
                    if (isRefresh && adapter.getEmptyView() == null) {
                        View inflate = getLayoutInflater().inflate(R.layout.view_empty, recyclerView, false);
                        adapter.setEmptyView(inflate);
                    }
                }
            }

            @Override
            public void onError(Response<BaseResultInfo> response) {
                if (!isRefresh) {
                    PageIndex -= 1;
                }
                super.onError(response);
            }

            @Override
            public void onFinish() {
                // Runs after success and after error, so the spinner the gesture started always
                // stops; isRefresh decides which spinner that is.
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
    public boolean isRefresh() {
        return true;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        PageIndex = 1;
        initNetData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the request, because initNetData reads it when building the query.
        PageIndex += 1;
        initNetData(false);
    }

}
