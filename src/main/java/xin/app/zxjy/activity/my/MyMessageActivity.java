/*
 * Shows the user's messages on two swipeable tabs, unread and read, each holding a
 * MyMessageFragment. initData pairs each title with a fragment built from the tab's index as a
 * string, gives them to a ComFragmentAdapter on the ViewPager, and then builds the tab strip.
 * initMagicIndicator makes one clickable title per entry in mDataList and binds the strip to the
 * pager, so swiping and tapping stay in step.
 */
package xin.app.zxjy.activity.my;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity;
import xin.app.zxjy.adapter.ComFragmentAdapter;

/**
 * 我的消息
 */
public class MyMessageActivity extends BaseActivity {
    @BindView(R.id.indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;
    /**
     * Title and fragment pairs, in the same order as mTitles, so tab i always matches page i.
     */
    private ArrayList<Pair<String, Fragment>> fragments;
    public ComFragmentAdapter mComFragmentAdapter;

    private String[] mTitles = {"未读", "已读"};
    /**
     * A list view backed by mTitles that feeds the tab strip's titles and count.
     */
    private List<String> mDataList = Arrays.asList(mTitles);


    @Override
    protected void setContentView() {
        setContentView(R.layout.magicindicator_viewpage);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setTitle("我的消息");

        fragments = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            // The first fragment gets "0" and the second "1", so the index tells each fragment
            // which tab it serves.
            fragments.add(new Pair<String, Fragment>(mTitles[i], new MyMessageFragment(i + "")));
        }
        mComFragmentAdapter = new ComFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mComFragmentAdapter);
        // A limit of 2 keeps both tab pages alive when the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        // With adjust mode off, titles keep their own width and the strip can scroll instead of
        // splitting the width evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mDataList.get(index));
                clipPagerTitleView.setTextColor(Color.BLACK);
                clipPagerTitleView.setClipColor(getResources().getColor(R.color.colorPrimary));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager to that page. ViewPagerHelper then
                        // updates the strip to match.
                        viewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 28));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(MyMessageActivity.this, R.color.colorPrimary));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Passes the pager's scroll and page changes to the strip, which keeps the indicator line
        // under the current tab.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void onDestroy() {
        // Cancels this screen's requests before the activity is torn down.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
