package com.dorvivo.ipss_home.classes.module.main.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A room of the invite picker.
 */
public class RoomBeans implements IPickerViewData {

    private String id;
    private String name;
    private String cNmae;//小区名
    private String biludNAme;//楼栋名

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setcNmae(String cNmae) {
        this.cNmae = cNmae;
    }

    public void setBiludNAme(String biludNAme) {
        this.biludNAme = biludNAme;
    }

    /**
     * Community, building and room, e.g. "A" "1栋" "101" give "A1栋101".
     */
    @Override
    public String getPickerViewText() {
        return cNmae + biludNAme + name;
    }
}
