/*
 * Shows the signed-in student's lessons for one calendar week, grouped into one section per day.
 * The calendar setup fixes the week's start and end timestamps, rebuilds the day map, and loads
 * the lesson list; a week swipe or a pull-to-refresh repeats the load. Each response is sorted,
 * filed under its day key and handed to the outer adapter. Each day row builds its own nested
 * adapter, and tapping a lesson opens the live room, the playback room or the course page,
 * depending on its status.
 */
package xin.app.zxjy.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.videoplayer.ui.playback.PBRoomUI;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseFragment;
import xin.app.zxjy.activity.course.LiveCourseDetailActivity;
import xin.app.zxjy.activity.login.LoginActivity;
import xin.app.zxjy.callback.BaseCallBack;
import xin.app.zxjy.manager.NetManager;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.pojo.BaseResultInfo;
import xin.app.zxjy.pojo.LiveParamBean;
import xin.app.zxjy.pojo.LiveRecordParamBean;
import xin.app.zxjy.pojo.ScheduleBean;
import xin.app.zxjy.pojo.ScheduleSectionBean;
import xin.app.zxjy.utils.StatusBarUtil;

/**
 * @describe: 课表
 */

public class ScheduleFragment extends BaseFragment implements OnRefreshListener {
    @BindView(R.id.toolbar)
    Toolbar             toolbar;
    @BindView(R.id.calendarView)
    CalendarView        calendarView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout  refreshLayout;
    @BindView(com.luck.picture.lib.R.id.recyclerView)
    RecyclerView        recyclerView;
    //JSON 解析
    private Gson        gson           = new Gson();
    //每天课程列表
    private HashMap<String, ArrayList<ScheduleBean>> scheduleSections = new LinkedHashMap<>();
    //适配器
    private ScheduleAdapter adapter;
    //一周开始时间戳
    private Long timeStart;
    //一周结束时间戳
    private Long timeEnd;
    //进入直播间时使用的昵称
    private String userName;
    /**
     * Kept between taps; it is re-read from the user info each time a live room is entered.
     */
    private String userPhone;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View         view         = inflater.inflate(R.layout.fragment_schedule, container, false);
        ButterKnife.bind(this, view);
        StatusBarUtil.setPaddingSmart(getActivity(), toolbar);
        initRecyclerView();
        initCalendarView();
        return view;
    }

    @Override
    protected void initData() {

    }

    /**
     * The footer is added once here, so it stays below the day sections across every setNewData
     * call. Load-more is turned off because a week is fetched in a single request.
     */
    private void initRecyclerView() {
        adapter = new ScheduleAdapter();
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_footer, null);
        adapter.addFooterView(footerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        //下拉刷新控件初始化
        MaterialHeader materialHeader = new MaterialHeader(getActivity());
        refreshLayout.setRefreshHeader(materialHeader);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * 初始化日历
     */
    private void initCalendarView() {
        // Limits browsing to 2019 through 2050; scrollToCurrent must run before
        // getCurrentWeekCalendars so that the first week read is today's week.
        calendarView.setRange(2019, 1, 1, 2050, 12, 31);
        calendarView.scrollToCurrent();
        //当前周
        List<Calendar> currentWeeks = calendarView.getCurrentWeekCalendars();
        //第一天时间
        timeStart = convertCalendar2Millis(currentWeeks.get(0));
        //最后一天结束时间
        timeEnd = convertCalendar2Millis(currentWeeks.get(currentWeeks.size() - 1)) + TimeConstants.DAY - 1;
        setWeekMap(currentWeeks);
        loadScheduleData(false);
        //选中
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                if (isClick) {
                    //周一为第 0 天，周日为第 6 天
                    int week = calendar.getWeek() == 0 ? 6 : calendar.getWeek() - 1;
                    // Scrolls the outer list to the day's section. For example getWeek() 0
                    // (Sunday) gives position 6 and getWeek() 3 (Wednesday) gives 2.
                    recyclerView.smoothScrollToPosition(week);
                }
            }
        });
        //周切换
        calendarView.setOnWeekChangeListener(it -> {
            LogUtils.d("onWeekChangeListener >>> selectWeek", it);
            //第一天时间
            timeStart = convertCalendar2Millis(it.get(0));
            //最后一天结束时间
            timeEnd = convertCalendar2Millis(it.get(it.size() - 1)) + TimeConstants.DAY - 1;
            //每天列表
            setWeekMap(it);
            loadScheduleData(false);
        });
    }

    //日历转时间戳（当天零点）
    private long convertCalendar2Millis(Calendar calendar) {
        // clear() zeroes the hour, minute, second and millisecond, so the result is midnight in
        // the device's default time zone.
        java.util.Calendar calendar1 = java.util.Calendar.getInstance();
        calendar1.clear();
        // The calendar view's months run 1 to 12, while java.util.Calendar counts from 0, hence
        // the minus 1.
        calendar1.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        return calendar1.getTimeInMillis();
    }

    private void setWeekMap(List<Calendar> currentWeeks) {
        scheduleSections.clear();
        for (Calendar c : currentWeeks) {
            // Each key is also the section's title text, for example "2024年3月4日\t周一". The year,
            // month and day are unpadded, and each day starts with an empty list.
            String date = String.format("%d年%d月%d日\t周%s", c.getYear(), c.getMonth(), c.getDay(), convertWeekString(c.getWeek()));
            scheduleSections.put(date, new ArrayList<>());
        }
    }

    /**
     * Index 0 is Sunday, which matches the getWeek() values; a value outside 0 to 6 would throw
     * ArrayIndexOutOfBoundsException.
     */
    private String convertWeekString(int week) {
        String[] weeks = {"日", "一", "二", "三", "四", "五", "六"};
        return weeks[week];
    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadScheduleData(true);
    }

    private void loadScheduleData(boolean isPullToRefresh) {
        // Without a logged-in user it stops any running refresh animation, so the header does not
        // spin forever, and opens the login screen with no request.
        if (UserManager.getInstance().getUserInfo() == null) {
            refreshLayout.finishRefresh();
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        // The loading dialog appears only for calendar-driven loads, because a pull-to-refresh
        // already shows its own header.
        if (!isPullToRefresh) {
            showMMLoading();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("orgId", UserManager.getInstance().getOrgInfo().getOrgId());
        map.put("startTime", timeStart.toString());
        map.put("endTime", timeEnd.toString());
        map.put("uid", UserManager.getInstance().getUserInfo().getUid());
        // Sends the week window and the user and org ids as query parameters; onFinish clears the
        // refresh header and the dialog whether or not the call succeeded.
        NetManager.getRequets(getActivity(), "/student/schedule/list", map, new BaseCallBack<BaseResultInfo>(getActivity(), "不显示") {
            @Override
            public void onSuccess(Response<BaseResultInfo> response) {
                if (gson == null) {
                    gson = new Gson();
                }
                LogUtils.d("getScheduleList >>> response = " + gson.toJson(response.body()));
                Type listType = new TypeToken<List<ScheduleBean>>() {
                }.getType();
                // data arrives untyped, so it is written back to JSON and read again as a typed
                // list; a JSON null gives a null list and takes the empty branch.
                List<ScheduleBean> scheduleBeanList = gson.fromJson(gson.toJson(response.body().data), listType);
                if (scheduleBeanList != null) {
                    adapter.setNewData(handleScheduleData(scheduleBeanList));
                } else {
                    // The empty view is inflated only once. The previous week's days are
                    // dropped, so it shows instead of them.
                    adapter.setNewData(null);
                    if (adapter.getEmptyView() == null) {
                        View emptyView = getLayoutInflater().inflate(R.layout.view_empty, recyclerView, false);
                        adapter.setEmptyView(emptyView);
                    }
                }
            }

            @Override
            public void onFinish() {
                refreshLayout.finishRefresh();
                dismissLoading();
                super.onFinish();
            }
        });
    }

    /**
     * Empties every day's list in place, sorts the lessons by start time, and appends each lesson
     * to the day whose key matches its start date. A lesson whose key is absent from the map is
     * left out. The result has one section per key in map order, so days without lessons still
     * appear.
     */
    private ArrayList<ScheduleSectionBean> handleScheduleData(List<ScheduleBean> scheduleBeanList) {
        for (String key : scheduleSections.keySet()) {
            ArrayList<ScheduleBean> list = scheduleSections.get(key);
            if (list != null) {
                list.clear();
            }
        }
        ArrayList<ScheduleSectionBean> scheduleSectionBeans = new ArrayList<>();
        // Sorting before filing keeps each day's lessons in ascending start-time order.
        Collections.sort(scheduleBeanList, (o1, o2) -> o1.startTime.compareTo(o2.startTime));
        for (ScheduleBean b : scheduleBeanList) {
            Long time = b.startTime;
            String key = TimeUtils.millis2String(time, "yyyy年M月d日") + "\t" + TimeUtils.getChineseWeek(time);
            if (scheduleSections.containsKey(key)) {
                ArrayList<ScheduleBean> list = scheduleSections.get(key);
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(b);
            }
        }
        for (String key : scheduleSections.keySet()) {
            scheduleSectionBeans.add(new ScheduleSectionBean(key, scheduleSections.get(key)));
        }
        return scheduleSectionBeans;
    }

    /**
     * Outer list adapter, with one row per day of the week.
     */
    class ScheduleAdapter extends BaseQuickAdapter<ScheduleSectionBean, BaseViewHolder> {

        ScheduleAdapter() {
            super(R.layout.item_scheudle);
        }

        @Override
        protected void convert(BaseViewHolder helper, ScheduleSectionBean item) {
            // The lesson-count label is hidden on days that have no lessons.
            helper.setText(R.id.tvDate, item.dateStr)
                    .setText(R.id.tvAmount, "今日课次：" + item.lists.size() + "节")
                    .setVisible(R.id.tvAmount, item.lists.size() == 0 ? false : true);
            RecyclerView rvScheduleTitle = helper.getView(R.id.rvScheduleItems);
            // A new nested adapter and layout manager are created on every bind, so a recycled row
            // never shows the previous day's lessons.
            rvScheduleTitle.setLayoutManager(new LinearLayoutManager(getActivity()));
            ScheduleItemAdapter subAdapter = new ScheduleItemAdapter();
            if (item.lists.isEmpty()) {
                // A day without lessons shows the "no schedule" layout instead of an empty nested
                // list.
                subAdapter.setEmptyView(R.layout.layout_no_schedule, recyclerView);
            } else {
                subAdapter.setNewData(item.lists);
            }
            rvScheduleTitle.setAdapter(subAdapter);
        }
    }

    /**
     * Inner adapter, with one row per lesson; a tap is routed by liveStatus.
     */
    class ScheduleItemAdapter extends BaseQuickAdapter<ScheduleBean, BaseViewHolder> {

        ScheduleItemAdapter() {
            super(R.layout.item_scheudle_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, ScheduleBean item) {
            helper.setText(R.id.tvName, item.title)
                    .setText(R.id.tvTime, getFitTime(item.startTime) + " - " + getFitTime(item.endTime))
                    .setText(R.id.tvStatus, getCourseStatusString(item.liveStatus))//0:未开始，1:直播中，2:回放
                    .setText(R.id.tvTag, item.courseTypeText);
            helper.itemView.setOnClickListener(view -> {
                // Status 1 enters the live room, status 2 opens the playback, and any other value
                // opens the course detail page.
                if (item.liveStatus == 1) {
                    loadScheduleDetail(item);
                } else if (item.liveStatus == 2) {
                    loadRecordDetail(item);
                } else {
                    Intent intent = new Intent(getActivity(), LiveCourseDetailActivity.class);
                    intent.putExtra("courseId", String.valueOf(item.courseId));
                    startActivity(intent);
                }
            });
        }

        private String getFitTime(Long time) {
            return TimeUtils.millis2String(time, "HH:mm");
        }

        /**
         * Fetches the live-room parameters for one lesson and enters the room; the loading dialog
         * is dismissed in onFinish on both success and failure.
         */
        private void loadScheduleDetail(ScheduleBean model) {
            if (UserManager.getInstance().getUserInfo() == null) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                return;
            }
            showMMLoading();
            HashMap<String, String> map = new HashMap<>();
            map.put("scheduleId", model.id + "");
            map.put("uid", UserManager.getInstance().getUserInfo().getUid());
            NetManager.getRequets(getActivity(), "/student/schedule/detail", map, new BaseCallBack<BaseResultInfo>(getActivity(), "不显示") {
                @Override
                public void onSuccess(Response<BaseResultInfo> response) {
                    if (gson == null) {
                        gson = new Gson();
                    }
                    LogUtils.d("getScheduleDetail >>> response = " + gson.toJson(response.body()));
                    LiveParamBean liveParamBean = gson.fromJson(gson.toJson(response.body().data), LiveParamBean.class);
                    // The SDK environment prefix is a static setting, so it must be set before
                    // enterRoom, and it stays in force for later rooms.
                    LiveSDK.customEnvironmentPrefix = liveParamBean.privateDomain;
                    if (UserManager.getInstance().getUserInfo() != null) {
                        userName = UserManager.getInstance().getUserInfo().getName();
                        userPhone = UserManager.getInstance().getUserInfo().getPhone();
                    }
                    // Nickname fallback order: the account name, then "用户" plus the phone's last
                    // four digits (for example 13800001234 gives "用户1234"), then "用户" plus the
                    // first three characters of the Android ID.
                    if (userName == null || userName.equals("")) {
                        if (userPhone == null || userPhone.equals("")) {
                            userName = "用户" + DeviceUtils.getAndroidID().substring(0, 3);
                        } else {
                            userName = "用户" + userPhone.substring(userPhone.length() - 4);
                        }
                    }
                    LiveSDKWithUI.enterRoom(getActivity(), liveParamBean.studentCode, userName, error -> LogUtils.e("enterRoom >>> error = " + error));
                }

                @Override
                public void onFinish() {
                    dismissLoading();
                    super.onFinish();
                }
            });
        }

        //跳转到回放界面
        private void loadRecordDetail(ScheduleBean item) {
            if (UserManager.getInstance().getUserInfo() == null) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                return;
            }
            showMMLoading();
            HashMap<String, String> map = new HashMap<>();
            map.put("scheduleId", item.id + "");
            NetManager.getRequets(getActivity(), "/student/schedule/record/app", map, new BaseCallBack<BaseResultInfo>(getActivity(), "不显示") {
                @Override
                public void onSuccess(Response<BaseResultInfo> response) {
                    if (gson == null) {
                        gson = new Gson();
                    }
                    LogUtils.d("getScheduleRecord >>> response = " + gson.toJson(response.body()));
                    LiveRecordParamBean liveParamBean = gson.fromJson(gson.toJson(response.body().data), LiveRecordParamBean.class);
                    // Playback opens only when the video id is non-zero and both the domain and
                    // the token are present; otherwise the tap ends with just the dialog
                    // dismissed.
                    if (liveParamBean.video_id != 0 && liveParamBean.privateDomain != null && liveParamBean.token != null) {
                        BJYPlayerSDK.CUSTOM_DOMAIN = liveParamBean.privateDomain;
                        PBRoomUI.enterPBRoom(getActivity(), liveParamBean.roomId, liveParamBean.token, "-1", null);
                    }
                }

                @Override
                public void onFinish() {
                    dismissLoading();
                    super.onFinish();
                }
            });
        }

        /**
         * Any status other than 0 or 1, including 2 (playback), is shown as ended.
         */
        private String getCourseStatusString(int liveStatus) {
            switch (liveStatus) {
                case 1:
                    return "直播中";
                case 0:
                    return "未开始";
                default:
                    return "已结束";
            }
        }
    }
}
