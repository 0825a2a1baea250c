/*
 * Runs a four-page walkthrough of adding the home-screen widget, shown in a ViewPager with a dot
 * indicator and Previous/Next buttons. onCreate calls initViews once, which fills the page list,
 * builds the adapter and draws page 0. After that, the pager's page-change listener keeps
 * currentPage in step, whether the page changed by a swipe or a button tap, and redraws the
 * buttons and dots. Next on the last page, the back icon and system back all go through
 * onBackPressed, which chooses between returning to the caller and starting MainActivity. Opening
 * the screen also stores false under IS_FIRST_TIME.
 */
package com.sm.worldclock.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.worldclock.R;
import com.sm.worldclock.interfaces.Refreshable;
import com.sm.worldclock.datalayers.model.InfoModel;
import com.sm.worldclock.datalayers.storage.AppPref;
import com.sm.worldclock.utils.AdManager;
import com.sm.worldclock.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class InformationActivity extends BaseBillingActivity implements Refreshable {


    @BindView(R.id.icBack)
    ImageView icBack;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.llDots)
    LinearLayout llDots;
    @BindView(R.id.tvPrevious)
    TextView tvPrevious;
    @BindView(R.id.tvNext)
    TextView tvNext;


    /**
     * Created in setupViewPager; its count sets how many dots the indicator draws.
     */
    private InfoPagerAdapter pagerAdapter;
    /**
     * Index of the page on screen: 0 at start, then updated in onPageSelected, so the buttons read
     * it rather than asking the pager.
     */
    private int currentPage;
    /**
     * Filled by addPages before the adapter is built; it holds four entries, so valid indices are
     * 0 to 3.
     */
    private List<InfoModel> infoModels = new ArrayList<>();
    /**
     * Origin tag read from the COME_FROM extra; only onBackPressed reads it.
     */
    private String fromScreen;


    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_information;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs the whole setup: banner, intent origin, first-time flag,
        // page list, pager and first page.
        initViews();

    }

    private void initViews() {
        AdManager.loadBannerAd(rlAds, InformationActivity.this);
        readIntentData();
        // Written on every visit, so any later check of this key sees false once this screen has
        // opened.
        AppPref.getInstance(this).setValue("IS_FIRST_TIME", false);
        // Pages must be added before setupViewPager, because the adapter is handed this list.
        addPages();
        setupViewPager();
        // The listener reports only later selections, so the first page's buttons and dots are
        // drawn here directly.
        currentPage = 0;
        showPage(currentPage, true);
    }

    private void readIntentData() {
        fromScreen = getIntent().getStringExtra("COME_FROM");
    }

    private void addPages() {
        infoModels.add(new InfoModel(R.drawable.ic_screen_one, "On home screen Long press at any place where no app icons displayed.", ""));
        infoModels.add(new InfoModel(R.drawable.ic_screen_two, "Click on widgets option.", "(it will open widget's list screen)"));
        // The app name comes from resources, e.g. "Find the widget section of the <app name>. Long
        // press on widget icon and drop on the home screen."
        infoModels.add(new InfoModel(R.drawable.ic_screen_three, "Find the widget section of the ".concat(getResources().getString(R.string.app_name).concat(".")).concat(" Long press on widget icon and drop on the home screen."), "(it will display widget with local time zone)"));
        infoModels.add(new InfoModel(R.drawable.ic_screen_four, "To open widget settings, click on Location name.", "(it will navigate to widget settings)"));
    }

    private void setupViewPager() {
        pagerAdapter = new InfoPagerAdapter(getSupportFragmentManager(), infoModels) {};
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Both swipes and navigate's setCurrentItem calls arrive here.
                currentPage = position;
                showPage(currentPage, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Sets the buttons for position and rebuilds the dots from position and the adapter's page
     * count; actionBtnVisible is true only for the first call from initViews.
     */
    private void showPage(int position, boolean actionBtnVisible) {
        updateButtons(position);
        if (actionBtnVisible) {
            AppUtils.createPageIndicator(InformationActivity.this, position, pagerAdapter.getCount(), llDots);
        } else {
            AppUtils.createPageIndicator(InformationActivity.this, position, pagerAdapter.getCount(), llDots);
        }
    }

    /**
     * Page 0 hides Previous; page 3, the last of the four, relabels Next as finish; every other
     * page shows next.
     */
    private void updateButtons(int page) {
        if (page == 0) {
            tvPrevious.setVisibility(View.GONE);
        } else {
            tvPrevious.setVisibility(View.VISIBLE);
        }
        if (page == 3) {
            tvNext.setText(R.string.finish);
        } else {
            tvNext.setText(getString(R.string.next));
        }
    }


    @OnClick({R.id.icBack, R.id.tvNext, R.id.tvPrevious})
    public void onClick(View view) {
        // Called by the generated binding for the three ids in the annotation.
        switch (view.getId()) {
            case R.id.icBack:
                onBackPressed();
                break;
            case R.id.tvPrevious:
                navigate(true, currentPage);
                break;
            case R.id.tvNext:
                navigate(false, currentPage);
                break;
        }
    }

    /**
     * Bounds come from the currentPage argument, while the step is taken from the pager's own
     * item. E.g. on page 1, Next calls setCurrentItem(2, true), which fires onPageSelected(2);
     * Next on page 3 leaves the screen, Previous on page 0 does nothing.
     */
    private void navigate(boolean isPrevious, int currentPage) {
        if (!isPrevious) {
            if (currentPage < 3) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            } else if (currentPage == 3) {
                onBackPressed();
            }
        } else {
            if (currentPage > 0) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Throws if the launching intent had no COME_FROM extra. Any other origin opens
        // MainActivity and closes this screen.
        if (fromScreen.equals("FROM_MAIN_ACTIVITY")) {
            super.onBackPressed();
        } else {
            startActivity(new Intent(InformationActivity.this, MainActivity.class));
            finish();
        }
    }

    /**
     * Reloads the banner into rlAds when checkAdFreePurchase is called.
     */
    @Override
    public void checkAdFreePurchase() {
        AdManager.loadBannerAd(rlAds, InformationActivity.this);
    }

    /**
     * Hands this activity to the base class as its ad callback.
     */
    @Override
    protected Refreshable getAdCallback() {
        return this;
    }

}
