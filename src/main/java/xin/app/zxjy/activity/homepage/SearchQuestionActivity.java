/*
 * Question search screen with two lists in one area: saved search history and search results.
 * Typing filters the history through UserManager. Pressing the keyboard's search action saves the
 * text, hides the history, shows the results and calls "/student/qa/search". Tapping a result
 * opens QuestionAnswerDetailActivity. History entries can be deleted one at a time or all at once,
 * and the history panel is hidden whenever its list is empty. onDestroy cancels this activity's
 * pending OkGo requests.
 */
package xin.app.zxjy.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity;
import xin.app.zxjy.activity.my.QuestionAnswerDetailActivity;
import xin.app.zxjy.adapter.GridImageAdapter;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.dao.entity.SearchInfo;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.pojo.MyQuestioBean;
import xin.app.zxjy.pojo.QuestionBean;
import xin.app.zxjy.utils.Public;
import xin.app.zxjy.view.XinClearEditText;

/**
 * 搜索问题
 */
public class SearchQuestionActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, TextWatcher {

    /**
     * Result rows, one per QuestionBean from the search response.
     */
    private BaseQuickAdapter<QuestionBean, BaseViewHolder> adapter;
    /**
     * History rows, one per stored SearchInfo.
     */
    private BaseQuickAdapter<SearchInfo, BaseViewHolder> adapterRecords;
    private Gson gson;

    /**
     * Replaced on every result-row bind, so it only ever refers to the image adapter of the row
     * bound most recently.
     */
    private GridImageAdapter questionAdapter;

    @BindView(com.luck.picture.lib.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.searchContentET)
    XinClearEditText searchContentET;
    @BindView(R.id.searchRecordsLL)
    LinearLayout searchRecordsLL;
    @BindView(R.id.searchRecordsRV)
    RecyclerView searchRecordsRV;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("搜索");
        searchContentET.setHint("请输入问题");
        // Focusing the field and forcing the soft keyboard visible lets the user type as soon as
        // the screen opens.
        searchContentET.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        adapter = new BaseQuickAdapter<QuestionBean, BaseViewHolder>(R.layout.item_question_answer) {
            @Override
            protected void convert(BaseViewHolder helper, QuestionBean item) {
                // A new grid adapter per bind gives each row its own picture list.
                questionAdapter = new GridImageAdapter(helper.itemView.getContext());
                ImageView avatarUrlIV = helper.getView(R.id.avatarUrlIV);

                RecyclerView question_pictureUrlsLV = helper.getView(R.id.question_pictureUrlsLV);
                // Search results show only the question, so the answer picture grid and answer
                // text are hidden.
                helper.getView(R.id.answer_pictureUrlsLV).setVisibility(View.GONE);
                helper.getView(R.id.answer_contentTV).setVisibility(View.GONE);

                RequestOptions options = new RequestOptions()
                        .circleCrop()
                        .placeholder(R.drawable.alivc_loading_10)
                        .error(R.drawable.head_portrait);
                Glide.with(helper.itemView.getContext())
                        .load(item.getAuthor().getAvatarUrl())
                        .apply(options)
                        .into(avatarUrlIV);
                helper.setText(R.id.nameTV, item.getAuthor().getNickName());
                helper.setText(R.id.question_contentTV, item.getContent());
                helper.setText(R.id.crateTimeTV, Public.getFormat(item.getCrateTime()));
                // Question pictures are laid out three to a row.
                question_pictureUrlsLV.setLayoutManager(new GridLayoutManager(SearchQuestionActivity.this, 3));

                // With answers, e.g. a count of 3, the label reads "查看3条回答" (view 3 answers) in
                // the primary colour; with 0 it reads "暂无回答" (no answers yet) in the hint colour.
                helper.setText(R.id.crateTimeLeftTV, item.getAnswerCount() > 0 ? "查看" + item.getAnswerCount() + "条回答" : "暂无回答");
                ((TextView) helper.getView(R.id.crateTimeLeftTV)).setTextColor(item.getAnswerCount() > 0 ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.default_text_hint));
                // The grid is shown only for a non-null, non-empty picture list. Hiding it
                // otherwise stops a recycled row from showing the previous question's grid.
                if (item.getPictureUrls() != null && item.getPictureUrls().size() != 0) {
                    question_pictureUrlsLV.setVisibility(View.VISIBLE);
                    questionAdapter.setList(item.getPictureUrls());
                    question_pictureUrlsLV.setAdapter(questionAdapter);
                } else {
                    question_pictureUrlsLV.setVisibility(View.GONE);
                }

                // Set again on every bind so a recycled row opens its current item. The item is
                // passed whole as an extra, which requires QuestionBean to be Serializable or
                // Parcelable.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SearchQuestionActivity.this, QuestionAnswerDetailActivity.class);
                        intent.putExtra("beDeleteId", item.getQuestionId());
                        intent.putExtra("item", item);
                        startActivity(intent);
                    }
                });
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);


        adapterRecords = new BaseQuickAdapter<SearchInfo, BaseViewHolder>(R.layout.item_search) {
            @Override
            protected void convert(BaseViewHolder helper, SearchInfo item) {
                helper.setText(R.id.name, item.getSearchConten());
                helper.getView(R.id.deleteIV).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Deletes the entry by its text, then reloads the history filtered by
                        // whatever is in the search field, so the list matches what typing would
                        // show.
                        UserManager.getInstance().deleteSearch(item.getSearchConten());
                        adapterRecords.setNewData(UserManager.getInstance().querySearch(searchContentET.getText().toString()));
                        searchRecordsLL.setVisibility(adapterRecords.getData().size() == 0 ? View.GONE : View.VISIBLE);
                    }
                });

                helper.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Setting the text also fires the bound text watcher, which runs the same
                        // filtered query.
                        searchContentET.setText(item.getSearchConten());
                        adapterRecords.setNewData(UserManager.getInstance().querySearch(item.getSearchConten()));
                        searchRecordsLL.setVisibility(adapterRecords.getData().size() == 0 ? View.GONE : View.VISIBLE);
                    }
                });
            }
        };

        searchRecordsRV.setLayoutManager(new LinearLayoutManager(this));
        searchRecordsRV.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        searchRecordsRV.setAdapter(adapterRecords);
        // Starting state: results hidden and history shown, then the history panel is hidden again
        // if nothing is stored.
        recyclerView.setVisibility(View.GONE);
        searchRecordsLL.setVisibility(View.VISIBLE);

        // The first load is unfiltered; later loads go through querySearch with the current input.
        adapterRecords.setNewData(UserManager.getInstance().queryAllSearch());
        searchRecordsLL.setVisibility(adapterRecords.getData().size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds the search request from the current organisation, the typed text and the user id. The
     * id is an empty string when no user info is stored, and getOrgInfo must be non-null.
     */
    public void search(String text) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orgId", UserManager.getInstance().getOrgInfo().getOrgId());
        params.put("pageNum", "0");
        params.put("pageSize", "0");
        params.put("inputKey", text);
        params.put("uid", UserManager.getInstance().getUserInfo() == null ? "" : UserManager.getInstance().getUserInfo().getUid());

        NetManager.getRequets(this, "/student/qa/search", params, new BaseCallBack<BaseResultInfo>(this,
                "loading不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                if (gson == null) {
                    gson = new Gson();
                }
                // The same JSON round-trip as on the detail screen. A non-null bean replaces the
                // previous results; null data leaves the adapter's rows as they were and only
                // ensures an empty view is set.
                MyQuestioBean myQuestioBean = gson.fromJson(gson.toJson(response.body().data), MyQuestioBean.class);
                if (myQuestioBean != null) {
                    adapter.setNewData(myQuestioBean.getList());
                } else {
                    // The empty view is inflated once and then reused by the adapter.
                    if (adapter.getEmptyView() == null) {
                        View emptyView = getLayoutInflater().inflate(R.layout.view_empty, recyclerView, false);
                        adapter.setEmptyView(emptyView);
                    }
                }
            }
        });
    }


    @Override
    @OnEditorAction(R.id.searchContentET)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled. Empty input shows the toast "搜索内容不能为空"
        // (search text cannot be empty) and sends no request.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (searchContentET.getText().toString().length() > 0) {
                String text = searchContentET.getText().toString();
                recyclerView.setVisibility(View.VISIBLE);
                searchRecordsLL.setVisibility(View.GONE);
                // Saved to history before the request, whether or not the request later succeeds.
                UserManager.getInstance().setSearch(text);
                search(text);
            } else {
                Toast.makeText(SearchQuestionActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
            }
        }
        // Returning false reports the action as not consumed, so the editor's default handling
        // still runs.
        return false;
    }

    /*
     *  TextChangedListener
     */
    @OnTextChanged(R.id.searchContentET)
    @Override
    public void afterTextChanged(Editable text) {
        // The binding calls this on each text change. It reads the field rather than the
        // parameter, requeries the history for the current input and shows or hides the panel by
        // the result size.
        String inputText = searchContentET.getText().toString();
        adapterRecords.setNewData(UserManager.getInstance().querySearch(inputText));
        searchRecordsLL.setVisibility(adapterRecords.getData().size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Left empty; the binding registers its own watcher, which calls only afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /*
     *  OnClickListener
     */
    @OnClick(R.id.clearAllTV)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.clearAllTV:
                // Deletes all stored history and hides the panel; the history adapter keeps its
                // rows until the next query replaces them.
                UserManager.getInstance().deleteAllSearch();
                searchRecordsLL.setVisibility(View.GONE);
                break;

        }
    }


    @Override
    protected void onDestroy() {
        // Stops search requests tagged with this activity from calling back after it is destroyed.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
