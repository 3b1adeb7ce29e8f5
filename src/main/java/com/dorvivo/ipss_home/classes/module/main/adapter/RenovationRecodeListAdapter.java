/*
 * Binds renovation log entries to the shared TimelineAdapter, which builds each row. This subclass
 * only supplies a log's content and its creation date as the two texts of a row, and hands the
 * list and Context unchanged to the parent.
 */
package com.dorvivo.ipss_home.classes.module.main.adapter;

import android.content.Context;

import com.dorvivo.ipss_home.classes.genneral.adapter.TimelineAdapter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.RenovationRecodeDetailBean;

import java.util.List;

/**
 * Timeline of a renovation application's log.
 */
public class RenovationRecodeListAdapter extends TimelineAdapter<RenovationRecodeDetailBean.Logs> {

    public RenovationRecodeListAdapter(List<RenovationRecodeDetailBean.Logs> list, Context context) {
        super(list, context);
    }

    @Override
    protected String content(RenovationRecodeDetailBean.Logs log) {
        return log.getContent();
    }

    @Override
    protected String time(RenovationRecodeDetailBean.Logs log) {
        return log.getCreatedDate();
    }
}
