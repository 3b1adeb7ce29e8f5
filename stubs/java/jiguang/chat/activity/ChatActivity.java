/* Stand-in for the JChat module (jiguang.chat), the chat screens built on JMessage, which no
 * registry serves and which is not rebuilt here: a plain screen in place of its chat screen. */
package jiguang.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;

/** A conversation: shows which one was opened (its title and group id, from the extras). */
public class ChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        String title = extras == null ? null : extras.getString("conv_title");
        long groupId = extras == null ? 0 : extras.getLong("groupId");
        UserInfo me = JMessageClient.getMyInfo();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView name = new TextView(this);
        name.setText(title == null ? "" : title);
        name.setTextSize(20);
        root.addView(name);
        TextView group = new TextView(this);
        group.setText("群聊 " + groupId);
        root.addView(group);
        TextView user = new TextView(this);
        user.setText(me == null ? "未登录聊天" : "当前用户：" + me.getUserName());
        root.addView(user);
        setContentView(root);
    }
}
