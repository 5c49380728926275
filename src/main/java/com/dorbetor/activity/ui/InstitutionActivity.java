/*
 * Shows the news list for one institution, whose id and name come from the launching intent, and
 * lets the user subscribe or unsubscribe with the title bar's next button. onCreate embeds a
 * NewsFragment tagged with the id and loads it shortly after. The button image follows
 * SubscribeManager's record for the id. Pressing next sends a subscription change as NetTask3 tag
 * 9. bindData hides the progress and refreshes the button from SubscribeManager when a result
 * arrives.
 */
package com.dorbetor.activity.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dorbetor.activity.R;
import com.dorbetor.activity.fragment.NewsFragment;
import com.dorbetor.entry.Subscription;
import com.dorbetor.http.IBindData3;
import com.dorbetor.http.NetTask3;
import com.dorbetor.manager.SubscribeManager;
import com.dorbetor.manager.channel.ChannelDataUtils;

@SuppressLint({ "ResourceAsColor", "NewApi" })
public class InstitutionActivity extends MActivity implements IBindData3 {
    NewsFragment newsFragment;
    String id;
    String name;
    // Cached subscription state, re-read from SubscribeManager on resume and after each server
    // reply.
    boolean isSubscribed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An exception during setup is printed, and any step after it, including initView, is
        // skipped.
        try {
            id = getIntent().getStringExtra("institution_id");
            name = getIntent().getStringExtra("institution_name");
            setTitle(name);
            setNextBtnSize(48, 30);

            isSubscribed = SubscribeManager.getInstance().query(id);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkSubscribed();
    }

    public void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        newsFragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tagId", id);
        bundle.putString("pDir", null);
        bundle.putString("type", "2");
        newsFragment.setArguments(bundle);
        // Records the institution id as the current tag in ChannelDataUtils, the same value the
        // home screen sets on page switch.
        ChannelDataUtils.getInstance().setCurrentTagId(id);
        transaction.add(R.id.my_l, newsFragment);
        transaction.commit();
        // commit only schedules the transaction, so the first load is posted 100 ms later instead
        // of running at once.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                newsFragment.refreshData(false);
            }
        }, 100);

    }

    @Override
    protected void next() {
        showProgress();

        final Subscription temp = new Subscription(id, name, "", "", "");
        final boolean isSubscribed = SubscribeManager.getInstance().query(id);
        if (isSubscribed) {
            temp.setIs_del("1");
        } else {
            temp.setIs_del("0");
        }

        // The reply comes back through bindData with tag 9.
        new NetTask3(this, 9).execute(temp);
    }

    @Override
    protected View getCenterView() {
        return inflater.inflate(R.layout.institution_layout, null);
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    @Override
    public void bindData(int tag, Object object) {
        hideProgress();
        if (object == null) {
            return;
        }
        switch (tag) {
            case 9:

                if (object != null) {
                    checkSubscribed();
                }
                break;
        }
    }

    // Swaps the next button image between del and add to match the stored subscription for the id.
    public void checkSubscribed() {
        isSubscribed = SubscribeManager.getInstance().query(id);
        if (isSubscribed) {
            changeNextImage(R.drawable.del);
        } else {
            changeNextImage(R.drawable.add);
        }
    }
}
