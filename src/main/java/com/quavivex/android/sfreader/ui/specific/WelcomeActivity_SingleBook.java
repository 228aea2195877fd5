/*
 * Startup screen: onCreate shows the layout with an optional cached background, then dbsOnCreate
 * starts a first-launch thread and a progress thread, restores a stored login into EntityCache and
 * starts an update-check thread, after which score upload, broadcast, hot-search and push-tag work
 * begins. The static DBS_ID links the steps: getDownloadInfo sets it from the bundled book's
 * metadata and firstLoginForDbs later looks up the download record by it, so the metadata must be
 * read first. Static helpers copy a raw resource to storage, sync push tags and fetch update info;
 * gotoMainDbs ends the screen by opening MainActivity.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.quavivex.android.app.AbsContextActivity;
import com.quavivex.android.app.BaseApplication;
import com.quavivex.android.app.EntityCache;
import com.quavivex.android.reader.data.BookSubjectClassification;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.dao.UserInfoPrefs;
import com.quavivex.android.sfreader.entity.DownloadInfo;
import com.quavivex.android.sfreader.entity.TagPair;
import com.quavivex.android.sfreader.entity.UserInfo2;
import com.quavivex.android.sfreader.model.bookShelf.BroadcastAdvertisementModel;
import com.quavivex.android.sfreader.model.contentinfo.ScoreUploadModel;
import com.quavivex.android.sfreader.model.search.SearchKeyWordModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.presenter.DownloadPresenterLeyue;
import com.quavivex.android.sfreader.ui.basereader_leyue.ShareParams;
import com.quavivex.android.sfreader.util.AppConfig;
import com.quavivex.android.sfreader.util.DeviceIdUtils;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.sfreader.util.WelcomeImageCache;
import com.quavivex.android.update.UpdateInfo;
import com.quavivex.android.util.CryptoUtils;
import com.quavivex.android.util.Logger2;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import gueei.binding.observables.IntegerObservable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

/**
 * 启动欢迎页 
 */
public class WelcomeActivity_SingleBook extends AbsContextActivity
{
    public static final String TAG = WelcomeActivity_SingleBook.class.getSimpleName();
    
    /**
     * 打开的dbs单本数据对应的dbsID
     */
	public static String DBS_ID = "";
    /**
     * Download record for DBS_ID, filled by firstLoginForDbs; it is null until then or when no
     * record exists.
     */
    private DownloadInfo mDownloadInfo;
    /**
     * Share parameters built from mDownloadInfo by getBook; stays null when no record was found.
     */
    private ShareParams book;

    /**进度条进度*/
    public final IntegerObservable bProgress 		= new IntegerObservable(0);
	/**进度条最大值*/
    public final IntegerObservable bProgressMax 	= new IntegerObservable(100);
    
    private ScoreUploadModel mUploadModel;
    
    /**
     * Push tags filled by initTags; as a TreeSet, its ordering and duplicate removal follow
     * TagPair's ordering.
     */
    private TreeSet<TagPair> umengUserTags =new TreeSet<TagPair>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setAndBindRootView(R.layout.welcome_page, this);
        		
		//设置欢迎页背景图
		Drawable image = WelcomeImageCache.getWelcomeImageDrawable();
		// Without a cached welcome image, the layout's own background stays.
		if (image != null){
			View localView =  findViewById(R.id.lLayout_welcome);
			localView.setBackgroundDrawable(image);
		}
		// Starts the book setup threads and the login restore before the network models below are
		// started.
		dbsOnCreate();
		
		mUploadModel = new ScoreUploadModel();
		mUploadModel.start("ANDROID_LOGIN", DeviceIdUtils.getDeviceUniqueId(this));
		//获取广播弹出信息
		BroadcastAdvertisementModel mBroadAdsModel = new BroadcastAdvertisementModel();
		mBroadAdsModel.start();
		//获取热门搜索词
		new SearchKeyWordModel().start();
		//初始化友盟标签
		initTags();
		// Runs after initTags so the tag set is already filled when it is sent.
		setDefaultUserTag();
		//在logCat中输出友盟deviceToken
		String deviceToken = UmengRegistrar.getRegistrationId(this);
		Logger2.logErrorWithTag(TAG,"device_token = "+deviceToken); 
    }
    
    @Override
    protected void onDestroy() {
    	// Releases the shared UserPrefs instance before the base class tears the activity down.
    	UserPrefs.getInstance(this).release();
    	super.onDestroy();
    }
    
    private void initTags(){
    	//添加是否登录的默认标签
    	if(UserPrefs.getInstance(this).isLoggedIn()){
    		// Logged-in users get the registered-user value of the login tag pair, and everyone
    		// else gets the guest value.
    		umengUserTags.add(new TagPair("已注册用户", "游客", "已注册用户"));
    	}else{
    		umengUserTags.add(new TagPair("已注册用户", "游客", "游客"));
    	}
    	//添加性别的默认标签
    	umengUserTags.add(new TagPair("男", "女", "男"));
    	//添加Android平台的默认标签
    	umengUserTags.add(new TagPair("android平台", "ios平台", "android平台"));
    }
    
    /**
     * Sends this activity's default tag set through addTag.
     */
    private void setDefaultUserTag(){
    	addTag(umengUserTags, this);
    }
	/**
     * 添加用户标签到友盟服务器上去
     * @param tags
     * @param context
     */
    public static void addTag(TreeSet<TagPair> tags,Context context){
    	// Null tags are ignored; onAppStart is called for every non-null request, but the sync
    	// task runs only when the push agent is registered, so tags sent before registration are
    	// not queued here.
    	if(tags!=null){
    		PushAgent pushAgent = PushAgent.getInstance(context);
        	pushAgent.onAppStart();
        	if(pushAgent.isRegistered() ){
        		new TagSyncTask(tags, pushAgent).execute(null,null,null);
        	}
    	}
    }
    
    /**
     * 删除用户标签,向友盟服务器删除
     */
    public static void deleteTag(ArrayList<String> tags,Context context){
    	// Same checks as addTag, removing the named tags through TagRemoveTask instead.
    	if(tags!=null){
    		PushAgent pushAgent = PushAgent.getInstance(context);
        	pushAgent.onAppStart();
        	if(pushAgent.isRegistered() ){
        		new TagRemoveTask(tags, pushAgent).execute(null,null,null);
        	}
    	}
    }

    /**
     * Starts the first-launch thread and the progress thread, restores the saved login on this
     * thread, then starts the update check; the two threads run alongside the rest of onCreate.
     */
    private void dbsOnCreate() {
    	addDbsNativeBook();
    	startDbs();
    	autoLogin();
    	runUpdateThread();
    }

	/**
	 * 拷贝epub文件到sd卡
	 * @param context
	 * @param raw
	 * @param epubPath
	 */
	public static void copyFileToSDCard(Context context, int raw, String epubPath){
		InputStream localInputStream=null;
		FileOutputStream localFileOutputStream =null;
		try
		{
			localInputStream = context.getResources().openRawResource(raw);
			byte[] bytes = new byte[localInputStream.available()];
			localInputStream.read(bytes);
			File downloadFile = new File(AppConfig.downloadDir);
			// Creates the download directory if it is missing; the file written is epubPath, which
			// is not checked against that directory.
			if(!downloadFile.exists()){
				downloadFile.mkdirs();
			}
			File file = new File(epubPath);
			localFileOutputStream = new FileOutputStream(file);
			localFileOutputStream.write(bytes);
		}
		catch(IOException e)
		{
			// Errors are printed and swallowed, so the caller gets no signal of failure.
			e.printStackTrace();
		}finally{
			try
			{
				// Closes the output before the input; each one is null when its open step never
				// ran.
				if (localFileOutputStream!=null) {
					localFileOutputStream.close();
				}
				if (localInputStream!=null) {
					localInputStream.close();
				}
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
	}
    
	/**
	 * 读取单本元数据信息
	 * @param assetName
	 * @return
	 */
    public static DownloadInfo getDownloadInfo(String assetName){
    	DownloadInfo info = null;
    	InputStream is = null;
    	try {
    		is = MyAndroidApplication.getInstance().getAssets().open(assetName);
			byte[] lenght = new byte[is.available()];
			is.read(lenght);
			Gson gson = new Gson();
			// Parses the asset as UTF-8 JSON into a DownloadInfo; an IOException leaves info null.
			info = gson.fromJson(new String(lenght,"UTF-8"), DownloadInfo.class);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Only a parsed record is completed: contentId "123" gives filePath downloadDir +
		// "123.epub", the stored key is decrypted and DBS_ID becomes "123"; on failure, DBS_ID
		// keeps its previous value.
		if (info!=null) {
			info.timestamp = System.currentTimeMillis();
			info.filePath = AppConfig.downloadDir+info.contentId+".epub";
			info.state = 6;
			info.secretKey = CryptoUtils.decrypt(info.secretKey);
			DBS_ID = info.contentId;
		}
		return info;
    }
    
	/**
	 * 自动登录
	 */
	private void autoLogin() {
		// Rebuilds the saved account from preferences and caches it only when a login is stored;
		// otherwise EntityCache is left untouched.
		UserPrefs prefs = UserPrefs.getInstance(this);
		if (prefs.isLoggedIn()) {

			UserInfo2 userInfo2 = new UserInfo2();
			userInfo2.setUserId(UserPrefs.getInstance(this).getUserId());
			userInfo2.setAccount(UserPrefs.getInstance(this).getAccount());
			// The source is read straight from the preferences and defaults to null.
			userInfo2.setSource(UserPrefs.getInstance(this).getPreferences().getString("user_source", null));
			userInfo2.setNickName(UserPrefs.getInstance(this).getNickName());
			userInfo2.setMobile(UserPrefs.getInstance(this).getMobile());
			userInfo2.setEmail(UserPrefs.getInstance(this).getEmail());
			EntityCache.initialize();
			EntityCache.saveUserInfo(userInfo2);
		}
	}

    public void runUpdateThread(){
		// Runs CheckClientUpdateRunnable on a new thread so the work stays off the UI thread.
		Thread mThread = new Thread(new CheckClientUpdateRunnable(this));
		mThread.start();
    }
    
    /**
     * 获取客户端更新信息
     */
    public static void checkClientUpdate(Context context){
    	UpdateInfo updateInfo = null;
    	try
		{
			// On NewsException, updateInfo stays null.
			updateInfo = ApiProcess4Leyue.getInstance().getUpdateInfo();
		} catch (NewsException e)
		{
			e.printStackTrace();
		}
    	// Only a received record has its br tags turned into newlines and is logged.
    	if(updateInfo!=null){
    		updateInfo.setUpdateMessage(filterBrString(updateInfo.getUpdateMessage()));
    		Logger2.logFileWithTag(TAG,"updateInfo:"+updateInfo.toString());
    	}
    	// Stores the result, null included, so each check replaces the cached update info.
    	EntityCache.initialize();
		EntityCache.saveUpdateInfo(updateInfo);
    }
    /**
     * 字符串 替换 换行
     * @param strs
     * @return
     */
	private static String filterBrString(String strs) {
		Logger2.logInfoWithTag("pinotao", strs);
		// Literal replacement: "a<br/>b" becomes "a\nb", while other forms such as "<br>" stay as
		// they are.
		return strs.replaceAll("<br/>", "\n");
	}
    
    /**
     * Fetches recommended subjects and stores the memo of the first subject with type "4" in user
     * info preferences; a null list or a NewsException leaves the stored value unchanged.
     */
    final void getBookCityRecommendedSubjectInfo() {
    	try {
    		ArrayList<BookSubjectClassification> recommSubject = ApiProcess4Leyue.getInstance().getRecommendedSubjects();
    		if (recommSubject == null) return;
    		for (BookSubjectClassification subject : recommSubject){
    			if (!subject.getType().equals("4")) continue;
    				String memo = subject.getMemo();
    				if (!TextUtils.isEmpty(memo)) {
    					//缓存数据
    					SharedPreferences.Editor editor = UserInfoPrefs.getInstance(getApplicationContext()).getPreferencesEditor();
    					editor.putString("tag_BookCityRecommendedSubject_memo", memo);
    					editor.commit();
    				}
    				// Stops at the first type-4 subject even when its memo is empty, so later
    				// type-4 subjects are never checked.
    				break;
    		}
		} catch (NewsException e) {
			e.printStackTrace();
		}
    }

	/**
	 * 添加dbs缺省本
	 */
	private void addDbsNativeBook() {
		Thread mThread = new Thread(new FirstLaunchRunnable(this));
		mThread.start();
	}

	/**
	 * 上传用户新安装app信息
	 */
	final void uploadNewUserInfo() {
		// Sends a new-install analytics event with the app name, device id and package name.
		HashMap<String, String> appInfo = new HashMap<String, String>();
		appInfo.put("appName", getResources().getString(R.string.app_name));
		appInfo.put("moblieImei",	DeviceIdUtils.getDeviceId2(WelcomeActivity_SingleBook.this));
		appInfo.put("appPackage", BaseApplication.getInstance().getPackageName());
		MobclickAgent.onEvent(this, "upload_new_user_app_soure",appInfo);
	}
	
	/**
	 * 上传用户启动app信息
	 */
	private void uploadLaunchAppInfo() {
		// Same fields as uploadNewUserInfo, sent under the launch event id.
		HashMap<String, String> appInfo = new HashMap<String, String>();
		appInfo.put("appName", getResources().getString(R.string.app_name));
		appInfo.put("moblieImei", DeviceIdUtils.getDeviceId2(WelcomeActivity_SingleBook.this));
		appInfo.put("appPackage", BaseApplication.getInstance().getPackageName());
		MobclickAgent.onEvent(this, "upload_user_launch_app_soure", appInfo);
	}
	
	/**
	 * 读取dbs下载信息并生成书籍对象
	 */
	final void firstLoginForDbs(){
		// Depends on DBS_ID having already been set by getDownloadInfo.
		mDownloadInfo = DownloadPresenterLeyue.getDownloadByKey(DBS_ID);
		getBook(mDownloadInfo);
	}
	
    private void getBook(DownloadInfo downloadInfo){
    	// A null record leaves book as it was; the file path is carried in the summary field.
    	if (downloadInfo!=null) {
    		book = new ShareParams();
    		book.setSummary(downloadInfo.filePath);
    		book.setBookId(downloadInfo.contentId);
    		book.setShareUrl(downloadInfo.shareUrl);
    		book.setBookType(downloadInfo.bookType);
    		book.setShareTitle(downloadInfo.shareTitle);
    		book.setShareContent(downloadInfo.shareContent);
    		book.setBookName(downloadInfo.bookName);
		    book.setAuthor(downloadInfo.author);
		    book.setCover(downloadInfo.cover);
		    book.setTip(downloadInfo.tip);
    	}
	}
    
    
	private void startDbs(){
		new DbsProgressThread(this).start();
	}
	
	final void gotoMainDbs(){
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		// Finishes so that going back from MainActivity does not return to the welcome screen.
		finish();
	}

}
