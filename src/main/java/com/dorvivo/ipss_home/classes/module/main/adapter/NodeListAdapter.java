/*
 * Binds release-pass log entries to the shared TimelineAdapter, which lays out the rows. This
 * subclass only says which text is a log's content and which is its creation time, passing the
 * list and Context straight to the parent.
 */
package com.dorvivo.ipss_home.classes.module.main.adapter;

import android.content.Context;

import com.dorvivo.ipss_home.classes.genneral.adapter.TimelineAdapter;
import com.dorvivo.ipss_home.classes.module.main.bean.ReleasebarDetail;

import java.util.List;

/**
 * Timeline of a release pass's log.
 */
public class NodeListAdapter extends TimelineAdapter<ReleasebarDetail.Logs> {

    public NodeListAdapter(List<ReleasebarDetail.Logs> list, Context context) {
        super(list, context);
    }

    @Override
    protected String content(ReleasebarDetail.Logs log) {
        return log.getContent();
    }

    @Override
    protected String time(ReleasebarDetail.Logs log) {
        return log.getCreatedDate();
    }
}
