/*
 * Shows the permissions that one installed package requests, as a single-column list. onCreateView
 * reads the package from the fragment arguments and sets up the RecyclerView. It then asks the
 * PackageManager on an IO thread for the package's requested permissions and turns each one into a
 * PermissionBean through buildPermissionBean. The finished list is handed to the adapter on the
 * main thread. onDestroy releases the view bindings and disposes a load that is still pending.
 */
package com.fennozo.clean.screen.lragefile;

import app.ads.core.util.AdUtils;
import app.lifecycle.scope.binding.ScopeBinder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fennozo.clean.R;
import com.fennozo.clean.adapter.AppPermissionAdapter;
import com.fennozo.clean.model.PermissionBean;
import com.fennozo.clean.screen.BaseFragment;
import com.fennozo.clean.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.CompletableSubject;

import org.litepal.LitePalApplication;

/**
 * 应用的软件权限
 */
public class PermissionFragment extends BaseFragment {

    /**
     * Read from the "intent_installappinfo" argument; only its packageName is used, to look the
     * package up again with GET_PERMISSIONS.
     */
    public PackageInfo packageInfo;

    @BindView(R.id.listView)
    public RecyclerView listView;
    public Unbinder unbinder;
    public AppPermissionAdapter adapter;
    /**
     * Holds the permission-load subscription so onDestroy can cancel it if the fragment is
     * destroyed before the result arrives.
     */
    public Disposable disposable;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_permission, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The fragment must be created with an arguments bundle, or this throws; a missing entry
        // only leaves packageInfo null, and no load is started.
        packageInfo = getArguments().getParcelable("intent_installappinfo");
        adapter = new AppPermissionAdapter();
        // With a span count of 1 the staggered grid behaves as a plain vertical list.
        int spanCount = 1;

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount,
                StaggeredGridLayoutManager.VERTICAL);
        listView.addItemDecoration(new GridSpacingItemDecoration(LitePalApplication.getContext(), 1, 10));
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);

        if (packageInfo != null) {
            //获取权限信息
            disposable = Single.create((SingleOnSubscribe<List<PermissionBean>>) emitter -> {
                List<PermissionBean> list = new ArrayList<>();

                if (packageInfo != null) {
                    Context context = LitePalApplication.getContext();
                    String packageName = packageInfo.packageName;
                    String[] permissions;
                    try {
                        // The package is queried again with GET_PERMISSIONS because
                        // requestedPermissions is filled only when that flag is used; it stays
                        // null for a package that requests nothing.
                        permissions = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        // A package that is no longer installed yields an empty list instead of an
                        // error.
                        permissions = null;
                    }
                    if (permissions != null) {
                        for (int i = 0, length = permissions.length; i < length; i++) {
                            String permission = permissions[i];
                            PermissionBean permissionBean = buildPermissionBean(packageInfo.packageName, permission);
                            // buildPermissionBean returns a bean without a name when the system
                            // has no definition for the permission, so such entries, for example
                            // custom permissions of an uninstalled app, are left out.
                            if (!TextUtils.isEmpty(permissionBean.name)) {
                                list.add(permissionBean);
                            }
                            Log.i("wxd", "position = " + i);
                            Log.i("wxd", "permissions = " + permission);
                            Log.i("wxd", "permissionBean = " + permissionBean.name);
                        }
                    }
                }
                //把数据发射出去
                emitter.onSuccess(list);
            }).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    compose(ScopeBinder.bind(CompletableSubject.create())).
                    subscribe(list -> {
                        //数据返回的地方进行ui更新
                        AppPermissionAdapter permissionAdapter = adapter;
                        // The adapter reference is checked before use, because the result is
                        // delivered asynchronously after onCreateView has returned.
                        if (permissionAdapter != null) {
                            permissionAdapter.data = list;
                            permissionAdapter.notifyDataSetChanged();
                        }
                    });

        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the unbinder makes a second onDestroy skip unbind, which would otherwise throw
        // "Bindings already cleared."
        if (unbinder != null) {
            unbinder.unbind();
            this.unbinder = null;
        }
        if (disposable != null) {
            // Disposing stops a pending result from updating the list after the fragment is gone.
            disposable.dispose();
        }
    }

    /**
     * Builds one list entry, with label and description defaulting to "N/A". The display name is
     * the part after the last dot, so "android.permission.CAMERA" gives "CAMERA". If the
     * permission is unknown to the system, the bean is returned with none of these fields set.
     */
    public final synchronized PermissionBean buildPermissionBean(String packageName, String permission) {
        PermissionBean beanRes = new PermissionBean();
        String protectionStr;
        String label = "N/A";
        CharSequence description = "N/A";
        PackageManager pm = LitePalApplication.getContext().getPackageManager();
        try {
            PermissionInfo permissionInfo = pm.getPermissionInfo(permission, 0);
            CharSequence labelCS = permissionInfo.loadLabel(pm);
            label = labelCS != null ? labelCS.toString() : label;
            CharSequence descriptionCS = permissionInfo.loadDescription(pm);
            description = descriptionCS != null ? descriptionCS : description;
            // From API 28, getProtection() gives only the base protection type, without the extra
            // flag bits that protectionLevel carries.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                protectionStr = AdUtils.permissionFlagsToString(permissionInfo.getProtection());
            } else {
                protectionStr = AdUtils.permissionFlagsToString(permissionInfo.protectionLevel);
            }
            if (!TextUtils.isEmpty(permission)) {
                String[] split = permission.split("\\.");
                beanRes.disPlayName = split[split.length - 1];
            } else {
                beanRes.disPlayName = "N/A";
            }
            beanRes.label = label;
            beanRes.description = description;
            beanRes.name = permissionInfo.name;
            beanRes.protection = protectionStr;
            //检查是否被授权
            beanRes.granted = LitePalApplication.getContext().getPackageManager().checkPermission(permissionInfo.name, packageName) == PackageManager.PERMISSION_GRANTED;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return beanRes;
    }

}
