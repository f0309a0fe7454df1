/*
 * Shows a details panel for one installed package. onCreateView reads a PackageInfo from the
 * fragment arguments, shows the package icon and sets up a one-column RecyclerView with an
 * AppGeneralAdapter. setInfoApp then builds an ordered list of label/value rows from that
 * PackageInfo, the package manager and AdUtils helpers, and hands the list to the adapter. The
 * view fields are filled by ButterKnife, so binding must happen before any of them are touched,
 * and the binding is released in onDestroy. When the arguments hold no PackageInfo, no adapter is
 * made and no rows are built.
 */
package com.fennozo.clean.screen.lragefile;

import app.ads.core.util.AdUtils;
import app.util.common.text.StringUtils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fennozo.clean.R;
import com.fennozo.clean.adapter.AppGeneralAdapter;
import com.fennozo.clean.model.AppGeneral;
import com.fennozo.clean.screen.BaseFragment;
import com.fennozo.clean.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Date;

import org.litepal.LitePalApplication;

public class AppGeneralFragment extends BaseFragment {

    /**
     * Created only when a PackageInfo arrived; setInfoApp replaces its items with the finished row
     * list, so the order the rows are built in is the order they are shown.
     */
    public AppGeneralAdapter adapter;

    @BindView(R.id.app_logo)
    public ImageView app_logo;

    @BindView(R.id.listView)
    public RecyclerView listView;
    /**
     * Handle returned by ButterKnife.bind; onDestroy releases it and nulls it so the bindings are
     * cleared at most once.
     */
    public Unbinder unbinder;
    /**
     * Package being described, read from the "intent_installappinfo" argument; it may be null, and
     * both onCreateView and setInfoApp check it before use.
     */
    public PackageInfo appPackageInfo;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_app_general, container, false);
        // Binding must come before the app_logo and listView calls below, because those fields
        // stay null until ButterKnife fills them.
        unbinder = ButterKnife.bind(this, rootView);
        appPackageInfo = getArguments().getParcelable("intent_installappinfo");
        if (appPackageInfo != null) {
            app_logo.setImageDrawable(AdUtils.getPackageIcon(LitePalApplication.getContext(), appPackageInfo.packageName));

            // A span count of one makes the grid lay rows out as a single vertical list; the same
            // count is passed to the spacing decoration so the two agree.
            int gridColumn = 1;
            GridLayoutManager layoutManager =
                    new GridLayoutManager(LitePalApplication.getContext(), gridColumn);
            listView.addItemDecoration(new GridSpacingItemDecoration(LitePalApplication.getContext(), gridColumn, 2));
            listView.setLayoutManager(layoutManager);

            adapter = new AppGeneralAdapter();
            listView.setAdapter(adapter);
        }

        // Called outside the null check above, so setInfoApp repeats that check itself; whenever
        // it does build rows, the adapter already exists.
        setInfoApp();

        return rootView;
    }

    /**
     * Builds between 13 and 16 rows, depending on the device's API level and on whether the
     * installer name is empty, then assigns them to adapter.items in one step. Each row pairs a
     * localized label from string resources with a value taken from the PackageInfo, its
     * ApplicationInfo or a helper.
     */
    private void setInfoApp() {
        PackageInfo packageInfo = appPackageInfo;
        if (packageInfo != null) {
        ArrayList<AppGeneral> datalist = new ArrayList<>();
        Context context = LitePalApplication.getContext();

        AppGeneral general = new AppGeneral(context.getString(R.string.application_name), AdUtils.getAppName(context, packageInfo.applicationInfo));
        datalist.add(general);

        general = new AppGeneral(context.getString(R.string.package_name), packageInfo.packageName);
        datalist.add(general);

        general = new AppGeneral(context.getString(R.string.version_name), packageInfo.versionName);
        datalist.add(general);

        general = new AppGeneral(context.getString(R.string.version_code), StringUtils.builder("")
                .append(packageInfo.versionCode)
                .toString());
        datalist.add(general);

        // The APK size from AdUtils is turned into display text by its formatFileSize helper.
        String size = AdUtils.formatFileSize(AdUtils.getApkSize(packageInfo.applicationInfo));
        general = new AppGeneral(context.getString(R.string.apk_size), size);
        datalist.add(general);

        general = new AppGeneral(context.getString(R.string.target_sdk),
                StringUtils.builder("")
                        .append(packageInfo.applicationInfo.targetSdkVersion)
                        .toString());
        datalist.add(general);

        // Android release number for the target API level
        String targetSdkVersionName;
        // API levels 1 through 31 map to a release label, which the row shows behind an "Android "
        // prefix, so level 28 becomes "Android 9"; any level outside that range, newer ones
        // included, gives "Android N/A".
        switch (packageInfo.applicationInfo.targetSdkVersion) {
            case 1:
                targetSdkVersionName = "1.0";
                break;
            case 2:
                targetSdkVersionName = "1.1";
                break;
            case 3:
                targetSdkVersionName = "1.5";
                break;
            case 4:
                targetSdkVersionName = "1.6";
                break;
            case 5:
                targetSdkVersionName = "2.0";
                break;
            case 6:
                targetSdkVersionName = "2.0.1";
                break;
            case 7:
                targetSdkVersionName = "2.1";
                break;
            case 8:
                targetSdkVersionName = "2.2";
                break;
            case 9:
                targetSdkVersionName = "2.3";
                break;
            case 10:
                targetSdkVersionName = "2.3.3";
                break;
            case 11:
                targetSdkVersionName = "3.0";
                break;
            case 12:
                targetSdkVersionName = "3.1";
                break;
            case 13:
                targetSdkVersionName = "3.2";
                break;
            case 14:
                targetSdkVersionName = "4.0";
                break;
            case 15:
                targetSdkVersionName = "4.0.3";
                break;
            case 16:
                targetSdkVersionName = "4.1";
                break;
            case 17:
                targetSdkVersionName = "4.2";
                break;
            case 18:
                targetSdkVersionName = "4.3";
                break;
            case 19:
                targetSdkVersionName = "4.4";
                break;
            case 20:
                targetSdkVersionName = "4.4W";
                break;
            case 21:
                targetSdkVersionName = "5.0";
                break;
            case 22:
                targetSdkVersionName = "5.1";
                break;
            case 23:
                targetSdkVersionName = "6.0";
                break;
            case 24:
                targetSdkVersionName = "7.0";
                break;
            case 25:
                targetSdkVersionName = "7.1";
                break;
            case 26:
                targetSdkVersionName = "8.0";
                break;
            case 27:
                targetSdkVersionName = "8.1";
                break;
            case 28:
                targetSdkVersionName = "9";
                break;
            case 29:
                targetSdkVersionName = "10";
                break;
            case 30:
                targetSdkVersionName = "11";
                break;
            case 31:
                targetSdkVersionName = "12.0";
                break;
            default:
                targetSdkVersionName = "N/A";
                break;
        }
        general = new AppGeneral(context.getString(R.string.target_sdk_version), "Android " + targetSdkVersionName);
        datalist.add(general);

        // ApplicationInfo.minSdkVersion exists only from API 24 (N), so on older devices both
        // minimum-SDK rows are left out rather than read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            general = new AppGeneral(context.getString(R.string.min_sdk), StringUtils.builder("")
                    .append(packageInfo.applicationInfo.minSdkVersion)
                    .toString());
            datalist.add(general);

            // Version code name for the minimum API level
            String minSdkVersionName;
            // Covers the same range as the target switch but yields the Build.VERSION_CODES
            // constant names without a prefix, so level 21 shows "LOLLIPOP" and anything past 31
            // shows "N/A".
            switch (packageInfo.applicationInfo.minSdkVersion) {
                case 1:
                    minSdkVersionName = "BASE";
                    break;
                case 2:
                    minSdkVersionName = "BASE_1_1";
                    break;
                case 3:
                    minSdkVersionName = "CUPCAKE";
                    break;
                case 4:
                    minSdkVersionName = "DONUT";
                    break;
                case 5:
                    minSdkVersionName = "ECLAIR";
                    break;
                case 6:
                    minSdkVersionName = "ECLAIR_0_1";
                    break;
                case 7:
                    minSdkVersionName = "ECLAIR_MR1";
                    break;
                case 8:
                    minSdkVersionName = "FROYO";
                    break;
                case 9:
                    minSdkVersionName = "GINGERBREAD";
                    break;
                case 10:
                    minSdkVersionName = "GINGERBREAD_MR1";
                    break;
                case 11:
                    minSdkVersionName = "HONEYCOMB";
                    break;
                case 12:
                    minSdkVersionName = "HONEYCOMB_MR1";
                    break;
                case 13:
                    minSdkVersionName = "HONEYCOMB_MR2";
                    break;
                case 14:
                    minSdkVersionName = "ICE_CREAM_SANDWICH";
                    break;
                case 15:
                    minSdkVersionName = "ICE_CREAM_SANDWICH_MR1";
                    break;
                case 16:
                    minSdkVersionName = "JELLY_BEAN";
                    break;
                case 17:
                    minSdkVersionName = "JELLY_BEAN_MR1";
                    break;
                case 18:
                    minSdkVersionName = "JELLY_BEAN_MR2";
                    break;
                case 19:
                    minSdkVersionName = "KITKAT";
                    break;
                case 20:
                    minSdkVersionName = "KITKAT_WATCH";
                    break;
                case 21:
                    minSdkVersionName = "LOLLIPOP";
                    break;
                case 22:
                    minSdkVersionName = "LOLLIPOP_MR1";
                    break;
                case 23:
                    minSdkVersionName = "M";
                    break;
                case 24:
                    minSdkVersionName = "N";
                    break;
                case 25:
                    minSdkVersionName = "N_MR1";
                    break;
                case 26:
                    minSdkVersionName = "O";
                    break;
                case 27:
                    minSdkVersionName = "O_MR1";
                    break;
                case 28:
                    minSdkVersionName = "P";
                    break;
                case 29:
                    minSdkVersionName = "Q";
                    break;
                case 30:
                    minSdkVersionName = "R";
                    break;
                case 31:
                    minSdkVersionName = "S";
                    break;
                default:
                    minSdkVersionName = "N/A";
                    break;
            }
            general = new AppGeneral(context.getString(R.string.min_sdk_version), minSdkVersionName);
            datalist.add(general);
        }

        general = new AppGeneral(context.getString(R.string.system_application),
                StringUtils.builder("")
                        .append(AdUtils.isSystemApp(packageInfo.applicationInfo))
                        .toString());
        datalist.add(general);

        general = new AppGeneral(context.getString(R.string.process_name), packageInfo.applicationInfo.processName);
        datalist.add(general);
        // Classifies by substring alone: a library directory path containing "64" anywhere, such
        // as one ending in arm64, yields "64bit", and every other path yields "32bit".
        general = new AppGeneral(context.getString(R.string.native_library), packageInfo.applicationInfo.nativeLibraryDir.contains("64")?"64bit":"32bit");
        datalist.add(general);
        // Both timestamps are read as milliseconds since the epoch and printed as two-digit day,
        // month and year followed by 24-hour time; this row's value comes from the APK's modified
        // time via AdUtils, the next row's from lastUpdateTime.
        general = new AppGeneral(context.getString(R.string.first_install), AdUtils.formatDate(new Date(AdUtils.getApkModifiedTime(packageInfo.applicationInfo)),"dd/MM/yy HH:mm:ss"));
        datalist.add(general);
        general = new AppGeneral(context.getString(R.string.last_update), AdUtils.formatDate(new Date(packageInfo.lastUpdateTime),"dd/MM/yy HH:mm:ss"));
        datalist.add(general);

        String installerPackageName = packageInfo.packageName;
        // The package manager returns null when no installer is recorded, and that null is mapped
        // to "N/A" so the row still shows a value.
        installerPackageName = LitePalApplication.getContext().getPackageManager().getInstallerPackageName(installerPackageName);
        if (installerPackageName == null) {
            installerPackageName = "N/A";
        }

        // Because null has already become "N/A", only an empty installer name reaches the else
        // branch, which adds an installer row but no application source row.
        if (!TextUtils.isEmpty(installerPackageName)) {
            general = new AppGeneral(context.getString(R.string.installer), installerPackageName);
            datalist.add(general);
            String installerName = "N/A";
            // Looks up the installer package to show its display name; if no such package is
            // installed, as with the "N/A" placeholder, getPackageInfo throws, the exception is
            // swallowed and the source row shows "N/A".
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo installerInfo = pm.getPackageInfo(installerPackageName, 0);
                installerName = AdUtils.getAppName(context, installerInfo.applicationInfo);

            } catch (Exception ex) {

            }
            general = new AppGeneral(context.getString(R.string.application_source), installerName);
            datalist.add(general);
        } else {
            general = new AppGeneral(context.getString(R.string.installer), "N/A");
            datalist.add(general);
        }

            adapter.items = datalist;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset keep unbind from running twice, since the binding throws
        // IllegalStateException on a second call.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
