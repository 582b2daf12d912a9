/*
 * Shows one recorded course fetched from /student/course/details and lets the student play, cache
 * and collect it. onCreate reads the course row, binds the views, builds the tabs and lists, then
 * requests the details when a user is logged in. showDetails fills the header, the description,
 * the document list and the chapter list from the reply and keeps the reply in courseDetailBean.
 * The section handlers, the 资料 tab and the price button all read courseDetailBean through
 * needsPurchase. A section tap fetches STS credentials and hands them to the player, a long press
 * queues a download, and the collect button posts the flipped state and updates its label only in
 * the success callback.
 */
package xin.app.zxjy.activity.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.player.source.VidSts;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.mumu.dialog.MMAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import xin.app.myapp.R;
import xin.app.zxjy.activity.homepage.UserProtocolActivity;
import xin.app.zxjy.aliyun.vodplayerview.constants.PlayParameter;
import xin.app.zxjy.aliyun.vodplayerview.utils.VidStsUtil;
import xin.app.zxjy.aliyun.vodplayerview.utils.download.AliyunDownloadManager;
import xin.app.zxjy.aliyun.vodplayerview.utils.download.AliyunDownloadMediaInfo;
import xin.app.zxjy.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.pojo.CourseBean;
import xin.app.zxjy.pojo.CourseDetailBean;
import xin.app.zxjy.utils.AndroidFileUtil;
import xin.app.zxjy.utils.ToastUtils;

/**
 * A recorded course, opened with its list row as the "item" extra: the player, the name, buyers
 * and prices, and the tabs 目录 (chapters and their sections), 详情 (the HTML description) and
 * 资料 (the documents). A tapped section plays in the player. While a priced course is not bought,
 * its sections, its documents and the price button show the course advisor's contact dialog,
 * as on the live course page.
 */
public class CourseDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The player that playSection feeds with STS credentials and onDestroy releases.
     */
    @BindView(R.id.video_view)
    AliyunVodPlayerView mAliyunVodPlayerView;
    /**
     * A tab bar with no ViewPager behind it: its title clicks move the indicator and swap the
     * three content views themselves.
     */
    @BindView(R.id.indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.currentPriceTV_Bottom)
    TextView currentPriceTV_Bottom;
    @BindView(R.id.course_wdTV)
    TextView course_wdTV;
    @BindView(R.id.course_collectTV)
    TextView course_collectTV;
    /**
     * The content of tab 0. Its adapter is set only in showDetails, so it stays empty until the
     * details arrive.
     */
    @BindView(R.id.mExpandableListView)
    ExpandableListView mExpandableListView;
    /**
     * The content of tab 1, holding the course description.
     */
    @BindView(R.id.courseDetailLL)
    ScrollView courseDetailLL;
    @BindView(R.id.courseNameTV)
    TextView courseNameTV;
    @BindView(R.id.studentNumberTV)
    TextView studentNumberTV;
    @BindView(R.id.currentPriceTV)
    TextView currentPriceTV;
    /**
     * showDetails draws this price struck through.
     */
    @BindView(R.id.originalPriceTV)
    TextView originalPriceTV;
    @BindView(R.id.courseDescTV)
    TextView courseDescTV;
    /**
     * The content of tab 2, the document list.
     */
    @BindView(com.luck.picture.lib.R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Tab titles. The title click handler tests the index, and index 2 is the guarded document
     * tab.
     */
    private final String[] mTitles = {"目录", "详情", "资料"};
    /**
     * The list row passed in. It must be non-null, because initView and both requests read it
     * before any server data exists.
     */
    private CourseBean.ContentBean item;
    /**
     * Null until the details request succeeds. needsPurchase treats null as nothing to pay, and
     * the chapter click handlers index into it.
     */
    private CourseDetailBean courseDetailBean;
    private BaseQuickAdapter<CourseDetailBean.CourseDocumentList, BaseViewHolder> courseDocumentListAdapter;
    /**
     * Mirrors the server's collect state. updateCollectState sends its opposite and flips it on
     * success.
     */
    private boolean collected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_details);
        // Read before binding, because initView shows its name at once until the fuller details
        // replace it.
        item = (CourseBean.ContentBean) getIntent().getSerializableExtra("item");
        // Binding must follow setContentView and come before initView, which touches the bound
        // fields.
        ButterKnife.bind(this);
        initView();
        initNetData();
    }

    private void initView() {
        courseNameTV.setText(item.getCourseName());
        // Each document row shows its name and an icon that AndroidFileUtil picks from the
        // document URL.
        courseDocumentListAdapter = new BaseQuickAdapter<CourseDetailBean.CourseDocumentList, BaseViewHolder>(R.layout.item_course_detail) {
            @Override
            protected void convert(BaseViewHolder helper, CourseDetailBean.CourseDocumentList document) {
                helper.setText(R.id.documentNameTV, document.getDocumentName());
                ((ImageView) helper.getView(R.id.courseCoverImageUrlIV)).setImageResource(AndroidFileUtil.findIconByPostfix(document.getDocumentUrl()));
                // Tapping a document opens its URL in the in-app web view screen. The purchase
                // guard for documents sits on the 资料 tab, not here.
                helper.itemView.setOnClickListener(v -> startActivity(new Intent(CourseDetailActivity.this, UserProtocolActivity.class)
                        .putExtra("url", document.getDocumentUrl())));
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(courseDocumentListAdapter);

        // Group and child positions index straight into getChapterAndSection, because showDetails
        // builds the adapter's lists in that same order. Returning true marks the click as
        // handled.
        mExpandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            playSection(courseDetailBean.getChapterAndSection().get(groupPosition).getSectionList().get(childPosition));
            return true;
        });
        // A long press on a section keeps it on the device (the 学习 tab's 缓存课程).
        mExpandableListView.setOnItemLongClickListener((parent, v, position, id) -> {
            // The long-click listener receives a flat row position, so it is first converted to a
            // packed group/child position.
            long packed = mExpandableListView.getExpandableListPosition(position);
            // Chapter rows return false, which leaves the long press unconsumed.
            if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                return false;
            }
            // The chapter itself is passed, not just its index, so cacheSection can put the
            // chapter name into the download title.
            cacheSection(courseDetailBean.getChapterAndSection().get(ExpandableListView.getPackedPositionGroup(packed)),
                    ExpandableListView.getPackedPositionChild(packed));
            return true;
        });
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles across the full width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ClipPagerTitleView title = new ClipPagerTitleView(context);
                title.setText(mTitles[position]);
                title.setTextColor(Color.BLACK);
                title.setClipColor(ContextCompat.getColor(context, R.color.colorPrimary));
                title.setOnClickListener(v -> {
                    // While the course still needs buying, the 资料 tab stays unselected and the
                    // advisor dialog appears instead. The other two tabs always switch.
                    if (position == 2 && needsPurchase()) {
                        payCourse();
                        return;
                    }
                    // With no ViewPager, the navigator is told the selection and a zero scroll
                    // offset by hand. This moves the clip colour and the indicator line under the
                    // tapped title.
                    commonNavigator.onPageSelected(position);
                    commonNavigator.onPageScrolled(position, 0, 0);
                    // Afterwards exactly one content view is visible, chosen by the tapped index:
                    // 0 the chapters, 1 the description, 2 the documents.
                    mExpandableListView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                    courseDetailLL.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                    recyclerView.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
                });
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_MATCH_EDGE makes the 2dp line span the title's slot.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(ContextCompat.getColor(context, R.color.colorPrimary));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    public void initNetData() {
        // Without a logged-in user no request goes out, so courseDetailBean stays null and the
        // page shows only the name from the list row.
        if (UserManager.getInstance().getUserInfo() == null) {
            ToastUtils.showShortToast(this, "请先登陆");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("courseId", item.getCourseId());
        params.put("orgId", UserManager.getInstance().getOrgInfo().getOrgId());
        params.put("uid", UserManager.getInstance().getUserInfo().getUid());
        NetManager.getRequets(this, "/student/course/details", params, new BaseCallBack<BaseResultInfo>(this, "loading不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                Gson gson = new Gson();
                // The reply's data arrives as a generic object, so it is serialised back to JSON
                // and parsed again as CourseDetailBean. A null result leaves the page as it was.
                courseDetailBean = gson.fromJson(gson.toJson(response.body().data), CourseDetailBean.class);
                if (courseDetailBean != null) {
                    showDetails();
                }
            }
        });
    }

    private void showDetails() {
        // A collectState of 1 means collected. Any other value shows the uncollected label.
        showCollectState(courseDetailBean.getCollectState() == 1);
        courseNameTV.setText(courseDetailBean.getCourseName());
        studentNumberTV.setText("购买人数：" + courseDetailBean.getStudentNumber() + "人");
        // Prices are in fen: 19900 shows as ￥199.0.
        currentPriceTV.setText(courseDetailBean.getCurrentPrice() > 0 ? "￥" + courseDetailBean.getCurrentPrice() / 100 : "免费");
        // An original price of 0 or less leaves this text empty, while the current price shows 免费
        // in that case.
        originalPriceTV.setText(courseDetailBean.getOriginalPrice() > 0 ? "￥" + courseDetailBean.getOriginalPrice() / 100 : "");
        // OR-ing the strike-through flag keeps the paint's other flags. Setting the bit again on a
        // later call changes nothing.
        originalPriceTV.getPaint().setFlags(originalPriceTV.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Html.fromHtml turns the HTML details into styled text, and the live course page's
        // NetworkImageGetter supplies the pictures for its img tags.
        courseDescTV.setText(Html.fromHtml(courseDetailBean.getCourseDetails(), new LiveCourseDetailActivity.NetworkImageGetter(courseDescTV, this), null));
        courseDocumentListAdapter.setNewData(courseDetailBean.getCourseDocumentList());

        // SimpleExpandableListAdapter takes one map per chapter, and at the same index in sections
        // a list of maps for that chapter's sections. Each map holds only the name, under the key
        // "name".
        List<Map<String, String>> chapters = new ArrayList<>();
        List<List<Map<String, String>>> sections = new ArrayList<>();
        for (CourseDetailBean.ChapterAndSection chapter : courseDetailBean.getChapterAndSection()) {
            chapters.add(Collections.singletonMap("name", chapter.getChapterName()));
            List<Map<String, String>> names = new ArrayList<>();
            for (CourseDetailBean.ChapterAndSection.SectionList section : chapter.getSectionList()) {
                names.add(Collections.singletonMap("name", section.getSectionName()));
            }
            sections.add(names);
        }
        // The same key goes into text1 of the platform's one-line layouts, for chapters and
        // sections alike.
        String[] from = {"name"};
        int[] to = {android.R.id.text1};
        mExpandableListView.setAdapter(new SimpleExpandableListAdapter(this, chapters, android.R.layout.simple_expandable_list_item_1, from, to,
                sections, android.R.layout.simple_list_item_1, from, to));
    }

    /** Gets the section's play credentials from the server and plays it. */
    private void playSection(CourseDetailBean.ChapterAndSection.SectionList section) {
        // Before the details load, and for free or bought courses, this check passes and the
        // section plays.
        if (needsPurchase()) {
            payCourse();
            return;
        }
        // The credentials come back asynchronously, so nothing plays until onSuccess runs.
        VidStsUtil.getVidSts(section.getVideoId(), new VidStsUtil.OnStsResultListener() {
            @Override
            public void onSuccess(String vid, String akid, String akSecret, String token) {
                // The credentials are also stored in PlayParameter's static fields, where other
                // player code can read them.
                PlayParameter.PLAY_PARAM_VID = vid;
                PlayParameter.PLAY_PARAM_AK_ID = akid;
                PlayParameter.PLAY_PARAM_AK_SECRE = akSecret;
                PlayParameter.PLAY_PARAM_SCU_TOKEN = token;
                // The VidSts source combines the video id, the region from PlayParameter and the
                // three credentials, and is then handed to the player view.
                VidSts vidSts = new VidSts();
                vidSts.setVid(vid);
                vidSts.setRegion(PlayParameter.PLAY_PARAM_REGION);
                vidSts.setAccessKeyId(akid);
                vidSts.setAccessKeySecret(akSecret);
                vidSts.setSecurityToken(token);
                mAliyunVodPlayerView.setVidSts(vidSts);
            }

            @Override
            public void onFail() {
                // On failure only a toast appears, and whatever the player held before is left in
                // place.
                ToastUtils.showShortToast(CourseDetailActivity.this, "视频加载失败");
            }
        });
    }

    /** Downloads the section, titled "course,,chapter,,section" as the 缓存课程 page splits it. */
    private void cacheSection(CourseDetailBean.ChapterAndSection chapter, int child) {
        // This is the same guard as for playing, so an unbought priced course cannot be cached
        // either.
        if (needsPurchase()) {
            payCourse();
            return;
        }
        CourseDetailBean.ChapterAndSection.SectionList section = chapter.getSectionList().get(child);
        // The title joins the names with ",,": course Math, chapter Ch1 and section Sec2 give
        // "Math,,Ch1,,Sec2". The toast appears once the download is handed over, not when it
        // finishes.
        AliyunDownloadManager.getInstance(this).startDownload(new AliyunDownloadMediaInfo(section.getVideoId(),
                courseDetailBean.getCourseName() + ",," + chapter.getChapterName() + ",," + section.getSectionName(), section.getResourceUrl()));
        ToastUtils.showShortToast(this, "已加入缓存");
    }

    /** The same rule as the live course page: loaded, not bought (buyState 0) and priced. */
    private boolean needsPurchase() {
        // All three must hold: details loaded, buyState 0 and a current price above 0. A free
        // course is never guarded, even when it has not been bought.
        return courseDetailBean != null && courseDetailBean.getBuyState() == 0 && courseDetailBean.getCurrentPrice() > 0;
    }

    private void payCourse() {
        // The only button is 关闭, which just dismisses the dialog.
        MMAlertDialog.showDialog(this, "温馨提示", "请联系课程顾问进行", "", "关闭", false, null, (dialog, which) -> dialog.dismiss());
    }

    private void showCollectState(boolean collected) {
        // Stores the state that updateCollectState negates for its next request, then swaps the
        // icon and the label to match.
        this.collected = collected;
        course_collectTV.setCompoundDrawablesWithIntrinsicBounds(collected ? R.drawable.collect : R.drawable.course_collect, 0, 0, 0);
        course_collectTV.setText(collected ? "取消收藏" : "收藏课程");
    }

    public void updateCollectState() {
        HashMap<String, String> params = new HashMap<>();
        // Sends the opposite of the shown state: when collected it asks for "0", otherwise for
        // "1".
        params.put("collectState", collected ? "0" : "1");
        params.put("courseId", item.getCourseId());
        // Without a user the uid is an empty string, and the request is still sent.
        params.put("uid", UserManager.getInstance().getUserInfo() != null ? UserManager.getInstance().getUserInfo().getUid() : "");
        NetManager.postRequets(this, "/student/course/updateCollectState", params, new BaseCallBack<BaseResultInfo>(this, "loading" + course_collectTV.getText()) {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                // The button flips only in onSuccess, so its label and icon follow the server's
                // answer rather than the tap.
                showCollectState(!collected);
            }
        });
    }

    @OnClick({R.id.currentPriceTV_Bottom, R.id.course_wdTV, R.id.course_collectTV})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.currentPriceTV_Bottom:
                // For a free or bought course the bottom price button does nothing.
                if (needsPurchase()) {
                    payCourse();
                }
                break;
            case R.id.course_collectTV:
                updateCollectState();
                break;
            case R.id.course_wdTV:
                startActivity(new Intent(this, CourseSqActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the activity is torn down.
        mAliyunVodPlayerView.onDestroy();
        super.onDestroy();
    }
}
