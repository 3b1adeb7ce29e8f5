package com.dorvivo.ipss_home.classes.module.presonalcenter.bean;

import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;

import java.util.Comparator;

/**
 * 小区列表的拼音排序: by sort letter A–Z, with "#" (names that start with no letter) last. A
 * community without a sort letter counts as "#". Communities with the same letter keep their order.
 */
public class PinyinComparator implements Comparator<CommunityBean> {

    @Override
    public int compare(CommunityBean o1, CommunityBean o2) {
        String l1 = letter(o1);
        String l2 = letter(o2);
        boolean other1 = "#".equals(l1);
        boolean other2 = "#".equals(l2);
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        return l1.compareTo(l2);
    }

    private static String letter(CommunityBean bean) {
        String letter = bean.getSortLetters();
        return letter == null || letter.isEmpty() ? "#" : letter;
    }
}
