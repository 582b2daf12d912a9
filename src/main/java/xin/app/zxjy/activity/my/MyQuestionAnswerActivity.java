/*
 * Shows two swipeable tabs, the user's questions and the user's answers, each a fragment in a
 * ViewPager. initData builds title-fragment pairs for ComFragmentAdapter. initMagicIndicator
 * builds a tab bar from the same titles, and tapping a title sets the pager's page.
 * ViewPagerHelper.bind then makes the bar's highlight and line follow the pager as it scrolls.
 * onDestroy cancels OkGo requests tagged with this activity.
 */
package xin.app.zxjy.activity.my;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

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

public class MyQuestionAnswerActivity extends BaseActivity {

    @BindView(R.id.indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;
    public ComFragmentAdapter mComFragmentAdapter;

    private String[] mTitles = new String[]{"我的提问", "我的回答"};
    /**
     * A fixed-size list view over mTitles, so the tab bar and the fragment pairs use the same two
     * strings in the same order.
     */
    private List<String> mDataList = Arrays.asList(mTitles);
    private ArrayList<Pair<String, Fragment>> fragments;

    @Override
    protected void setContentView() {
        setContentView(R.layout.magicindicator_viewpage);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setTitle("我的问答");

        fragments = new ArrayList<>();
        fragments.add(new Pair(mTitles[0], new MyQuestionFragment()));
        fragments.add(new Pair(mTitles[1], new MyAnswerFragment()));


        mComFragmentAdapter = new ComFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mComFragmentAdapter);
        // With a limit of 2, both pages stay alive, so switching tabs does not rebuild either
        // fragment.
        viewPager.setOffscreenPageLimit(2);

        // initMagicIndicator reads mDataList and viewPager, both of which are set by this point.
        initMagicIndicator();
    }


    private void initMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Where the selected title settles when the bar scrolls, as a fraction of the bar's width.
        commonNavigator.setScrollPivotX(0.65f);
        // Titles keep their own widths and the bar scrolls, instead of sharing the width evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns two here. The null check only guards an unset list.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mDataList.get(index));
                clipPagerTitleView.setTextColor(Color.BLACK);
                // The text is drawn black and clipped in the primary color as the selection moves
                // across it.
                clipPagerTitleView.setClipColor(getResources().getColor(R.color.colorPrimary));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line follows the width of the title's content rather than a fixed width.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 28));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // Separate interpolators for the line's two ends make it stretch and shrink while
                // it slides between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2f));
                indicator.setColors(ContextCompat.getColor(MyQuestionAnswerActivity.this, R.color.colorPrimary));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the bar. Without this, the highlight
        // would not follow swipes.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    @Override
    protected void onDestroy() {
        // Drops pending OkGo requests tagged with this activity before it is destroyed.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
