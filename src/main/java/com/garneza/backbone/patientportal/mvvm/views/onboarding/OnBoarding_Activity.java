/*
 * Runs the onboarding screen. It shows the adapter's three pages edge to edge in a ViewPager2 with
 * a dot indicator. The user moves between pages with the Next and Back labels or leaves with Skip.
 * A page-scroll callback rewrites those labels as the pager moves. Next on the last page and Skip
 * both go through moveToLogin, which records that onboarding ended, opens LoginActivity and
 * finishes this activity.
 */
package com.garneza.backbone.patientportal.mvvm.views.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Px;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.SharedPreference.MySharedPref;
import com.garneza.backbone.patientportal.mvvm.views.login_Activity.LoginActivity;

import me.relex.circleindicator.CircleIndicator3;

public class OnBoarding_Activity extends AppCompatActivity implements View.OnClickListener
{
    private static final String TAG = "OnBoarding_Activity";
    /**
     * Kept as a field because onClick reads and changes the current page after onCreate returns.
     */
    private ViewPager2 view_pager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding_);
        // These flags let the layout draw behind the status bar, and the next line makes that bar
        // fully transparent, since colour 0 has zero alpha.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(0);
        view_pager = (ViewPager2)findViewById(R.id.view_pager);
        OnBoardingViewPagerAdapter page_adapter_two = new OnBoardingViewPagerAdapter(getSupportFragmentManager(),getLifecycle());
        view_pager.setAdapter(page_adapter_two);
        TextView tv_Skip = (TextView) findViewById(R.id.id_Skip);
        TextView tv_Next = (TextView) findViewById(R.id.id_Next);
        TextView tv_Previous = (TextView) findViewById(R.id.id_Previous);
        tv_Next.setOnClickListener(this);
        tv_Previous.setOnClickListener(this);
        tv_Skip.setOnClickListener(this);

        CircleIndicator3 indicator = (CircleIndicator3) findViewById(R.id.indicator);
        // Draws one dot per page and follows the pager's current page.
        indicator.setViewPager(view_pager);
        view_pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels)
            {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // ViewPager2 reports the leftmost visible page here, so a swipe from page 0 to
                // page 1 keeps position 0 until it settles. Page 0 blanks Back, middle pages reset
                // both labels, and position 2 touches only Next, so Back keeps its last text.
                if (position == 2)
                {
                    tv_Next.setText("Next");
                }
                else
                {
                    if (position == 0)
                    {
                        // Empty text hides the label, but the view stays clickable, and onClick
                        // ignores Back on page 0.
                        tv_Previous.setText("");
                    }
                    else
                    {
                        tv_Previous.setText("Back");
                        tv_Next.setText("Next");
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (R.id.id_Next == id)
        {
            MyLog.i(TAG, "CurrentItem:"+view_pager.getCurrentItem());
            // Pages run from 0 to 2. For example, Next on page 1 moves to page 2, and Next on page
            // 2 leaves onboarding.
            if(view_pager.getCurrentItem() < 2)
            {
                view_pager.setCurrentItem(view_pager.getCurrentItem() + 1);
            }
            else
            {
                moveToLogin();
            }
        }
        else if (R.id.id_Previous == id)
        {
            MyLog.i(TAG, "CurrentItem:"+view_pager.getCurrentItem());
            // Keeps Back from moving below page 0.
            if(view_pager.getCurrentItem() > 0)
            {
                view_pager.setCurrentItem(view_pager.getCurrentItem() - 1);
            }
        }
        else if (R.id.id_Skip == id)
        {
            moveToLogin();
        }
    }

    private void moveToLogin()
    {
        // Stores true under the key "Onboarding" in persistent preferences whether the user
        // finished the pages or skipped them.
        MySharedPref.getInstance().writePreference_PersistantData("Onboarding",true,this);
        startActivity(new Intent(getApplicationContext(),LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Removing this activity means going back from the login screen does not return to
        // onboarding.
        finish();
    }
}
