package com.dorvivo.ipss_home.classes.module.intelligent.presenter.ipresenter;

/**
 * Visitor authorisation: the owner's rooms looked up by the owner's phone, and the submission.
 */
public interface IApplyDoorPresneter {
    void getRoomNo(String ownerPhone);

    void submit(String type, String startTime, String endTime, String visitorPhone, String carCode,
                String ownerPhone, String roomId, String visitorName, String ownerName);
}
