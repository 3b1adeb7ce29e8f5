/*
 * Bundles the house or parking space being published with the option lists its pickers choose
 * from: house types, parking types, decoration standards and orientations. HouseObj holds the
 * current values, and its orient and decorationStandard fields reuse the OrientList and
 * DecorationStandardList option types, so a current value and a picker option share the same id
 * and name shape. Each option class shows name in the picker and gives its id through getId; only
 * the decoration and orientation options also expose name directly. Everything here is read-only.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.cn.org.cyberwayframework2_0.classes.base.imBean;

import java.util.List;

/**
 * 发布房源/车位: the house being published and the option lists of its pickers.
 */
public class ReleaseSellBean implements imBean<ReleaseSellBean> {

    private HouseObj houseObj;
    private List<HouseTypeHomeList> houseTypeHomeList;//房屋类型
    private List<HouseTypeParkList> houseTypeParkList;//车位类型
    private List<DecorationStandardList> decorationStandardList;//装修
    private List<OrientList> orientList;//朝向

    public HouseObj getHouseObj() {
        return houseObj;
    }

    public List<HouseTypeHomeList> getHouseTypeHomeList() {
        return houseTypeHomeList;
    }

    public List<HouseTypeParkList> getHouseTypeParkList() {
        return houseTypeParkList;
    }

    public List<DecorationStandardList> getDecorationStandardList() {
        return decorationStandardList;
    }

    public List<OrientList> getOrientList() {
        return orientList;
    }

    /**
     * The house or parking space itself.
     */
    public static class HouseObj {

        /**
         * The current values of the published item; area, rooms, living rooms and toilets are kept
         * as strings, not numbers.
         */
        private String name;
        private String grossArea;//建筑面积
        private OrientList orient;
        private DecorationStandardList decorationStandard;
        /**
         * The community the item belongs to, as a nested CommunityBean.
         */
        private CommunityBean community;
        private String roomNum;//室
        private String sittingNum;//厅
        private String toiletNum;//卫

        public String getName() {
            return name;
        }

        public String getGrossArea() {
            return grossArea;
        }

        public OrientList getOrient() {
            return orient;
        }

        public DecorationStandardList getDecorationStandard() {
            return decorationStandard;
        }

        public CommunityBean getCommunity() {
            return community;
        }

        public String getRoomNum() {
            return roomNum;
        }

        public String getSittingNum() {
            return sittingNum;
        }

        public String getToiletNum() {
            return toiletNum;
        }
    }

    /**
     * House-type option: the picker shows name, and getId gives the id of the type chosen.
     */
    public static class HouseTypeHomeList implements IPickerViewData {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }
    }

    /**
     * Parking-type option with the same shape as the house-type option.
     */
    public static class HouseTypeParkList implements IPickerViewData {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }
    }

    /**
     * Decoration option; it is also the type of HouseObj's current decoration, and getName lets
     * that name be read outside a picker.
     */
    public static class DecorationStandardList implements IPickerViewData {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }
    }

    /**
     * Orientation option; like the decoration option, it doubles as HouseObj's current orientation
     * and exposes getName.
     */
    public static class OrientList implements IPickerViewData {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
