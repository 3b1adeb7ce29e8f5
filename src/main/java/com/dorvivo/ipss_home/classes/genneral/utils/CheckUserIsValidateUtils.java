/*
 * Decides whether the user is verified for a community by looking for that community's id in the
 * ValidatePersonInfo's authCommunitys list. Both methods share the static
 * MApplication.userIsValidate flag. A match sets it true and writes "true" to shared preferences
 * under sp_userIsValidate, while every other outcome only sets the flag false. The first method
 * takes the id from the activity's loaded community, and the second takes it from the caller.
 */
package com.dorvivo.ipss_home.classes.genneral.utils;

import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BaseActivity;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.bean.ValidatePersonInfo;

import java.util.ArrayList;

public class CheckUserIsValidateUtils {
    /**
     * Returns false when the activity has no loaded community, the info is null, the community id
     * is empty, or authCommunitys is null or empty; e.g. a loaded id "7" against list ids
     * ["3","7"] matches on the second entry and returns true.
     */
    public static boolean checkUserIsValidate(BaseActivity activity, ValidatePersonInfo validatePersonInfo){
        boolean result = false;
        CommunityBean communityBean = activity.loadCommunityInfo();
        if (communityBean != null){
            if (validatePersonInfo != null){
                String communityId = communityBean.getId();
                if (!StringUtil.isEmpty(communityId)){
                    ArrayList<CommunityBean> communitys = validatePersonInfo.authCommunitys;
                    if (communitys != null && communitys.size() > 0){
                        for (int i = 0; i < communitys.size(); i++){
                            // equals is called on the checked id, so an entry whose id is null
                            // just fails to match.
                            if (communityId.equals(communitys.get(i).getId())){
                                result = true;
                                MApplication.userIsValidate = true;
                                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_userIsValidate", "true");
                                // The first match ends the loop, so duplicate ids later in the
                                // list change nothing.
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Every failing path clears the in-memory flag, but any "true" already written to
        // preferences stays stored.
        if (result == false){
            MApplication.userIsValidate = false;
        }
        return result;
    }
    /**
     * 判断当前选中小区是否已通过认证
     * @param communityId
     * @return true 已通过认证， false 未通过认证
     */
    public static boolean checkUserIsValidateFromId(BaseActivity activity, ValidatePersonInfo validatePersonInfo, String communityId){
        boolean result = false;

        // Same matching as checkUserIsValidate, but no loaded community is needed because the
        // caller supplies the id.
        if (validatePersonInfo != null){
            if (!StringUtil.isEmpty(communityId)){
                ArrayList<CommunityBean> communitys = validatePersonInfo.authCommunitys;
                if (communitys != null && communitys.size() > 0){
                    for (int i = 0; i < communitys.size(); i++){
                        if (communityId.equals(communitys.get(i).getId())){
                            result = true;
                            MApplication.userIsValidate = true;
                            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_userIsValidate", "true");
                            break;
                        }
                    }
                }
            }
        }
        if (result == false){
            MApplication.userIsValidate = false;
        }
        return result;
    }

}
