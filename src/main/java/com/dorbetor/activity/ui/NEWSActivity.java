/*
 * Hosts three swipeable news pages, one for each of the category ids 33, 34 and 35, and keeps a
 * three-button radio group in step with the pager. Checking a button runs setTab, which notifies
 * the page being left, records the new position and category id, and moves the pager. A swipe runs
 * onPageSelected, which stops video, records the category id and checks the matching button. The
 * position is saved to App.NEWSPosition on destroy and read back on create, and style changes from
 * UIManager reach the pages through refreshFragment.
 */
package com.dorbetor.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.MyFragmentPagerAdapter;
import com.dorbetor.activity.fragment.BaseFragment;
import com.dorbetor.activity.fragment.NewsFragment;
import com.dorbetor.activity.widget.cycleviewpager.BaseViewPager;
import com.dorbetor.base.App;
import com.dorbetor.constants.ActionConstants;
import com.dorbetor.manager.MediaProgressManager;
import com.dorbetor.manager.OpenInsitutionManager;
import com.dorbetor.manager.UIManager;

import java.util.ArrayList;

public class NEWSActivity extends BaseTabActivity implements UIManager.OnUIChangeListener, OpenInsitutionManager.OpenCallBack {

    public static final String NEWS_POSITION = "ReleaseConferenceActivityCurrentPosition"; // 新闻简报类当前位置
    /**
     * Static, so other classes can read it without an instance; it is false after onResume and
     * true after onPause.
     */
    public static boolean isPause = false;// Activity是否处于暂停状态

    // 滑动tab相关
    private BaseViewPager mBaseViewPager;
    private MyFragmentPagerAdapter mFragmentPagerAdapter;
    /**
     * Index into both the pager and mCategoryIds, restored from App.NEWSPosition. setTab reads it
     * before overwriting it, so it still names the page being left.
     */
    private int mCurrentPosition = 0;// 当前显示的tab的位置记录
    /**
     * Category ids in page order, so page i shows category mCategoryIds.get(i); the adapter is
     * built from this list.
     */
    private ArrayList<Integer> mCategoryIds;
    /**
     * Starts as "33", which is the first category, so it matches page 0 before any tab change.
     */
    private static String currentCategoryid = "33";// 当前分类ID
    // 三个按钮
    private RadioGroup rgMain;
    private RadioButton rb_left;
    private RadioButton rb_middle;
    private RadioButton rb_right;
    private LinearLayout mNewsTopLay;
    private ImageButton mClenderButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen for UI change callbacks; onDestroy unregisters it.
        UIManager.getInstance().registerUI(this, this);
        mCurrentPosition = App.NEWSPosition;
        initView();
        mBaseViewPager.setCurrentItem(mCurrentPosition);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        mSeekView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        // Pauses any playing video while the screen is in the background.
        MediaProgressManager.getInstance().pauseVideo();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs inside try so that a failure still lets the position be saved and
        // super.onDestroy run.
        try {
            UIManager.getInstance().unregisterUI(this);
            MediaProgressManager.getInstance().stopVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Saved so that the next instance of this screen opens on the same tab.
        App.NEWSPosition = mCurrentPosition;
        super.onDestroy();
    }

    public void initView() {
        mNewsTopLay = (LinearLayout) findViewById(R.id.news_top_lay);

        rb_left = (RadioButton) findViewById(R.id.rb_left);
        rb_middle = (RadioButton) findViewById(R.id.rb_middle);
        rb_right = (RadioButton) findViewById(R.id.rb_right);

        rb_left.setText("Top news");
        rb_middle.setText("Briefing");
        rb_right.setText("Notice");

        mBaseViewPager = (BaseViewPager) findViewById(R.id.m_pager);
        // With three pages, a limit of 2 keeps every page alive from any position, so
        // refreshFragment can reach all of them.
        mBaseViewPager.setOffscreenPageLimit(2);

        mCategoryIds = new ArrayList<>();
        mCategoryIds.add(33);
        mCategoryIds.add(34);
        mCategoryIds.add(35);

        mFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mCategoryIds);
        mBaseViewPager.setAdapter(mFragmentPagerAdapter);

        rgMain = (RadioGroup) findViewById(R.id.rg_main);
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_left:
                        setTab(0);
                        break;
                    case R.id.rb_middle:
                        setTab(1);
                        break;
                    case R.id.rb_right:
                        setTab(2);
                        break;
                    default:
                        break;
                }
            }
        });

        // When the checked id changes, the listener set above runs setTab for the restored
        // position. A saved position outside 0 to 2 checks the first button.
        switch (mCurrentPosition) {
            case 0:
                rgMain.check(R.id.rb_left);
                break;
            case 1:
                rgMain.check(R.id.rb_middle);
                break;
            case 2:
                rgMain.check(R.id.rb_right);
                break;
            default:
                rgMain.check(R.id.rb_left);
                break;
        }

        mBaseViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Leaving a page stops its video. Checking the matching button below runs the
                // group listener and so setTab, which notifies the previous page.
                mSeekView.onResume();
                MediaProgressManager.getInstance().stopVideo();
                currentCategoryid = String.valueOf(mCategoryIds.get(position));
                App.CURRENT_FRAGMENT_ID = currentCategoryid;
                switch (position) {
                    case 0:
                        rgMain.check(R.id.rb_left);
                        break;
                    case 1:
                        rgMain.check(R.id.rb_middle);
                        break;
                    case 2:
                        rgMain.check(R.id.rb_right);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled( int arg0,  float arg1,  int arg2) {
            }

            @Override
            public void onPageScrollStateChanged( int arg0) {
            }
        });


    }

    public void hideTopLayout() {
        mNewsTopLay.setVisibility(View.GONE);
    }

    public void showTopLayout() {
        mNewsTopLay.setVisibility(View.VISIBLE);
    }

    @Override
    public void setStyle() {
        super.setStyle();

        refreshFragment();
    }

    private void setTab(int position) {

        switch (position) {
            case 0:
                rgMain.check(R.id.rb_left);
                break;
            case 1:
                rgMain.check(R.id.rb_middle);
                break;
            case 2:
                rgMain.check(R.id.rb_right);
                break;
            default:
                break;
        }

        mFragmentPagerAdapter.getFragments().get(mCurrentPosition);
        // Only looks up the previous page when its index is within the adapter's page count.
        if (mCurrentPosition < mFragmentPagerAdapter.getCount()) {
            BaseFragment fragmentPrevious = (BaseFragment) mFragmentPagerAdapter.getFragments().get(mCurrentPosition);
            if (fragmentPrevious != null) {
                fragmentPrevious.onFragmentChange();
                // The page being left is told that pages are changing and which position comes
                // next.
                fragmentPrevious.currentFragment(position);
            }
        }

        // Updated only after the old page has been notified, because that lookup relies on the old
        // value.
        mCurrentPosition = position;
        currentCategoryid = String.valueOf(mCategoryIds.get(position));
        App.CURRENT_FRAGMENT_ID = currentCategoryid;

        // After a swipe the pager is already at this position.
        mBaseViewPager.setCurrentItem(position);// 切换到相应的Fragment
    }

    @Override
    public void onUIChange( Intent intent) {
        // Any UI change broadcast restyles the base screen and then the pages.
        setStyle();
    }

    @Override
    public void open() {

    }

    @Override
    protected View getCenterView() {
        return inflater.inflate(R.layout.news_top_layout, null);
    }

    @Override
    protected int getTabIndex() {
        // Index 2 marks this screen in the base tab bar; onClickTab checks for the same value.
        return 2;
    }

    @Override
    protected void onActivityResult( int requestCode,  int resultCode,  Intent data) {
        switch (requestCode) {
            case ActionConstants.UPADATE_REMINDER_BUTTON_REQUEST_CODE:
                // The result code is compared with the current category id as a number; for
                // example, "34" parses to 34.
                if (resultCode == Integer.parseInt(currentCategoryid)) {

                }
                break;

            default:
                break;
        }
    }

    public void refreshFragment( int position) {
        if (mBaseViewPager != null) {
            // Gets the page at this position from the pager's adapter and restyles it if it is a
            // BaseFragment.
            BaseFragment fragment = (BaseFragment) mBaseViewPager.getAdapter().instantiateItem(mBaseViewPager, position);
            if (fragment != null && fragment instanceof BaseFragment) {
                fragment.OnStyleChange();
            }
        }
    }

    /**
     * Restyles the current page and the pages the pager keeps alive beside it, as far as its
     * offscreen limit. For example, position 0 of 3 with a limit of 2 refreshes pages 1, 2 and 0.
     */
    public void refreshFragment() {
        if (mFragmentPagerAdapter != null) {
            int position = mBaseViewPager.getCurrentItem();
            int total = mFragmentPagerAdapter.getCount();

            // Each pass refreshes at most one page on each side. For position 1 of 3, pass 1
            // refreshes 2 and 0, pass 2 skips 3 and -1, and the current page is refreshed last.
            for (int i = 1; i <= mBaseViewPager.getOffscreenPageLimit(); i++) {
                int rightPosition = position + i;
                int leftPosition = position - i;
                if (rightPosition < total) {
                    refreshFragment(rightPosition);
                }
                if (leftPosition >= 0) {
                    refreshFragment(leftPosition);
                }
            }
            refreshFragment(position);
        }
    }

    public static String getCurrentCategoryid() {
        // Returns the category of the page last selected in any instance, since the field is
        // static.
        return currentCategoryid;
    }

    @Override
    public void onClickTab(int index) {
        try {
            super.onClickTab(index);
            // Tapping this screen's own tab turns on the refresh indicator of the current page.
            // The cast to NewsFragment and the lookup sit inside the try, so any exception is
            // caught and printed.
            if (index == 2) {
                NewsFragment frag = (NewsFragment) mFragmentPagerAdapter.getFragments().get(mCurrentPosition);
                frag.setRefreshing(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
