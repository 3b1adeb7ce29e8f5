/*
 * Read-only record of one published listing: id, house name, creation date, a numeric leaseStatus,
 * and two flags, park for a parking space and lease for renting. All fields are filled from
 * outside; the class has only getters.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

/**
 * 我的出租: one published listing. leaseStatus -2 withdrawn, -1..1 published, 2 signed.
 */
public class ReleaseResourcesBean {

    private String leaseId;
    private String houseName;
    private String createdDate;
    private int leaseStatus;
    private boolean park;//车位
    private boolean lease;//出租

    public String getLeaseId() {
        return leaseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getLeaseStatus() {
        return leaseStatus;
    }

    public boolean isPark() {
        return park;
    }

    public boolean isLease() {
        return lease;
    }
}
