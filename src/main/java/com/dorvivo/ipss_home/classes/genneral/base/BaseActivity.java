package com.dorvivo.ipss_home.classes.genneral.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.manager.ActivityTask;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.bean.ValidatePersonInfo;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.UserInfoBean;
import com.google.gson.Gson;

import java.lang.reflect.Field;

/**
 * The screens' base: shows the @Head title bar above the @Layout content, injects the @Id views,
 * sends the @Click views' clicks to onLick, then runs initPresenterComple() and initView().
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTask.getInstance().addActivity(this);
        if (statusBarTintResource() != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(statusBarTintResource()));
        }
        View content = inflate(this, getLayoutInflater(), null);
        if (content != null) {
            setContentView(content);
            inject(this, content, this);
        }
        initPresenterComple();
        initView();
    }

    @Override
    protected void onDestroy() {
        ActivityTask.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void initPresenterComple() {
    }

    public void initView() {
    }

    /** Where the @Click views' clicks go, unless a screen handles them in onClick itself. */
    @Override
    public void onClick(View v) {
        onLick(v);
    }

    public void onLick(View v) {
    }

    /** The community the user chose last, or null. */
    public CommunityBean loadCommunityInfo() {
        return load("sp_currentSelectCommunityString", CommunityBean.class);
    }

    public void getToActivity(Class<? extends BaseActivity> c, Bundle bundle) {
        startActivity(intent(this, c, bundle));
    }

    public void startActivityDefault(Class<?> c, Bundle bundle) {
        startActivity(intent(this, c, bundle));
    }

    static Intent intent(Context context, Class<?> c, Bundle bundle) {
        Intent intent = new Intent(context, c);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /** The colour resource of the status bar, or 0 to leave it alone. */
    public int statusBarTintResource() {
        return 0;
    }

    /** The view that noData hides while there is nothing to show; none by default. */
    protected View getLoadingTargetView() {
        return null;
    }

    public void noData(boolean noData, String message) {
        View target = getLoadingTargetView();
        if (target != null) {
            target.setVisibility(noData ? View.GONE : View.VISIBLE);
        }
    }

    /** Hides the soft keyboard. */
    public void hintKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /** The logged-in user stored at login, or null. */
    public UserInfoBean loadUserInfo() {
        return load("sp_userinfo", UserInfoBean.class);
    }

    /** The user's detail and verification data from /systemApp/userInfo, or null. */
    public ValidatePersonInfo getUserInfoDetail() {
        return load("sp_userInfo_detail", ValidatePersonInfo.class);
    }

    static <T> T load(String key, Class<T> type) {
        String json = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, key);
        return StringUtil.isEmpty(json) ? null : new Gson().fromJson(json, type);
    }

    /** The @Head layout above the @Layout one, or the @Layout alone; null without @Layout. */
    static View inflate(Object screen, LayoutInflater inflater, ViewGroup container) {
        Layout layout = screen.getClass().getAnnotation(Layout.class);
        if (layout == null) {
            return null;
        }
        Head head = screen.getClass().getAnnotation(Head.class);
        if (head == null) {
            return inflater.inflate(layout.value(), container, false);
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(inflater.inflate(head.value(), root, false));
        View body = inflater.inflate(layout.value(), root, false);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    /** Sets each @Id field of the screen and its superclasses to the view found under root. */
    static void inject(Object screen, View root, View.OnClickListener clicks) {
        for (Class<?> c = screen.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Id id = field.getAnnotation(Id.class);
                if (id == null || !View.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                View view = root.findViewById(id.value());
                try {
                    field.setAccessible(true);
                    field.set(screen, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                // A list takes item clicks, which its screen listens to itself.
                if (view != null && !(view instanceof AdapterView) && field.getAnnotation(Click.class) != null) {
                    view.setOnClickListener(clicks);
                }
            }
        }
    }
}
