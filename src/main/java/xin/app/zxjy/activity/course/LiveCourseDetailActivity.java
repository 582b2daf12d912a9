/*
 * Shows one live course: its header, price and collect state, a schedule split into today,
 * upcoming and past sessions, an HTML description and a list of course documents. onCreate reads
 * the course id, binds the views and builds the lists and the three-title indicator, then starts
 * two independent GET requests: course details, which fill the header, description and documents,
 * and the schedule, which fills the three session lists. The indicator's titles switch which
 * content area is visible. Tapping a session either enters a live room or plays a recording,
 * depending on its status, after fetching room parameters from the server.
 */
package xin.app.zxjy.activity.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.videoplayer.ui.playback.PBRoomUI;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.mumu.dialog.MMAlertDialog;

import java.util.HashMap;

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
import xin.app.zxjy.activity.login.LoginActivity;
import xin.app.zxjy.aliyun.vodplayerview.playlist.AlivcVideoInfo;
import xin.app.zxjy.aliyun.vodplayerview.utils.database.DatabaseManager;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.pojo.CourseDetailBean;
import xin.app.zxjy.pojo.LiveBean;
import xin.app.zxjy.pojo.LiveListBean;
import xin.app.zxjy.pojo.LiveParamBean;
import xin.app.zxjy.pojo.LiveRecordParamBean;
import xin.app.zxjy.utils.AndroidFileUtil;
import xin.app.zxjy.utils.ToastUtils;

/**
 * The Activity handles clicks on the bottom price button and the collect button itself, wired
 * through ButterKnife's OnClick, while the tab titles and list rows get their own lambdas.
 */
public class LiveCourseDetailActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.scContent)
    NestedScrollView scContent;
    @BindView(R.id.ivCourseCover)
    ImageView ivCourseCover;
    @BindView(R.id.courseNameTV)
    TextView courseNameTV;
    @BindView(R.id.studentNumberTV)
    TextView studentNumberTV;
    @BindView(R.id.currentPriceTV)
    TextView currentPriceTV;
    @BindView(R.id.originalPriceTV)
    TextView originalPriceTV;
    @BindView(R.id.course_collectTV)
    TextView course_collectTV;
    @BindView(R.id.indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.courseDescTV)
    TextView courseDescTV;
    @BindView(R.id.courseDetailLL)
    ScrollView courseDetailLL;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.currentPriceTV_Bottom)
    TextView currentPriceTV_Bottom;

    /**
     * Null until the details request succeeds; the tab gate and the price button both check it, so
     * neither shows the dialog before the data arrives.
     */
    private CourseDetailBean courseDetailBean;
    /**
     * Feeds the documents list shown under the third tab; created in initView, so it must exist
     * before initNetData's callback calls setNewData on it.
     */
    private BaseQuickAdapter<CourseDetailBean.CourseDocumentList, BaseViewHolder> courseDocumentListAdapter;
    /**
     * The index of each title is tied to logic elsewhere: 0 shows the schedule scroll area, 1 the
     * description, 2 the document list, and only index 2 is gated by purchase state.
     */
    private String[] mTitles = {"目录", "详情", "资料"};
    /**
     * Parsed once in onCreate and sent as the courseId parameter of the details, schedule and
     * collect requests.
     */
    private int courseId;
    /**
     * Kept as fields, so a name derived on one session tap stays in place for later taps unless
     * the user profile supplies a new one.
     */
    private String userName;
    private String userPhone;
    /**
     * One Gson instance shared by every callback; responses are converted by serialising the
     * untyped data back to JSON and reading it as the target bean.
     */
    private Gson gson = new Gson();
    @BindView(R.id.rvToday)
    RecyclerView rvToday;
    @BindView(R.id.rvFutures)
    RecyclerView rvFutures;
    @BindView(R.id.rvHistory)
    RecyclerView rvHistory;
    /**
     * Three instances of the same adapter class, one per schedule list, so each list keeps its own
     * data and empty view.
     */
    private LiveCourseItemAdapter todayCourseAdapter = new LiveCourseItemAdapter();
    private LiveCourseItemAdapter futureCourseAdapter = new LiveCourseItemAdapter();
    private LiveCourseItemAdapter historyCourseAdapter = new LiveCourseItemAdapter();
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The database is set up before super.onCreate and before any request is started.
        DatabaseManager.getInstance().createDataBase(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_course_details);

        Intent intent = getIntent();
        // The extra must be a decimal string; a missing or non-numeric value makes parseInt throw
        // and the Activity fails to start.
        courseId = Integer.parseInt(intent.getStringExtra("courseId"));
        ButterKnife.bind(this);
        initView();
        // Both requests run asynchronously and neither waits for the other, so the header and the
        // schedule can fill in either order.
        initNetData();
        loadCourseData();
    }

    private void initView() {
        // Each row shows a file-type icon chosen from the document URL's suffix and the document
        // name; tapping it opens UserProtocolActivity with that URL.
        courseDocumentListAdapter = new BaseQuickAdapter<CourseDetailBean.CourseDocumentList, BaseViewHolder>(R.layout.item_course_detail) {
            @Override
            protected void convert(BaseViewHolder helper, CourseDetailBean.CourseDocumentList item) {
                ImageView imageView = helper.getView(R.id.courseCoverImageUrlIV);
                RequestOptions options = new RequestOptions().placeholder(R.drawable.alivc_loading_10).error(R.color.colorPrimary);
                Glide.with(helper.itemView.getContext()).load(AndroidFileUtil.findIconByPostfix(item.getDocumentUrl())).apply(options).into(imageView);
                helper.setText(R.id.documentNameTV, item.getDocumentName());
                // Sets the same icon resource directly on the view as well as through the Glide
                // load above.
                imageView.setImageResource(AndroidFileUtil.findIconByPostfix(item.getDocumentUrl()));

                helper.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(LiveCourseDetailActivity.this, UserProtocolActivity.class);
                    intent.putExtra("url", item.getDocumentUrl());
                    startActivity(intent);
                });
            }
        };
        // The document list gets vertical dividers; the three schedule lists below use plain
        // linear layouts.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(courseDocumentListAdapter);

        rvFutures.setLayoutManager(new LinearLayoutManager(this));
        rvToday.setLayoutManager(new LinearLayoutManager(this));
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        rvFutures.setAdapter(futureCourseAdapter);
        rvToday.setAdapter(todayCourseAdapter);
        rvHistory.setAdapter(historyCourseAdapter);


        initMagicIndicator();
    }

    /**
     * Builds the three-title indicator with no ViewPager attached; page changes are reported to it
     * by hand in each title's click listener.
     */
    private void initMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65F);

        // Adjust mode spreads the three titles evenly across the indicator's width instead of
        // letting it scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mTitles[position]);
                clipPagerTitleView.setTextColor(Color.BLACK);
                clipPagerTitleView.setClipColor(getResources().getColor(R.color.colorPrimary));
                clipPagerTitleView.setOnClickListener(v -> {
                    // Tapping the materials title on an unpaid course with a positive price shows
                    // the contact dialog and leaves the current tab as it is; in every other case
                    // the tab switches.
                    if (position == 2 && courseDetailBean != null && courseDetailBean.getBuyState() == 0 && courseDetailBean.getCurrentPrice() > 0) {
                        payCourse();
                    } else {
                        clipPagerTitleView.setText(mTitles[position]);
                        // The indicator is told of the change by hand, since no ViewPager drives
                        // it: the page is selected, then scrolled onto, which moves the line and
                        // the clip highlight.
                        commonNavigator.onPageSelected(position);
                        commonNavigator.onPageScrolled(position, 0, 0);

                        // Exactly one of the three content areas is made visible for positions 0
                        // to 2, so switching tabs never shows two areas at once.
                        if (position == 0) {
                            scContent.setVisibility(View.VISIBLE);
                            courseDetailLL.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                        } else if (position == 1) {
                            scContent.setVisibility(View.GONE);
                            courseDetailLL.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else if (position == 2) {
                            scContent.setVisibility(View.GONE);
                            courseDetailLL.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            scContent.setVisibility(View.GONE);
                            courseDetailLL.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                });

                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The line indicator uses the primary colour with a 2 dp height and 3 dp rounded
                // corners, matching the title clip colour.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 28));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setColors(ContextCompat.getColor(LiveCourseDetailActivity.this, R.color.colorPrimary));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }


    /**
     * Requests the course's schedule, which does not depend on login, and fills the today, future
     * and history lists.
     */
    private void loadCourseData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("courseId", courseId + "");
        NetManager.getRequets(this, "/student/schedule/catalog/list",
                params,
                new BaseCallBack<BaseResultInfo>(this, "loading不显示") {
                    @Override
                    public void onSuccess(Response<BaseResultInfo> response) {
                        LogUtils.d("getScheduleCatalog >>> data = " + gson.toJson("" + gson.toJson(response.body().data)));
                        LiveListBean liveListBeans = gson.fromJson(gson.toJson(response.body().data), LiveListBean.class);
                        // A missing response leaves all three lists untouched; a missing list
                        // leaves only that list untouched.
                        if (liveListBeans != null) {
                            if (liveListBeans.today != null) {
                                // An empty list gets the no-schedule layout as its empty view,
                                // while a non-empty one replaces the adapter's data.
                                if (liveListBeans.today.isEmpty()) {
                                    todayCourseAdapter.setEmptyView(R.layout.layout_no_schedule, rvToday);
                                } else {
                                    todayCourseAdapter.setNewData(liveListBeans.today);
                                }
                            }

                            if (liveListBeans.future != null) {
                                if (liveListBeans.future.isEmpty()) {
                                    futureCourseAdapter.setEmptyView(R.layout.layout_no_schedule, rvFutures);
                                } else {
                                    futureCourseAdapter.setNewData(liveListBeans.future);
                                }
                            }

                            if (liveListBeans.history != null) {
                                if (liveListBeans.history.isEmpty()) {
                                    historyCourseAdapter.setEmptyView(R.layout.layout_no_schedule, rvHistory);
                                } else {
                                    historyCourseAdapter.setNewData(liveListBeans.history);
                                }
                            }

                        }
                    }
                });

    }

    /**
     * Requests the course details and fills the header, prices, collect button, HTML description
     * and documents list.
     */
    public void initNetData() {
        // Without a logged-in user it shows a toast and returns, so the header stays empty and
        // courseDetailBean stays null, which disables the purchase gate.
        if (UserManager.getInstance().getUserInfo() == null) {
            ToastUtils.showShortToast(this, "请先登陆");
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("courseId", courseId + "");
        // Sends the organisation and user ids with the course id, so the server can report this
        // user's collect and buy states.
        params.put("orgId", UserManager.getInstance().getOrgInfo().getOrgId());
        params.put("uid", UserManager.getInstance().getUserInfo().getUid());
        NetManager.getRequets(this, "/student/course/details",
                params,
                new BaseCallBack<BaseResultInfo>(this, "loading不显示") {
                    @Override
                    public void onSuccess(Response<BaseResultInfo> response) {
                        if (gson == null) {
                            gson = new Gson();
                        }
                        courseDetailBean = gson.fromJson(gson.toJson(response.body().data), CourseDetailBean.class);
                        LogUtils.d("getCourseDetail >>> courseDetail = " + gson.toJson(response.body().data));

                        if (courseDetailBean != null) {

                            // The collect button's text doubles as the stored state:
                            // updateCollectState reads it back to decide which value to send.
                            if (courseDetailBean.getCollectState() == 0) {    //收藏状态   0 未收藏   1收藏了
                                Drawable img = getResources().getDrawable(R.drawable.course_collect);
                                course_collectTV.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
                                course_collectTV.setText("收藏课程");
                            } else {
                                Drawable img = getResources().getDrawable(R.drawable.collect);
                                course_collectTV.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
                                course_collectTV.setText("取消收藏");
                            }
                            courseNameTV.setText(courseDetailBean.getCourseName());

                            RequestOptions options = new RequestOptions().placeholder(R.drawable.alivc_loading_10).error(R.color.colorPrimary);
                            Glide.with(ivCourseCover.getContext()).load(courseDetailBean.getCourseCoverImageUrl()).apply(options).into(ivCourseCover);

                            studentNumberTV.setText("购买人数：" + courseDetailBean.getStudentNumber() + "人");

                            // Prices are divided by 100 for display; a current price of zero or
                            // less shows the free label, and an original price of zero or less
                            // shows nothing.
                            currentPriceTV.setText(courseDetailBean.getCurrentPrice() > 0 ? "￥" + courseDetailBean.getCurrentPrice() / 100 : "免费");
                            originalPriceTV.setText(courseDetailBean.getOriginalPrice() > 0 ? "￥" + courseDetailBean.getOriginalPrice() / 100 : "");
                            // The strike-through flag is OR-ed into the existing paint flags so
                            // the other text flags are kept.
                            originalPriceTV.getPaint().setFlags(originalPriceTV.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            // Images in the HTML are loaded asynchronously through
                            // NetworkImageGetter, which refreshes courseDescTV as each one
                            // arrives.
                            NetworkImageGetter imgGetter = new NetworkImageGetter(courseDescTV, LiveCourseDetailActivity.this);
                            Spanned spanned = Html.fromHtml(courseDetailBean.getCourseDetails(), imgGetter, null);
                            courseDescTV.setText(spanned);

                            courseDocumentListAdapter.setNewData(courseDetailBean.getCourseDocumentList());

                            // Builds a video entry for every section of every chapter, with a
                            // title made of course, chapter and section names joined by double
                            // commas.
                            for (CourseDetailBean.ChapterAndSection chapterAndSection : courseDetailBean.getChapterAndSection()) {
                                for (CourseDetailBean.ChapterAndSection.SectionList sectionListsBean : chapterAndSection.getSectionList()) {
                                    AlivcVideoInfo.DataBean.VideoListBean videoListBean = new AlivcVideoInfo.DataBean.VideoListBean();
                                    videoListBean.setVideoId(sectionListsBean.getVideoId());
                                    videoListBean.setCoverUrl(sectionListsBean.getResourceUrl());
                                    videoListBean.setTitle(courseDetailBean.getCourseName() + ",," + chapterAndSection.getChapterName() + ",," + sectionListsBean.getSectionName());
                                }
                            }
                        }
                    }

                });

    }

    /**
     * Toggles the collect state on the server, then flips the button locally once the request
     * succeeds.
     */
    public void updateCollectState() {
        HashMap<String, String> params = new HashMap<>();
        // The button's text decides the request: if it currently reads 取消收藏 (collected), 0 is sent
        // to remove the collect; any other text sends 1.
        params.put("collectState", course_collectTV.getText().toString().equals("取消收藏") ? "0" : "1");
        params.put("courseId", courseId + "");
        // With no logged-in user an empty uid is sent instead of failing locally.
        params.put("uid", UserManager.getInstance().getUserInfo() != null ? UserManager.getInstance().getUserInfo().getUid() : "");
        NetManager.postRequets(this, "/student/course/updateCollectState",
                params,
                new BaseCallBack<BaseResultInfo>(this, "loading" + course_collectTV.getText().toString()) {
                    @Override
                    public void onSuccess(Response<BaseResultInfo> response) {
                        // The button is flipped on any non-null response body, without inspecting
                        // a result code, using the same text test as the request so both stay
                        // consistent.
                        BaseResultInfo baseResultInfo = response.body();
                        if (baseResultInfo != null) {
                            if (course_collectTV.getText().toString().equals("取消收藏")) {
                                Drawable img = getResources().getDrawable(R.drawable.course_collect);
                                course_collectTV.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
                                course_collectTV.setText("收藏课程");
                            } else {
                                Drawable img = getResources().getDrawable(R.drawable.collect);
                                course_collectTV.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
                                course_collectTV.setText("取消收藏");
                            }

                        }
                    }


                });

    }


    /**
     * The price button shows the contact dialog under the same gate as the materials tab; the
     * collect button toggles the collect state.
     */
    @OnClick({R.id.currentPriceTV_Bottom, R.id.course_collectTV})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.currentPriceTV_Bottom:
                // The same condition as the materials tab gate: details loaded, not bought
                // (buyState 0) and a price above zero.
                if (courseDetailBean != null && courseDetailBean.getBuyState() == 0 && courseDetailBean.getCurrentPrice() > 0) {
                    payCourse();
                }
                break;
            case R.id.course_collectTV:
                updateCollectState();
                break;
        }
    }


    /**
     * Shows a dialog asking the user to contact a course adviser, with only a close button that
     * dismisses it.
     */
    private void payCourse() {

        MMAlertDialog.showDialog(this, "温馨提示", "请联系课程顾问进行", "", "关闭", false, null, (dialog, which) -> dialog.dismiss());

    }

    /**
     * Supplies drawables for img tags in Html.fromHtml, returning a placeholder at once and
     * filling it when Glide finishes loading.
     */
    static final class NetworkImageGetter implements Html.ImageGetter {
        private Context context;
        private TextView container;

        NetworkImageGetter(TextView text, Context ctx) {
            context = ctx;
            container = text;
        }

        @Override
        public Drawable getDrawable(String source) {
            // The LevelListDrawable starts empty, so the TextView first lays it out with no size;
            // the real image is added later at level 1.
            final LevelListDrawable d = new LevelListDrawable();
            Glide.with(context)
                    .load(source)
                    .into(new CustomTarget<Drawable>() {

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (resource != null) {
                                // The image is added at level 1 and the level switched to 1 so it
                                // becomes the drawn layer, with bounds set to the image's
                                // intrinsic size so it takes up space.
                                d.addLevel(1, 1, resource);
                                d.setBounds(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                                d.setLevel(1);

                                container.invalidate();
                                // re-set text so the loaded image is laid out
                                container.setText(container.getText());
                            }
                        }
                    });
            // Returned before the load completes; the same object is filled in by the callback,
            // which is why the text has to be set again afterwards.
            return d;
        }

    }

    /**
     * An inner class so its click handlers can start activities and share the Activity's gson and
     * user name fields.
     */
    class LiveCourseItemAdapter extends BaseQuickAdapter<LiveBean, BaseViewHolder> {
        LiveCourseItemAdapter() {
            super(R.layout.item_live_course_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveBean item) {
            // The start is shown with date and time, the end only as hours and minutes via
            // getFitTime.
            helper.setText(R.id.tvCourseName, item.title)
                    .setText(R.id.tvCourseTime, TimeUtils.millis2String(item.startTime, "yyyy-MM-dd HH:mm") + " - " + getFitTime(item.endTime));

            helper.itemView.setOnClickListener(v -> {
                // Status 1 enters the live room, status 2 opens the recording, and any other
                // status only shows a not-started toast.
                if (item.liveStatus == 1) {
                    loadScheduleDetail(item);
                } else if (item.liveStatus == 2) {
                    loadRecordDetail(item);
                } else {
                    Toast.makeText(mContext, "暂未开始", Toast.LENGTH_SHORT).show();
                }



            });
        }

        /**
         * Without a logged-in user this opens LoginActivity and stops; otherwise it fetches the
         * session's room parameters and enters the live room.
         */
        private void loadScheduleDetail(LiveBean item) {
            if (UserManager.getInstance().getUserInfo() != null) {
            } else {
                Intent intent = new Intent(LiveCourseDetailActivity.this, LoginActivity.class);
                startActivity(intent);
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("scheduleId", item.scheduleId + "");
            // Safe to read here because the check above returned when there was no user info.
            params.put("uid", UserManager.getInstance().getUserInfo().getUid());
            NetManager.getRequets(LiveCourseDetailActivity.this, "/student/schedule/detail", params, new BaseCallBack<BaseResultInfo>(LiveCourseDetailActivity.this, "不显示") {
                @Override
                public void onSuccess(Response<BaseResultInfo> response) {
                    if (gson == null) {
                        gson = new Gson();
                    }
                    LogUtils.d("getScheduleDetail >>> response = " + gson.toJson(response.body()));
                    LiveParamBean liveParamBean = gson.fromJson(gson.toJson(response.body().data), LiveParamBean.class);
                    // The server-provided private domain is put on the SDK's static field before
                    // enterRoom is called, so it is in place when the room is entered.
                    LiveSDK.customEnvironmentPrefix = liveParamBean.privateDomain;
                    if (UserManager.getInstance().getUserInfo() != null) {
                        userName = UserManager.getInstance().getUserInfo().getName();
                        userPhone = UserManager.getInstance().getUserInfo().getPhone();
                    }

                    // The display name falls back in order: profile name, then 用户 plus the phone's
                    // last four digits, then 用户 plus the first three characters of the Android ID.
                    if (userName == null || userName.equals("")) {
                        if (userPhone != null && !userPhone.equals("")) {
                            // For example, a phone ending in 5678 gives the name 用户5678.
                            userName = "用户" + userPhone.substring(userPhone.length() - 4);
                        } else {
                            userName = "用户" + DeviceUtils.getAndroidID().substring(0, 3);
                        }
                    }
                    // Entry errors are only logged; the user gets no toast on failure.
                    LiveSDKWithUI.enterRoom(LiveCourseDetailActivity.this, liveParamBean.studentCode, userName, errorMessage -> {
                        LogUtils.e("enterRoom >>> error = " + errorMessage);
                    });
                }

                @Override
                public void onFinish() {
                    super.onFinish();

                }
            });

        }

        /**
         * Like loadScheduleDetail, this requires login first, but it requests recording parameters
         * and opens playback instead of a live room.
         */
        private void loadRecordDetail(LiveBean item) {
            if (UserManager.getInstance().getUserInfo() != null) {
            } else {
                Intent intent = new Intent(LiveCourseDetailActivity.this, LoginActivity.class);
                startActivity(intent);
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("scheduleId", String.valueOf(item.scheduleId));
            NetManager.getRequets(LiveCourseDetailActivity.this, "/student/schedule/record/app", params, new BaseCallBack<BaseResultInfo>(LiveCourseDetailActivity.this, "不显示") {
                @Override
                public void onSuccess(Response<BaseResultInfo> response) {
                    if (gson == null) {
                        gson = new Gson();
                    }
                    LogUtils.d("getScheduleRecord >>> response = " + gson.toJson(response.body()));
                    LiveRecordParamBean liveParamBean = gson.fromJson(gson.toJson(response.body().data), LiveRecordParamBean.class);
                    // Returns silently when the video id is zero or the domain or token is
                    // missing, so playback is never opened with partial parameters.
                    if (liveParamBean.video_id == 0 || liveParamBean.privateDomain == null || liveParamBean.token == null) {
                        return;
                    }
                    // The custom domain is set on the player SDK's static field before the
                    // playback room is entered.
                    BJYPlayerSDK.CUSTOM_DOMAIN = liveParamBean.privateDomain;
                    PBRoomUI.enterPBRoom(LiveCourseDetailActivity.this, liveParamBean.roomId, liveParamBean.token, "-1", null);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }

        /**
         * Formats only the hour and minute, so the end of a session is shown without its date.
         */
        private String getFitTime(Long time) {
            return TimeUtils.millis2String(time, "HH:mm");
        }
    }
}
