package com.dorvivo.ipss_home.classes.genneral.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cn.org.cyberwayframework2_0.classes.annotations.Click;
import com.cn.org.cyberwayframework2_0.classes.annotations.Head;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.org.cyberwayframework2_0.classes.manager.ActivityTask;

import java.lang.reflect.Field;

/**
 * The screens' base: shows the @Head title bar above the @Layout content, injects the @Id views,
 * sends the @Click views' clicks to onLick, then runs initPresenterComple() and initView().
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTask.getInstance().addActivity(this);
        View content = inflate(this, getLayoutInflater(), null);
        if (content != null) {
            setContentView(content);
            inject(this, content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLick(v);
                }
            });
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

    public void onLick(View v) {
    }

    public void getToActivity(Class<? extends BaseActivity> c, Bundle bundle) {
        Intent intent = new Intent(this, c);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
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
                if (view != null && field.getAnnotation(Click.class) != null) {
                    view.setOnClickListener(clicks);
                }
            }
        }
    }
}
