/*
 * Presenter for the home screen that sends HTTP requests and turns their replies into data for an
 * IMainFragmentView. Each request is built by getParameter from one of the annotated endpoint
 * fields, chosen by its @Id number, and sent through the shared OKHttpImple instance. Every reply
 * comes back through onCall, which checks the same number, parses the JSON with Gson, and passes
 * beans to the view or writes them to MApplication.sharedPreferences. Fields hold state between
 * calls: indexData keeps the community id that pull-to-refresh reuses, and loadLetterView clears
 * and refills sourceDateList. The context must be a MainActivity, because the replies for 1000 and
 * 1001 cast it to that type.
 */
package com.dorvivo.ipss_home.classes.module.main.presenter;

import android.content.Context;

import com.andview.refreshview.XRefreshView;
import com.cn.org.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.org.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.org.cyberwayframework2_0.classes.annotations.Id;
import com.cn.org.cyberwayframework2_0.classes.annotations.Method;
import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.org.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.org.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivo.ipss_home.classes.genneral.application.MApplication;
import com.dorvivo.ipss_home.classes.genneral.base.BasePresenterCompl;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.classes.genneral.http.OKHttpImple;
import com.dorvivo.ipss_home.classes.genneral.utils.AddRequestHeader;
import com.dorvivo.ipss_home.classes.genneral.utils.SharedPrefrenceUtil;
import com.dorvivo.ipss_home.classes.genneral.utils.StringUtil;
import com.dorvivo.ipss_home.classes.genneral.view.cycleView.ViewCycleView;
import com.dorvivo.ipss_home.classes.module.main.activity.MainActivity;
import com.dorvivo.ipss_home.classes.module.main.activity.iView.IMainFragmentView;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityAnBean;
import com.dorvivo.ipss_home.classes.module.main.bean.CommunityBean;
import com.dorvivo.ipss_home.classes.module.main.bean.GoodsBean;
import com.dorvivo.ipss_home.classes.module.main.bean.ImageResouce;
import com.dorvivo.ipss_home.classes.module.main.bean.IndexDataBean;
import com.dorvivo.ipss_home.classes.module.main.bean.MainButtonBean;
import com.dorvivo.ipss_home.classes.module.main.bean.NewBean;
import com.dorvivo.ipss_home.classes.module.main.bean.TopBean;
import com.dorvivo.ipss_home.classes.module.main.bean.ValidatePersonInfo;
import com.dorvivo.ipss_home.classes.module.main.presenter.ipresenter.IMainFragmentPresenter;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.PinyinCommunityBean;
import com.dorvivo.ipss_home.classes.module.presonalcenter.bean.PinyinComparator;
import com.rensatia.xj_home.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainFragmentPresenter extends BasePresenterCompl implements IMainFragmentPresenter {

    private IMainFragmentView iMainFragmentView;
    private Context context;
    private ViewCycleView item_view;
    /**
     * Last id given to indexData; the refresh listener sends it again. It stays null until
     * indexData has run at least once.
     */
    private String communityId;

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    private String switchCommunity = "/comm/appInterface/communityList";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String getUserInfo = "/systemApp/userInfo";
    
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.GET)
    private String get_appInterface_indexData = "/comm/appInterface/indexPage";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1003)
    @Method(AppBaseConfig.Method.POST)
    private String url_data_detail = "/comm/appInterface/noticeDetail";
    
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1004)
    @Method(AppBaseConfig.Method.POST)
    private String appunreadcount = "/messageApp/appUnreadCount";
    
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String Get_appInterface_getBanner = "/comm/appInterface/getBanner";
    
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.GET)
    private String get_appInterface_communityNew = "/comm/appInterface/communityNews";
   
    //公告列表
    @Filter(MJFilter.class)
    @HttpRespon(com.dorvivo.ipss_home.classes.module.main.bean.CommunityAnBean.class)
    @Id(1007)
    @Method(AppBaseConfig.Method.POST)
    private String url_data = "/comm/appInterface/noticeList";
    
    //九宫格资源的图片
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1008)
    @Method(AppBaseConfig.Method.POST)
    private String image_resource = "/imageresource/images";
    
    /**
     * Flattened, sorted community list. loadLetterView clears and refills this same instance and
     * returns it, so the list given to fillData is this field.
     */
    private ArrayList<CommunityBean> sourceDateList = new ArrayList<CommunityBean>();
    /**
     * Letter-grouped communities parsed from reply 1000, before they are flattened.
     */
    private ArrayList<PinyinCommunityBean> communityList;
    private XRefreshView xRefreshView;
 //xRefreashView监听
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh only repeats the index-page request for the stored community; the
            // other home data is not requested again here.
            indexData(communityId);
        }

        // Left empty because initXrfreshView turns off pull-up loading and auto load-more, so no
        // load-more event is expected.
        @Override
        public void onLoadMore(boolean isSilence) {
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    };

    /**
     * The context is later cast to MainActivity in onCall, so callers must pass that activity.
     */
    public MainFragmentPresenter(IMainFragmentView iMainFragmentView, Context context, ViewCycleView item_view) {
        this.iMainFragmentView = iMainFragmentView;
       
        this.context = context;
        this.item_view = item_view;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        // Stored so the presenter keeps a reference to the view whose listener it installs.
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);//设置下拉刷新是否可用
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);//设置滚动到底部自动加载更多是否可用
        xRefreshView.setMoveForHorizontal(true);//支持横向滑动的子控件
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getCommunityList() {
        // Unlike the other requests, the community list is sent without AddRequestHeader and
        // without body parameters.
        Parameter parameter = getParameter(1000,this);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getPersonInfo() {
          // The reply (1001) stores the raw validation JSON and the phone number in preferences,
          // then asks the view to refresh the validation state.
          Parameter parameter = getParameter(1001, this);
          AddRequestHeader.addHeaderParamer(parameter);
          OKHttpImple.getInstance().execute(parameter);
    }
    
    @Override
    public void getUnreadMsg() {
        Parameter parameter = getParameter(1004, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }


	@Override
	public void indexData(String communityId) {
		// Saved before the request is sent, so a later pull-to-refresh asks for the same community
		// even if this request fails.
		this.communityId = communityId;
    	Parameter parameter = getParameter(1002, this);
    	AddRequestHeader.addHeaderParamer(parameter);
    	parameter.addBodyParameter("community", communityId);
    	OKHttpImple.getInstance().execute(parameter);
	}

	@Override
	public void loadDataDetail(String noticeId) {		
		Parameter parameter = getParameter(1003, this);
		AddRequestHeader.addHeaderParamer(parameter);
		// The reply (1003) is parsed as a CommunityAnBean and opens the detail view through
		// goDetail.
		parameter.addBodyParameter("noticeId", noticeId);
		OKHttpImple.getInstance().execute(parameter);			
	}

	@Override
	public void productlist() {	
	}
	
	

	@Override
	public void getHeadline(String communityId) {
		Parameter parameter = getParameter(1006, this);
		AddRequestHeader.addHeaderParamer(parameter);
		
		// Sends a fixed code value together with the community id.
		parameter.addBodyParameter("code", "communityNews");
		parameter.addBodyParameter("community", communityId);
		OKHttpImple.getInstance().execute(parameter);				
		
	}
	
	//小区公告
	@Override
	public void loadNoticeData() {
		
		Parameter parameter = getParameter(1007, this);
		AddRequestHeader.addHeaderParamer(parameter);
		 // Both body values are fixed strings, and no community parameter is sent. The reply is
		 // handled in the 1007 branch of onCall.
		 parameter.addBodyParameter("noticeCategoryId","265908d322224c31aac8537587b23fa6");
		 parameter.addBodyParameter("appType", "yezhuApp");
		OKHttpImple.getInstance().execute(parameter);	
	}
	
	@Override
	public void getImageResouce() {
		// The reply (1008) is grouped by category in initImage and saved to preferences.
		Parameter parameter = getParameter(1008, this);
		AddRequestHeader.addHeaderParamer(parameter);
		OKHttpImple.getInstance().execute(parameter);	
	}

	@Override
	public <T> void onCall(ResponseBean<T> onCall) {
		// The base class handles the reply first, then this method picks a branch by the request
		// number. An id with no matching branch is ignored.
		super.onCall(onCall);
		if(onCall.getId() == 1000){
			// The bean is cast to String here; an empty string skips the whole branch, so fillData
			// is not called.
			String str = (String) onCall.getBean();
			if(!StringUtil.isEmpty(str)){
				Type communityBeanTypeToken = new TypeToken<ArrayList<PinyinCommunityBean>>() {
				}.getType();
				communityList = new Gson().fromJson(str, communityBeanTypeToken);
				
				// Turns the letter groups into one flat list sorted by pinyin. See loadLetterView.
				sourceDateList = loadLetterView(communityList);				
				
				//上次选择小区信息，通过Sp
				CommunityBean communityBean = ((MainActivity)context).loadCommunityInfo();
				
				// The first community is written as the default, and then overwritten by the entry
				// whose id matches the previously saved community. For example, with list [A,B,C]
				// and saved B, B is stored; with saved Z, which is not in the list, A stays.
				if(sourceDateList != null && sourceDateList.size() > 0){					
					//记录默认小区
					SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_currentSelectCommunityString", new Gson().toJson(sourceDateList.get(0)));
					
					if (communityBean != null) {
						for(int i = 0 ; i < sourceDateList.size(); i++){
							if(communityBean.getId().equals(sourceDateList.get(i).getId())){
								//保存本次选择的小区
								SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_currentSelectCommunityString", new Gson().toJson(sourceDateList.get(i)));
							}
						}
					}
					
				}
				
				// fillData runs even when the flattened list is empty, as long as the reply string
				// was not empty.
				iMainFragmentView.fillData(sourceDateList);
			}
		}else if(onCall.getId() == 1001){
			String str = (String) onCall.getBean();
			if(!StringUtil.isEmpty(str)){
				// The raw JSON is saved before it is parsed, so it is stored even if reading the
				// phone field fails afterwards.
				SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "validateCommunityString", str);//全局保存小区验证信息
                Type validateBeanType = new TypeToken<ValidatePersonInfo>(){}.getType();
                ValidatePersonInfo validatePersonInfo = new Gson().fromJson(str, validateBeanType);
                String phone = validatePersonInfo.phoneJson.getPhone();
                //保存默认手机号
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_phone", phone);
			}

			// This runs whether or not the reply was empty, using whichever community MainActivity
			// has saved. With none saved, the view is not told anything.
			MainActivity mainActivity = (MainActivity)context;
			CommunityBean mCommunityBean = mainActivity.loadCommunityInfo();
			if(mCommunityBean != null){
				String cid = mCommunityBean.getId();
				iMainFragmentView.updateCommunityValidateState(cid);
			}
			
	        		     
		}else if(onCall.getId() == 1002){
			
			String str = (String) onCall.getBean();			
			if(!StringUtil.isEmpty(str)){
				Type type = new TypeToken<IndexDataBean>(){}.getType();
				IndexDataBean bean = new Gson().fromJson(str, type);
				if(bean != null){
					iMainFragmentView.setIndexData(bean);					  
				}	
			}
		}else if(onCall.getId() == 1003){
			
			Type personInfoType = new TypeToken<CommunityAnBean>(){}.getType();
			// Uses toString() on the bean instead of a String cast, and skips the empty-string
			// check that the other branches make.
			CommunityAnBean bean = new Gson().fromJson(onCall.getBean().toString(), personInfoType);
			if (bean != null) {
				iMainFragmentView.goDetail(bean);
			}
			
		}else if(onCall.getId() == 1004){
			
			String str = (String) onCall.getBean();
			if(!StringUtil.isEmpty(str)){
				Type newType = new TypeToken<NewBean>(){}.getType();
				NewBean bean = new Gson().fromJson(str, newType);
				iMainFragmentView.initNews(bean);	
			}
			
		}else if(onCall.getId() == 1005){
			
			// Same parsing pattern as the other list replies: a non-empty string becomes an
			// ArrayList of beans, which goes to initGoodsData.
			String str = (String) onCall.getBean();
			if(!StringUtil.isEmpty(str)){
				Type advertiseBeanType = new TypeToken<ArrayList<GoodsBean>>(){}.getType();
				ArrayList<GoodsBean> advertiseBean = new Gson().fromJson(str, advertiseBeanType);
				iMainFragmentView.initGoodsData(advertiseBean);
			}
			
		}else if(onCall.getId() == 1006){
			String str = (String) onCall.getBean();
			if(!StringUtil.isEmpty(str)){
				Type advertiseBeanType = new TypeToken<ArrayList<TopBean>>(){}.getType();
				ArrayList<TopBean> advertiseBean = new Gson().fromJson(str, advertiseBeanType);
			}
		}else if (onCall.getId() == 1007){
			// This reply is cast straight to a list instead of being parsed from a string, to
			// match the bean class named in the noticeList field's @HttpRespon. The view only
			// hears about a non-empty list.
			List<CommunityAnBean> list = (List<CommunityAnBean>) onCall.getBean();
			if (list != null && list.size() > 0) {
				iMainFragmentView.initHeadLine(list);
			}
		}else if(onCall.getId() == 1008){
			  String str = (String) onCall.getBean();
			  if (!StringUtil.isEmpty(str)) {
				
			        Type imageResouceType = new TypeToken<ArrayList<ImageResouce>>(){}.getType();
			        // The parsed list may be null, which initImage accepts.
			        ArrayList<ImageResouce> list = new Gson().fromJson(str, imageResouceType);
			        initImage(list);
			  }
		}
	}
	
	/**
	 * Sorts the image beans by their category code. Seven exact codes each get their own map keyed
	 * by imageKey, where a later bean with the same key replaces an earlier one. Code a006 goes
	 * into a flat list. Any code containing b00 goes into a sublist, one per distinct code. Beans
	 * matching none of these are dropped. After that, three JSON strings are written to
	 * preferences and the view is told to reload.
	 */
	private void initImage(ArrayList<ImageResouce> list) {
		Map<String,Map<String,ImageResouce>> imageMap = new HashMap<>();
		Map<String,ImageResouce> meMap = new HashMap<>();//我
		Map<String,ImageResouce> mainMap = new HashMap<>();//便民
		Map<String,ImageResouce> manageMap = new HashMap<>();//管家
		Map<String, ImageResouce> levelManageMap = new HashMap<>();//二级管家
		Map<String, ImageResouce> healthMap = new HashMap<>();//健康
		Map<String, ImageResouce> lifeMap = new HashMap<>();//生活
		Map<String, ImageResouce> levelLifeMap = new HashMap<>();//二级生活
		ArrayList<ImageResouce> financialList = new ArrayList<>();//理财
		ArrayList<ArrayList<ImageResouce>> levelFinancialList = new ArrayList<>();//二级理财
		// A null list still leads to the writes below, so the stored image data is replaced by
		// empty maps and lists.
		if (list != null) {
			for(int i = 0; i < list.size(); i++){
				  ImageResouce bean = list.get(i);
				  // The exact codes are compared first, and the looser contains("b00") test runs
				  // only after all of them have failed.
				  if("a001".equals(bean.getCategoryCode())){
					 meMap.put(bean.getImageKey(), bean);
					 continue;
				  }else if("a002".equals(bean.getCategoryCode())){
					  mainMap.put(bean.getImageKey(), bean);
					  continue;
				  }else if("a003".equals(bean.getCategoryCode())){
					  manageMap.put(bean.getImageKey(), bean);
					  continue;
				  }else if("a0033".equals(bean.getCategoryCode())){
					  levelManageMap.put(bean.getImageKey(), bean);
					  continue;
				  }else if("a004".equals(bean.getCategoryCode())){
					  healthMap.put(bean.getImageKey(), bean);
					  continue;
				  }else if("a005".equals(bean.getCategoryCode())){
					  lifeMap.put(bean.getImageKey(), bean);
					  continue;
				  }else if("a0055".equals(bean.getCategoryCode())){
					  levelLifeMap.put(bean.getImageKey(), bean);
					  continue;
				  }else if("a006".equals(bean.getCategoryCode())){
					  financialList.add(bean);
					  continue;
				  }else if(bean.getCategoryCode().contains("b00")){
						  //二级理财列表，按分类代码分组
						  boolean isExist = false;
						  // Looks for an existing sublist whose first bean has the same code. For
						  // codes b001, b002, b001 arriving in that order, the result is
						  // [[b001,b001],[b002]]. Each sublist holds a single code, so at most one
						  // matches.
						  for (int j = 0; j < levelFinancialList.size(); j++) {
							  ArrayList<ImageResouce> list1 = levelFinancialList.get(j);
							  if (list1 != null && list1.size() > 0 &&  bean.getCategoryCode().equals(list1.get(0).getCategoryCode())) {
								  //存在的情况下，添加到同一个集合中
								  levelFinancialList.get(j).add(bean);
								  isExist = true;
							  }
						  }
						  // A code seen for the first time starts a new sublist at the end, so the
						  // groups keep the order in which codes first appear.
						  if (! isExist) {//不存在时，新建一个集合
							  ArrayList<ImageResouce> bean1 = new ArrayList<>();
							  bean1.add(bean);
							  levelFinancialList.add(bean1);
						  }
				  }
			}
		}
		// The outer map uses the same category codes as keys, so whatever reads the saved JSON
		// looks up each category by its code.
		imageMap.put("a001", meMap);
		imageMap.put("a002", mainMap);
		imageMap.put("a003", manageMap);
		imageMap.put("a0033", levelManageMap);
		imageMap.put("a004", healthMap);
		imageMap.put("a005", lifeMap);
		imageMap.put("a0055", levelLifeMap);
		SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_financialImageResouce", new Gson().toJson(financialList).toString());
		SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_level_financialImageResouce", new Gson().toJson(levelFinancialList).toString());
		SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_imageResouce", new Gson().toJson(imageMap).toString());
		// The view is notified only after all three preferences are written, so anything it reads
		// from them is already up to date.
		iMainFragmentView.initImage();
	}

	/**
     * 将按字母分组的小区数据展开并按拼音排序
     *
     * @param date 按字母分组的小区数据
     */
    private ArrayList<CommunityBean> loadLetterView(ArrayList<PinyinCommunityBean> date ) {
        // 放置排序后的数据
        sourceDateList.clear();
        // Precondition: date and each group's getList() are non-null. Each inner item becomes one
        // CommunityBean whose sort letter is its group's idx. For example, groups A:[x,y] and
        // B:[z] give three beans with letters A, A and B before the sort.
        for (int i = 0; i < date.size(); i++) {
            for (int j = 0; j < date.get(i).getList().size(); j++) {
                CommunityBean sortModel = new CommunityBean();
                sortModel.setSortLetters(date.get(i).getIdx());
                //小区名称
                sortModel.setName(((PinyinCommunityBean.CommunityBeanList) date.get(i).getList().get(j)).getName());
                sortModel.setId(((PinyinCommunityBean.CommunityBeanList) date.get(i).getList().get(j)).getId());
                sortModel.setAddress(((PinyinCommunityBean.CommunityBeanList) date.get(i).getList().get(j)).getAddress());
                sortModel.setLogoImageURL(((PinyinCommunityBean.CommunityBeanList) date.get(i).getList().get(j)).getLogoImageURL());

                // This appends to the field sourceDateList, which was cleared above, so entries
                // from earlier calls do not pile up.
                sourceDateList.add(sortModel);
            }
        }
        // 根据a-z进行排序
        PinyinComparator pinyinComparator = new PinyinComparator();
        // 根据a-z进行排序源数据
        Collections.sort(sourceDateList, pinyinComparator);
        // Returns the field itself after sorting with PinyinComparator, so the assignment in
        // onCall hands back the same object.
        return  sourceDateList;
    }

	/**
	 * Only delegates to the base class; errors get no screen-specific handling here.
	 */
	@Override
	public void onFalue(int action, ErrorBean errorBean) {
		super.onFalue(action, errorBean);

	}

	@Override
	public void onBefore(int action) {
		super.onBefore(action);

	}

	@Override
	public void onAfter(int action) {
		super.onAfter(action);

	}

	@Override
	public void initButton() {
		// Builds eight entries, each a key, a label and a mipmap icon, in list order. The list
		// stays local to this method.
		ArrayList<MainButtonBean> buttonList = new ArrayList<>();
        buttonList.add(new MainButtonBean("main_authentication", "房屋认证", R.mipmap.home_icon_cer));
        buttonList.add(new MainButtonBean("main_notice_info", "小区公告", R.mipmap.home_icon_ann));
        buttonList.add(new MainButtonBean("main_repair_manage", "报事报修", R.mipmap.home_icon_fix));
        buttonList.add(new MainButtonBean("main_Praise", "表扬投诉", R.mipmap.home_icon_goo));
        buttonList.add(new MainButtonBean("main_authentication", "每日签到", R.mipmap.home_icon_sig));
        buttonList.add(new MainButtonBean("main_contact_manager", "呼叫管家", R.mipmap.home_icon_arra));
        buttonList.add(new MainButtonBean("main_rent", "常用电话", R.mipmap.home_icon_pho));
        buttonList.add(new MainButtonBean("more_service", "更多服务", R.mipmap.home_icon_more));
	}

}
