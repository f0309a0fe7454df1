/*
 * Fills the personal tab's header with the number of days since install, shows the app version,
 * wires the back button and a long-press toast, and starts a native ad load. It also routes taps
 * on four rows to email, web pages or the storage screen. updateContent is called from
 * onCreateView, onActivityCreated and setUserVisibleHint, because the view and the visibility hint
 * can become ready in either order. Only the call that finds both ready does the work, and
 * isDataLoaded turns the other calls into no-ops.
 */
package com.fennozo.clean.screen.main.personal;

import org.litepal.LitePalApplication;
import app.ad.personal.PersonalNativeAdListener;
import app.ads.insert.NativeAdsCache;
import app.ads.core.util.AdUtils;
import app.media.scan.SettingsStore;
import app.util.common.text.StringUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennozo.clean.R;
import com.fennozo.clean.screen.BaseFragment;
import com.fennozo.clean.screen.main.MainActivity;
import com.fennozo.clean.screen.strorage.StroragePermissonActivity;

/**
 * Personal tab page. Its header, version label, button handlers and native ad are set up once per
 * created view, on the first pass where the view exists and the page is visible.
 */
public class FragmentPersional extends BaseFragment {
    @BindView(R.id.tv_header_persional)
    public TextView tvPersionalHeader;
    @BindView(R.id.tv_header_version)
    public TextView tvVersion;
    @BindView(R.id.native_ad_container)
    public FrameLayout nativeAdContainer;
    @BindView(R.id.im_back_toolbar)
    public ImageView im_back_toolbar;

    public NativeAdsCache nativeAdCache;
    /**
     * isViewCreated means the bound views are non-null. isDataLoaded stops later calls to
     * updateContent from running again until a new view is created.
     */
    public boolean isViewCreated = false, isDataLoaded = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so if that call already filled the page, isDataLoaded makes
        // this one do nothing.
        updateContent();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_persional_new, container, false);
        ButterKnife.bind(this, rootView);
        // Set before updateContent runs, because updateContent touches the bound views only when
        // this flag is true.
        isViewCreated = true;
        // A new view (the pager may destroy and recreate it) is filled again.
        isDataLoaded = false;

        updateContent();

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can set this hint before the view exists. In that case isViewCreated is still
        // false, and the content waits for onCreateView.
        updateContent();
    }

    // Fills the page once per view, as soon as the view exists and the page is visible.
    public final void updateContent() {
        // All three conditions must hold. Each new view resets isDataLoaded, so the body runs at
        // most once per view.
        if (!isDataLoaded && isViewCreated && getUserVisibleHint()) {
            tvPersionalHeader.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Toast.makeText(FragmentPersional.this.getActivity(), SettingsStore.getBuyChannel(), Toast.LENGTH_SHORT).show();
                    // Returning false leaves the long click unconsumed, so the toast is shown
                    // without claiming the event.
                    return false;
                }
            });

            im_back_toolbar.setOnClickListener(v -> {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // The host activity must be a MainActivity, or this cast throws a
                    // ClassCastException when the back button is tapped.
                    ViewPager viewPagerHome = ((MainActivity) activity).mViewPagerHome;
                    if (viewPagerHome != null) {
                        viewPagerHome.setCurrentItem(0);
                    }
                }
            });

            StringBuilder versionBuilder = StringUtils.builder("V");
            String versionName = "null";
            // If the package lookup throws, the label keeps the fallback text. Otherwise it reads
            // V plus the version name, for example "V1.2.0".
            try {
                versionName = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
            } catch (Exception ignored) {
            }
            tvVersion.setText(versionBuilder.append(versionName).toString());

            long firstInstallTime = SettingsStore.getInstallTime();
            // Truncating division by 86,400,000 ms per day counts whole days. For example, 36
            // hours since install is 129,600,000 ms, which gives 1.
            int daysSinceInstall = (int) ((System.currentTimeMillis() - firstInstallTime) / (1000 * 60 * 60 * 24));
            // A zero-day count is shown as 1, so 10 hours after install the header still says 1
            // day.
            tvPersionalHeader.setText(getString(R.string.has_protected_your_phone, getString(R.string.app_name), String.valueOf(daysSinceInstall == 0? 1 : daysSinceInstall)));

            // The cache is created once per fragment instance and survives view recreation. Its
            // listener holds this fragment.
            if (nativeAdCache == null) {
                nativeAdCache = new NativeAdsCache(LitePalApplication.getContext(), "nativeads_cache_persional");
                nativeAdCache.callback = new PersonalNativeAdListener(this);
            }
            // A new load is started every time a freshly created view is filled, even when the
            // cache already existed.
            nativeAdCache.loadAd();
            isDataLoaded = true;
        }
    }

    @OnClick({R.id.ll_feedback, R.id.ll_users, R.id.ll_privacy, R.id.ll_storage})
    public void click(View view) {
        // Dispatches on the tapped row's id. Any id not listed falls through and does nothing.
        switch (view.getId()) {
            case R.id.ll_feedback:
                AdUtils.sendEmail(getActivity(), "feedback@app.example", getString(R.string.Title_email));
                break;

            case R.id.ll_users:
                AdUtils.openUrl(getActivity(), "https://docs.example/terms");
                break;

            case R.id.ll_privacy:
                AdUtils.openUrl(getActivity(), "https://docs.example/privacy");
                break;

            case R.id.ll_storage:
                StroragePermissonActivity.start(getActivity());
                break;
        }
    }

}
