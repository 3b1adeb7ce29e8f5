/* Stand-in for the JChat module (jiguang.chat), the chat screens built on JMessage, which no
 * registry serves and which is not rebuilt here: a plain screen in place of its home. */
package jiguang.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;

/** The chat home: says who is signed in to chat. */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserInfo me = JMessageClient.getMyInfo();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("聊天");
        title.setTextSize(20);
        root.addView(title);
        TextView user = new TextView(this);
        user.setText(me == null ? "未登录聊天" : "当前用户：" + me.getUserName());
        root.addView(user, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
