/*
 * Builds and shows a full-screen, translucent purchase dialog for one order, with separate layouts
 * for landscape and portrait. The constructor stores the order's handlers, callbacks and display
 * flags through bindOrder, and show() then loads the shared nine-patch backgrounds and stacks the
 * sections into one vertical layout inside a ScrollView. That stack holds the title, product list,
 * phone number, password, captcha, phone-code, submit button, alternative payment and notice
 * sections. The pay mode from DeviceUtil.getPayType and the order's flags decide which sections
 * appear. Other classes read the entered values through the getters, swap in a fresh captcha with
 * updateOrder and drive the code button's countdown through startCountdown, enableCodeButton and
 * disableCodeButton.
 */
package mm.purchasesdk.core.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import mm.purchasesdk.core.ResultDispatcher;
import mm.purchasesdk.core.auth.AuthCodeHandler;
import mm.purchasesdk.core.message.OrderInfo2;
import mm.purchasesdk.core.message.PayCallback;
import mm.purchasesdk.core.storage.DatabaseStore;
import mm.purchasesdk.core.util.DeviceUtil;

/**
 * 购买对话框
 */
public final class PurchaseDialog2 extends BaseDialog2
{
	private final String tag = "PurchaseDialog";
	/**
	 * Context that every view is built with; the constructor casts it to Activity, so it must be
	 * an Activity.
	 */
	Context context;
	/**结果分发器*/
	ResultDispatcher dispatcher;
	/**
	 * Handler taken from the order in the constructor; it is not used within the code shown here.
	 */
	Handler uiHandler;
	/**
	 * Second handler taken from the order, also not used in the code shown here.
	 */
	Handler workHandler;
	/**订单信息*/
	OrderInfo2 order;
	/**
	 * Dialog-level callback, kept separately from the PayCallback that the constructor stores in
	 * payCallback.
	 */
	DialogCallback callback;
	/**
	 * Captcha image copied from the order by bindOrder and updateOrder; when it is null the
	 * captcha rows show a placeholder background instead.
	 */
	private Bitmap captchaBitmap;
	/**
	 * Set by bindOrder from order.needCaptcha(); show() builds a captcha row only when it is true.
	 */
	private Boolean showCaptcha = true;
	/**
	 * Product list built by the last show(): the wide layout in landscape, the vertical layout
	 * otherwise.
	 */
	View productList;
	/**
	 * Copied from UiResources.isLandscape at the start of each layout pass in show(); it picks the
	 * branch that builds the content.
	 */
	private Boolean wideLayout = false;
	
	
	DialogContent dialogContent = null;
	
	
	/**
	 * Despite its name, bindOrder sets this from order.needPassword(), and it gates the password
	 * row in show(), not the phone-code row.
	 */
	private boolean showPhoneCode = true;
	
	Drawable editBackground = null;
	/**
	 * Background shared by all three EditTexts (captcha, password and phone code); it is loaded
	 * once in show(), before any of them is built.
	 */
	Drawable editFocusBackground = null;
	/**
	 * Nine-patch background for the captcha and phone-code rows, loaded lazily in show() and kept
	 * across repeated shows.
	 */
	private Drawable infoBackground = null;
	/**
	 * Background of the product list, built from the same nine-patch image as infoBackground but
	 * as its own drawable instance.
	 */
	private Drawable listBackground = null;
	/**
	 * Background of both phone number rows, again its own drawable made from the shared info
	 * image.
	 */
	private Drawable rowBackground = null;
	/**
	 * Rounded background for the whole content; show() creates it again on every call instead of
	 * caching it.
	 */
	private Drawable dialogBackground;
	/**
	 * Background of the password row; it is a separate instance so that it keeps its own bounds
	 * when drawn.
	 */
	private Drawable passwordBackground = null;
	/**
	 * Background of the alternative-payment panel, and of the standalone entry in pay mode 1.
	 */
	private Drawable payMethodBackground = null;
	/**
	 * Normal background of the code button; enableCodeButton restores it.
	 */
	Drawable codeButtonBackground;
	/**
	 * Background that disableCodeButton sets while the button cannot be clicked.
	 */
	Drawable codeButtonPressedBackground;
	/**
	 * Button that requests a phone verification code. It is assigned only in buildPhoneCodeRow, so
	 * enableCodeButton and disableCodeButton need that row to exist.
	 */
	private Button codeButton;
	/**
	 * Created once in the constructor and passed to createSubmitButton on every show(), so each
	 * layout pass reuses the same Button instance.
	 */
	private Button payButton;
	/**支付宝图标*/
	private Bitmap alipayIcon = null;
	/**
	 * Countdown helper created in buildPhoneCodeRow. startCountdown reads it, so it is non-null
	 * only after the phone-code row has been built.
	 */
	AuthCodeHandler timer;
	
	/**验证码图片*/
	ImageView captchaView;
	/**
	 * Error text shown by updateOrder when the refreshed order carries no captcha image. It starts
	 * hidden in both captcha layouts.
	 */
	TextView refreshErrorView;
	/**验证码*/
	EditText captchaInput;
	/**支付密码*/
	EditText passwordInput;
	/**手机验证码*/
	EditText phoneCodeInput;
	/**进度条*/
	ProgressBar progressBar;
	/**
	 * Underlined link that lets the user ask for a new captcha; its click handler is attached by
	 * bindUnclearListener.
	 */
	private TextView unclearView;
	/**
	 * Root vertical layout of the current content. show() replaces it on every call, so the views
	 * from an earlier pass are dropped.
	 */
	LinearLayout contentLayout;
	/**
	 * Scroll container passed to setContentView. Landscape fills its parent, and portrait is sized
	 * to UiResources.screenWidth by screenHeight.
	 */
	private ScrollView scrollView;
	
	/**焦点控制器*/
	private View.OnFocusChangeListener focusChangeListener = new FocusChangeListener(this);
	/**触控控制器*/
	private View.OnTouchListener touchListener = new TouchListener(this);
	/**按键控制器*/
	public View.OnKeyListener keyListener = new KeyListener(this);
	/**支付点击*/
	private View.OnClickListener payClickListener = new PayClickListener(this);
  /**确认支付点击*/
  private View.OnClickListener confirmClickListener = new ConfirmClickListener(this);
	/**获取验证码点击响应*/
	private View.OnClickListener codeClickListener = new CodeClickListener(this);
	/**支付宝支付点击*/
	private View.OnClickListener altPayClickListener = new AltPayClickListener(this);
	/**
	 * Shows the phone number read from DatabaseStore in buildPhoneInputRow.
	 */
	private TextView phoneNumberView;
	/**
	 * Underlined link in buildPhoneInputRow that opens the phone-change flow through
	 * ChangePhoneClickListener.
	 */
	private TextView changePhoneView;
	

	/**
	 * 构造函数
	 */
	public PurchaseDialog2( Context context, OrderInfo2 order, PayCallback callback, DialogCallback dialogCallback )
	{
		// Theme_Translucent gives the dialog a see-through window; the base class also receives
		// the PayCallback.
		super( context, android.R.style.Theme_Translucent, callback );
		
		// The cast throws ClassCastException unless the context is an Activity.
		setOwnerActivity( (Activity)context );
		// Android needs requestFeature before any content is set; here it runs long before show()
		// calls setContentView.
		getWindow().requestFeature( Window.FEATURE_NO_TITLE );
		// Result dispatcher taken from DeviceUtil rather than passed in by the caller.
		this.dispatcher = DeviceUtil.getDispatcher( );
		this.uiHandler = order.getUiHandler();
		this.workHandler = order.getWorkHandler();
		this.payCallback = callback;
		this.callback = dialogCallback;
		this.context = context;
		// bindOrder sets showPhoneCode, showCaptcha and captchaBitmap, which show() reads later to
		// decide which rows to build.
		bindOrder( order );
		// The Button is created here so that every later show() passes the same instance to
		// createSubmitButton.
		payButton = new Button(context);
	}

	/**
	 * 开始获取验证码的倒计时
	 */
	static void startCountdown( PurchaseDialog2 dialog, View view )
	{
		// The timer is created in buildPhoneCodeRow, so this call needs that row to have been
		// built, or timer is still null.
		dialog.timer.setButton( (Button)view );
		// countdown is static, so every dialog shares it; it is reset to 60 before each new
		// countdown.
		AuthCodeHandler.countdown = 60;
		// The countdown runs on a new background thread through CountdownTask. Each call starts
		// another thread, and all of them share the one static counter.
		new Thread( new CountdownTask( dialog ) ).start();
	}

	/**
	 * 生成商品列表（竖屏）
	 * @return View 商品列表
	 */
	private View buildProductList( )
	{
		// Portrait product list. Styles are taken in the order given by getStyleOrder, and keys
		// are looked up in the styles map, so every ordered key needs a matching map entry.
		LinearLayout list = new LinearLayout( context );
		LinearLayout.LayoutParams plp = 
			new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		plp.topMargin = UiResources.gapSize;
	    plp.leftMargin = 5;
	    plp.rightMargin = 5;
	    list.setLayoutParams( plp );
		list.setOrientation( LinearLayout.VERTICAL );
		list.setPadding( 5, 0, 5, 0 );
		list.setBackgroundDrawable( listBackground );
		
		Bitmap space = UiResources.getBitmap( context, "mmiap/image/vertical/infoline.png" );
		
		HashMap<String, DialogStyle> styles = order.getDisplayInfo().getStyles( );
		ArrayList<String> orders = order.getDisplayInfo().getStyleOrder( );
		// The loop bound comes from the map size, not the order list, so the two are expected to
		// hold the same number of keys.
		int styleCount = styles.size( );
		// Layout rule: the first, second-to-last and last styles each get a full row, and the
		// styles between them are packed two per line. Example with five styles a..e: i=0 gives
		// row a; i=1 takes b and c as a pair and leaves i=2; i=3 gives row d; i=4 gives row e. The
		// result is a, bc, d, e.
		for ( int i=0; i<styleCount; ++i )
		{
			DialogStyle style = styles.get( orders.get( i ) );
			// 第一项
			if ( i == 0 )
			{
				View title = buildProductRow( style );
			    list.addView( title );
			}
			// 最后一项
			else if ( i == ( styleCount - 1 ) )
			{			
				View title = buildProductRow( style );
			    list.addView( title );
			}
			// 倒数第二项
			else if ( i == ( styleCount - 2 ) )
			{			
				View title = buildProductRow( style );
			    list.addView( title );
			}
			// 中间项
			else
			{
				// Moves the index forward inside the loop so the second style of the pair is not
				// visited again when the loop increments.
				i ++;
				DialogStyle style2 = styles.get( orders.get( i ) );
				View pair = buildProductPair( style, style2 );
				list.addView( pair );
			}
			// 添加分割线
			if ( i != ( styleCount - 1 ) )
			{
				ImageView line = buildDividerView( space );
				list.addView( line );
			}
		}
		return list;
	}
	
	/**
	 * 生成商品列表（横屏）
	 * @return View 商品列表
	 */
	private View buildWideProductList( )
	{
		// Landscape product list, with more items per line than portrait: the first two styles
		// always share a line, the last one gets a row of its own, and the middle styles are
		// grouped by how many remain.
		LinearLayout list = new LinearLayout( context );
		LinearLayout.LayoutParams plp = 
			new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		plp.topMargin = UiResources.gapSize;
	    plp.leftMargin = 5;
	    plp.rightMargin = 5;
	    list.setLayoutParams( plp );
		list.setOrientation( LinearLayout.VERTICAL );
		list.setPadding( 5, 0, 5, 0 );
		list.setBackgroundDrawable( listBackground );
		
		Bitmap space = UiResources.getBitmap( context, "mmiap/image/vertical/infoline.png" );
		
		HashMap<String, DialogStyle> styles = order.getDisplayInfo().getStyles( );
		ArrayList<String> orders = order.getDisplayInfo().getStyleOrder( );
		int styleCount = styles.size( );
		for ( int i=0; i<styleCount; ++i )
		{
			View pair = null;
			DialogStyle style = styles.get( orders.get( i ) );
			// 第一项
			if ( i == 0 )
			{
				// 一排排两个
				DialogStyle style2 = styles.get( orders.get( i + 1 ) );
				pair = buildProductPair( style, style2 );
				i ++;			
			}
			// 最后一项
			else if ( i == ( styleCount - 1 ) )
			{			
				pair = buildProductRow( style );
			}
			// 中间项
			else if ( ( styleCount - i ) > 0 )
			{
				// Counts the styles left after this one. Example with six styles a..f: i=0 pairs
				// a,b; at i=2 there are 3 left, so the default case makes a three-cell line c,d,e
				// and moves i to 4; i=5 is last, giving row f. With five styles, i=2 has 2 left,
				// so the code pairs c,d and ends with row e.
				switch( styleCount - i - 1 )
				{
				case 1:
					pair = buildProductRow( style );					
					break;
				case 2:
					i ++;
					DialogStyle style2 = styles.get( orders.get( i ) );
					pair = buildProductPair( style, style2 );
					break;
				default:
					i ++;
					DialogStyle style2_ = styles.get( orders.get( i ) );
					i ++;
					DialogStyle style3 = styles.get( orders.get( i ) );
					// Three-cell line. Each cell is a weight-1 column from buildProductCell, so
					// the three share the width equally, and all three titles use the same
					// wrap-content params object.
					LinearLayout three = new LinearLayout( context );
					LinearLayout.LayoutParams threeParams = 
						new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
					three.setPadding( 10, 5, 10, 5 );
					three.setLayoutParams( threeParams );
					LinearLayout.LayoutParams cellParams = 
						new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
					three.addView( buildProductCell( style, cellParams ) );
					three.addView( buildProductCell( style2_, cellParams ) );
					three.addView( buildProductCell( style3, cellParams ) );				
					pair = three;
				}
			}
			// Guard for the branches above that leave pair unset, so only built views are added.
			if ( pair != null )
				list.addView( pair );
				
			// 添加分割线
			if ( i != ( styleCount - 1 ) )
			{
				ImageView line = buildDividerView( space );			
				list.addView( line );
			}
		}
		return list;
	}
	
	/**
	 * 生成手机验证码输入框
	 * @return View 手机验证码输入view
	 */
	private View buildPhoneCodeRow( )
	{
		// Phone verification-code section: a padded outer panel around one horizontal line holding
		// the label, the numeric input and the request button.
		LinearLayout phoneCodeRow = new LinearLayout( context );		
		LinearLayout.LayoutParams phonelp = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );	
		phonelp.topMargin = UiResources.gapSize;
		phonelp.leftMargin = 5;
		phonelp.rightMargin = 5;
		
		phoneCodeRow.setLayoutParams( phonelp );
		phoneCodeRow.setOrientation( LinearLayout.VERTICAL );
		phoneCodeRow.setPadding( 10, 5, 10, 5 );
		phoneCodeRow.setBackgroundDrawable( infoBackground );
		
		
			
		LinearLayout phoneCodeDesc = new LinearLayout( context );
		LinearLayout.LayoutParams phoneCodeDescParam = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		phoneCodeDesc.setPadding( 10, 5, 10, 5 );
		phoneCodeDesc.setLayoutParams( phoneCodeDescParam );
		phoneCodeDesc.setGravity(Gravity.CENTER_VERTICAL);
		
		
		
		TextView descView = new TextView(context);
		descView.setText( "手机验证码:" );
		LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		descParams.rightMargin = 6;
		descParams.gravity = Gravity.CENTER_VERTICAL;
		descView.setLayoutParams(descParams);
		descView.setTextColor( -8289919 );
		descView.setTextSize( UiResources.titleTextSize );
		phoneCodeDesc.addView( descView );
	
		
		phoneCodeInput = new EditText(context);
		LinearLayout.LayoutParams phoneCodeParams;
		// Input width depends on screen density. Density up to 1 gets 30% of the screen width and
		// a fixed height of 30; up to 1.5 gets 30% width with wrapped height; above 1.5 the input
		// just wraps its content.
		if ( DeviceUtil.density <= 1 )
		{
			int phoneCodeParamWidth = (int) ( DeviceUtil.screenWidth * 0.3 );
			phoneCodeParams= new LinearLayout.LayoutParams(  phoneCodeParamWidth,30 );			
		}
		else if ( DeviceUtil.density <= 1.5 )
		{
			int phoneCodeParamWidth = (int) ( DeviceUtil.screenWidth * 0.3);
			phoneCodeParams= new LinearLayout.LayoutParams( phoneCodeParamWidth , LinearLayout.LayoutParams.WRAP_CONTENT);		
		}
		else
		{
			phoneCodeParams= new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );		
		}
		
		
		phoneCodeParams.gravity = Gravity.CENTER_VERTICAL;
		
		phoneCodeInput.setLayoutParams(phoneCodeParams);
		
		// The three inputs share one key, focus and touch listener, so the ids set below are what
		// tell them apart.
		phoneCodeInput.setOnKeyListener( keyListener );
		phoneCodeInput.setOnFocusChangeListener( focusChangeListener );
		phoneCodeInput.setOnTouchListener( touchListener );
		phoneCodeInput.setCursorVisible( true );
		phoneCodeInput.setFocusableInTouchMode( true );
		phoneCodeInput.setBackgroundDrawable( editFocusBackground );
		// The ids 0, 1 and 2 go to the captcha, password and phone-code inputs.
		phoneCodeInput.setId( 2 );
		phoneCodeInput.setHint( "验证码答案" );
		phoneCodeInput.setTextSize( UiResources.titleTextSize );
		// Number class input, so the soft keyboard offers digits.
		phoneCodeInput.setInputType( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_NORMAL );
		
		
		
		
		phoneCodeDesc.addView( phoneCodeInput );
		
		
		codeButton = new Button( context );
		LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );		
		codeButton.setGravity( Gravity.CENTER );
		// The touch listener is separate from the click listener attached further down.
		codeButton.setOnTouchListener( new CodeTouchListener(this) );
		
		
		
		LinearLayout.LayoutParams codeParameter;
		// Button size by density and orientation: density at least 2 uses 20% width with wrapped
		// height; at least 1.5 uses 30% width in landscape and 25% in portrait, with a height of
		// 30; at least 1 uses 30% or 20% width with a height of 20; below 1 uses 20% or 10% width
		// with a height of 10. Example: density 1.5 in landscape on an 800-pixel-wide screen gives
		// 240 by 30.
		if(DeviceUtil.density>=2 )
		{
			if ( UiResources.isLandscape )
			{
				int phoneCodeWidth = (int) ( DeviceUtil.screenWidth * 0.2);
				codeParameter = new LinearLayout.LayoutParams( phoneCodeWidth, LinearLayout.LayoutParams.WRAP_CONTENT );		
			}
			else
			{
				int phoneCodeWidth = (int) ( DeviceUtil.screenWidth * 0.2 );
				codeParameter = new LinearLayout.LayoutParams( phoneCodeWidth, LinearLayout.LayoutParams.WRAP_CONTENT );
			}
		}
		
		
		else if (DeviceUtil.density>=1.5 )
		{
			if (UiResources.isLandscape)
			{
				int phoneCodeWidth = (int) ( DeviceUtil.screenWidth * 0.3);
				codeParameter = new LinearLayout.LayoutParams( phoneCodeWidth, 30);			
			}
			else
			{
				int phoneCodeWidth = (int) ( DeviceUtil.screenWidth * 0.25);
				codeParameter = new LinearLayout.LayoutParams( phoneCodeWidth, 30);
			}
		}
		else if (DeviceUtil.density>=1)
		{
			if (UiResources.isLandscape)
			{
				int phoneCodeWidth = (int) ( DeviceUtil.screenWidth * 0.3);
				codeParameter = new LinearLayout.LayoutParams( phoneCodeWidth, 20);			
			}
			else
			{
				int phoneCodeWidth = (int) ( DeviceUtil.screenWidth * 0.2);
				codeParameter = new LinearLayout.LayoutParams( phoneCodeWidth, 20);
			}
		}
		else
		{
			if (UiResources.isLandscape)
			{
				int phoneCodeWidth = (int) ( DeviceUtil.screenWidth * 0.2);
				codeParameter = new LinearLayout.LayoutParams( phoneCodeWidth, 10);			
			}
			else
			{
				int phoneCodeWidth = (int) ( DeviceUtil.screenWidth * 0.1);
				codeParameter = new LinearLayout.LayoutParams( phoneCodeWidth, 10);
			}
		}
		
		
		
		codeParameter.gravity = Gravity.CENTER_VERTICAL;
		codeParameter.setMargins(2, 0, 0, 0);
		codeButton.setGravity( Gravity.CENTER );
		codeButton.setPadding( 0, 8, 0, 12 );
		codeButton.setText( "获取验证码" );
		// Text size is set in dip from UiResources.textMargin, while the other widgets use the
		// default unit with titleTextSize.
		codeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UiResources.textMargin);
		codeButton.setTextColor( Color.WHITE );
		codeButton.setLayoutParams(codeParameter);
		
		codeButton.setBackgroundDrawable( codeButtonBackground );
		codeButton.setOnClickListener( codeClickListener );
		// The timer is created before the optional automatic click below, so a countdown started
		// at that point finds it in place.
		timer = new AuthCodeHandler( this );
		phoneCodeDesc.addView( codeButton );

		// When DeviceUtil asks for an automatic code request, the click handler runs at once, just
		// as if the user had tapped the button.
		if ( DeviceUtil.isAutoRequestCode() ) 
		{
			codeClickListener.onClick( codeButton );
		}
		// Clears the flag whatever its value, so the automatic request fires at most once, on the
		// first build after it was set; later rebuilds need a tap.
		DeviceUtil.setAutoRequestCode( false );
		phoneCodeRow.addView(phoneCodeDesc);
		return phoneCodeRow;
	}

	/**
	 * 生成其他支付方式面板
	 * @return View 支付方式面板
	 */
	private View buildAltPayPanel()		
	{
		// Panel for the alternative payment method, added only in pay mode 2. It holds a prompt
		// line, a divider and the entry from buildAlipayEntry.
		LinearLayout panel = new LinearLayout( context );
		LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams( 
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		panelParams.topMargin = UiResources.gapSize;
	    panelParams.leftMargin = 5;
	    panelParams.rightMargin = 5;
	    panel.setLayoutParams( panelParams );
	    panel.setOrientation( LinearLayout.VERTICAL );
	    panel.setPadding( 10, 0, 10, 0 );
		panel.setBackgroundDrawable( payMethodBackground );
		
		
		TextView panelDesc = new TextView( context );
		LinearLayout.LayoutParams panelDescParams = new LinearLayout.LayoutParams( 
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		panelDescParams.leftMargin = 10;
		panelDescParams.topMargin = 5;
		panelDescParams.bottomMargin = 5;
		panelDesc.setLayoutParams( panelDescParams );
		panelDesc.setText( "您还可以选择：" );
		panelDesc.setTextColor( -9671572 );
		panelDesc.setTextSize( UiResources.titleTextSize );
		panel.addView( panelDesc );
		
		//分割用的
		Bitmap space = UiResources.getBitmap( context, "mmiap/image/vertical/infoline.png" );
		panel.addView( buildDividerView( space ) );
		
		panel.addView( buildAlipayEntry() );
		return panel;
	}

	/**
	 * 生成“支付宝页面支付”的view 
	 * @return View 支付宝支付入口
	 */
	private View buildAlipayEntry() 
	{
		LinearLayout alipayEntry = new LinearLayout( context );
		LinearLayout.LayoutParams alipayEntryParams = new LinearLayout.LayoutParams( 
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		// In pay mode 1 the entry is added straight to the content, so it carries its own margins,
		// padding and background. In mode 2 it sits inside the panel, which supplies those.
		if ( 1 == getPayMode( ) )
		{
			alipayEntryParams.topMargin = UiResources.gapSize;
		    alipayEntryParams.leftMargin = 5;
		    alipayEntryParams.rightMargin = 5;
			alipayEntry.setPadding( 10, 0, 10, 0 );
			alipayEntry.setBackgroundDrawable( payMethodBackground );
		}
		alipayEntry.setLayoutParams( alipayEntryParams );
		alipayEntry.setOrientation( LinearLayout.HORIZONTAL );
		
		
		// Loaded only while no icon is cached. If loading fails the field stays null, the icon is
		// left out and the next build tries again.
		if (alipayIcon == null)
		{
			alipayIcon = UiResources.getBitmap( context, "mmiap/image/vertical/icon_chifubao.png" );
		}	
		if (alipayIcon != null)
		{
			ImageView altPayIcon = new ImageView( context );
			LinearLayout.LayoutParams iconLayout = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
			
			iconLayout.leftMargin = 10;
			iconLayout.topMargin = 10;
			iconLayout.bottomMargin = 10;
			
			altPayIcon.setLayoutParams( iconLayout );
			altPayIcon.setScaleType( ImageView.ScaleType.CENTER_INSIDE );			
			altPayIcon.setImageBitmap(alipayIcon);
			
			// Only pay mode 2 makes the icon clickable; in mode 1 the entry has no click handler
			// on it.
			if ( 2 == getPayMode( ) )
				altPayIcon.setOnClickListener( altPayClickListener );		
			alipayEntry.addView( altPayIcon );	
		}	
		
		LinearLayout infoLayout = new LinearLayout( context );
		LinearLayout.LayoutParams infoLayoutParams = new LinearLayout.LayoutParams( 
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		infoLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		infoLayoutParams.leftMargin = 5;
		infoLayout.setLayoutParams( infoLayoutParams );
		infoLayout.setOrientation( LinearLayout.VERTICAL );
		infoLayout.setPadding( 5, 0, 5, 0 );
		
		
		TextView altPayView = new TextView( context );
		LinearLayout.LayoutParams altPayViewParams = new LinearLayout.LayoutParams( 
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		altPayViewParams.leftMargin = 3;
		altPayViewParams.topMargin = 5;
		altPayView.setLayoutParams( altPayViewParams );
		altPayView.setText( "支付宝页面支付" );
		altPayView.setTextColor( -16753749 );
		altPayView.setTextSize( UiResources.headerTextSize );
		// In pay mode 2 the title text gets the same handler as the icon, so either one starts the
		// alternative payment.
		if ( 2 == getPayMode( ) )
			altPayView.setOnClickListener( altPayClickListener );
		infoLayout.addView( altPayView );
		
		TextView altDesc = new TextView( context );
		LinearLayout.LayoutParams altDescParams = new LinearLayout.LayoutParams( 
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		altDescParams.leftMargin = 3;
		altDesc.setLayoutParams( altDescParams );
		altDesc.setText( "支持银行卡支付，无需登录" );
		altDesc.setTextColor( -9671572 );
		altDesc.setTextSize( UiResources.titleTextSize );
		
		infoLayout.addView( altDesc );
		alipayEntry.addView( infoLayout );
		
		return alipayEntry;
	}

	/**
	 * 根据支付类型返回支付模式，无法识别时返回-1
	 */
	static int getPayMode( )
	{
		// Pay mode comes from the first three characters of the pay type: "101" gives 1, "110"
		// gives 0, "111" gives 2, and any other prefix or a blank type gives -1. Example:
		// "1011..." gives 1. The result drives the title layout, the standalone entry in mode 1
		// and the panel in mode 2.
		int payMode = -1;
    	String payType = DeviceUtil.getPayType();
    	if (payType!= null && payType.trim().length() >0 )
    	{
    		// The prefix is cut from the untrimmed string, while the emptiness test above uses the
    		// trimmed value.
    		String mode = payType.substring(0, 3);
    		if ( mode.equals( "101" ) )
				payMode = 1;
			if ( mode.equals( "110" ) )
				payMode = 0;
			if ( mode.equals( "111" ) )
				payMode = 2;
    	}
		return payMode;
	}
	
	
	
	
	/**
	 * Password row: a label followed by a single-line, masked input that fills the rest of the
	 * row.
	 */
	private View buildPasswordRow()	
	{
		LinearLayout pwd = new LinearLayout( context );
		LinearLayout.LayoutParams pp = 
			new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		pp.topMargin = UiResources.gapSize;
	    pp.leftMargin = 5;
	    pp.rightMargin = 5;
	    pwd.setLayoutParams( pp );
	    pwd.setOrientation( LinearLayout.HORIZONTAL );
	    pwd.setBackgroundDrawable( passwordBackground );
	    pwd.setGravity( Gravity.CENTER_VERTICAL );
	    
		TextView padding = new TextView( context );
		LinearLayout.LayoutParams paddingParam = new LinearLayout.LayoutParams( 
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		paddingParam.rightMargin = 3;
		padding.setPadding( 10, 5, 10, 5);
		padding.setLayoutParams( paddingParam );
		padding.setText( "支付密码:" );
		padding.setTextColor( -8289919 );
		padding.setTextSize( UiResources.titleTextSize );
		pwd.addView( padding );
		
		passwordInput = new EditText( context );

		passwordInput.setId( 1 );
		LinearLayout.LayoutParams captchaParams;
		// Below density 1 the input gets a fixed height of 30; otherwise it wraps its content.
		if ( DeviceUtil.density < 1)
		{
			captchaParams = new LinearLayout.LayoutParams( 
				LinearLayout.LayoutParams.FILL_PARENT, 30 );
		}else
		{
			captchaParams = new LinearLayout.LayoutParams( 
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		}
		
		captchaParams.rightMargin = 4;
		passwordInput.setLayoutParams( captchaParams );
		
		passwordInput.setOnFocusChangeListener( focusChangeListener );
		passwordInput.setOnKeyListener( keyListener );
		passwordInput.setOnTouchListener( touchListener );
		passwordInput.setCursorVisible( true );
		passwordInput.setSingleLine( );
		passwordInput.setFocusableInTouchMode( true );
		// The password transformation shows dots in place of the typed characters.
		passwordInput.setTransformationMethod( PasswordTransformationMethod.getInstance( ) );
		passwordInput.setBackgroundDrawable( editFocusBackground );
		passwordInput.setHint( "请输入支付密码" );
		// TYPE_NULL gives the field no text content type, which is set after the hint and
		// transformation.
		passwordInput.setInputType( InputType.TYPE_NULL );
		pwd.addView( passwordInput );
		
		return pwd;
	}	
	
	/**
	 * 生成横屏的验证码输入行
	 * @return captchaRow 验证码输入view
	 */
	private View buildCaptchaRow()
	{
		// Landscape captcha row. Everything sits on one horizontal line: label, image, spinner,
		// error text, the refresh link, a second label, the answer input and a spacer.
		LinearLayout captchaRow = new LinearLayout( context );
		LinearLayout.LayoutParams protocolLP = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );	
		protocolLP.topMargin = UiResources.gapSize;
		protocolLP.leftMargin = 5;
		protocolLP.rightMargin = 5;
		
		captchaRow.setLayoutParams( protocolLP );
		captchaRow.setOrientation( LinearLayout.HORIZONTAL );
		captchaRow.setPadding( 10, 5, 10, 5 );
		captchaRow.setBackgroundDrawable( infoBackground );
		
		TextView descView = new TextView(context);
		descView.setText( "请输入答案:" );
		LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		descParams.rightMargin = 10;
		descParams.gravity = Gravity.CENTER_VERTICAL;
		descView.setPadding(10, 5, 0, 5);
		descView.setLayoutParams(descParams);
		descView.setTextColor( -8289919 );
		descView.setTextSize( UiResources.titleTextSize );
		captchaRow.addView( descView );
		
		captchaView = new ImageView( context );
		// The image reuses the label's layout params object, so it wraps its content and is
		// centred vertically.
		captchaView.setLayoutParams(descParams);
		
		// The order's captcha image is shown if there is one; otherwise the placeholder background
		// is shown when that asset loads.
		if( captchaBitmap != null )
		{
			captchaView.setImageBitmap( captchaBitmap );
		}else
		{
			Bitmap captchaview = UiResources.getBitmap( context, "mmiap/image/vertical/yanzhengma_bg.png" );
			if(captchaview != null )
				captchaView.setImageBitmap(captchaview);
		}
		captchaRow.addView( captchaView );
		
		progressBar = new ProgressBar(context);
		RelativeLayout.LayoutParams progressBarLP = 
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,             
		                                        RelativeLayout.LayoutParams.WRAP_CONTENT);		
		
		progressBarLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(progressBarLP);
		progressBar.setIndeterminate(true);
		
		// In landscape the spinner starts hidden, whereas the portrait row starts with it visible;
		// updateOrder hides it in both cases.
		progressBar.setVisibility( View.GONE );
		captchaRow.addView( progressBar );
		
		refreshErrorView = new TextView(context);
		LinearLayout.LayoutParams refreshErrorLP = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,                                         
		                                        LinearLayout.LayoutParams.WRAP_CONTENT);
		refreshErrorView.setLayoutParams(refreshErrorLP);
		refreshErrorView.setGravity( Gravity.CENTER );
		refreshErrorView.setVisibility( View.GONE );
		refreshErrorView.setText( "刷新失败，请重试" );
		refreshErrorView.setTextColor(Color.RED);
		captchaRow.addView( refreshErrorView );
		
		unclearView = new TextView(context);
		LinearLayout.LayoutParams unclearParam = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		unclearParam.rightMargin = 10;
		unclearParam.gravity = Gravity.CENTER_VERTICAL;
		unclearView.setLayoutParams(unclearParam);
		unclearView.setPadding( 1, 1, 1, 1 );
		unclearView.setText( Html.fromHtml( "<u>看不清</u>" ) );
		unclearView.setTextSize( UiResources.titleTextSize );
		unclearView.setTextColor( -16776961 );
		
		// Must run after unclearView is assigned just above, because the helper reads the field.
		bindUnclearListener();
		
		captchaRow.addView( unclearView );
		
		
		TextView captchaDescView = new TextView(context);
		captchaDescView.setText( "请输入答案:" );
		LinearLayout.LayoutParams captchaDescParams = new LinearLayout.LayoutParams( 0, LinearLayout.LayoutParams.WRAP_CONTENT, 1 );
		captchaDescParams.leftMargin = 10;
		captchaDescParams.rightMargin = 4;
		captchaDescParams.gravity = Gravity.CENTER_VERTICAL;
		// This label uses descParams, so it wraps its content and takes no share of the weighted
		// space.
		captchaDescView.setLayoutParams(descParams);
		captchaDescView.setTextColor( -8289919 );
		captchaDescView.setTextSize( UiResources.titleTextSize );
		captchaRow.addView( captchaDescView );
		
		captchaInput = new EditText( context );
		// The input and the blank spacer after it both have weight 1, so they split the width left
		// over on the line equally.
		captchaInput.setLayoutParams( new LinearLayout.LayoutParams( 0, LinearLayout.LayoutParams.WRAP_CONTENT, 1) );
		
		captchaInput.setOnKeyListener( keyListener );
		captchaInput.setOnFocusChangeListener( focusChangeListener );
		captchaInput.setOnTouchListener( touchListener );
		captchaInput.setFocusableInTouchMode( true );
		captchaInput.setBackgroundDrawable( editFocusBackground );
		captchaInput.setId( 0 );
		captchaInput.setHint( "验证码答案" );
		captchaInput.setInputType( InputType.TYPE_NUMBER_VARIATION_NORMAL );
 
		
		captchaRow.addView( captchaInput );
		
		
		TextView blank = new TextView(context);
		LinearLayout.LayoutParams blankParams = new LinearLayout.LayoutParams( 0, LinearLayout.LayoutParams.WRAP_CONTENT, 1 );

		blank.setLayoutParams(blankParams);
		captchaRow.addView( blank );
		
		
		LinearLayout subViewInput = new LinearLayout( context );
		LinearLayout.LayoutParams subViewInputParam = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		subViewInput.setPadding( 10, 5, 10, 5 );
		subViewInput.setLayoutParams( subViewInputParam );
		
		return captchaRow;
		
	}
	
	/**
	 * 生成竖屏的验证码输入区域
	 * @return captchaRow 验证码输入view
	 */
	private View buildVerticalCaptchaRow()
	{
		// Portrait captcha area with two lines: the first holds the label, image, spinner, error
		// text and refresh link, and the second holds the answer label, the input and a spacer.
		LinearLayout captchaRow = new LinearLayout( context );
		LinearLayout.LayoutParams captchaRowLP = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		captchaRowLP.topMargin = UiResources.gapSize;
		captchaRowLP.leftMargin = 5;
		captchaRowLP.rightMargin = 5;
		
		captchaRow.setLayoutParams( captchaRowLP );
		captchaRow.setOrientation( LinearLayout.VERTICAL );
		captchaRow.setPadding( 10, 5, 10, 5 );
		captchaRow.setBackgroundDrawable( infoBackground );
		
		LinearLayout captchaDesc = new LinearLayout( context );
		LinearLayout.LayoutParams captchaDescParam = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		captchaDesc.setPadding( 10, 5, 10, 5 );
		captchaDesc.setLayoutParams( captchaDescParam );
		
		TextView descView = new TextView(context);
		descView.setText( "验证码:" );
		LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		descParams.rightMargin = 6;
		descParams.gravity = Gravity.CENTER_VERTICAL;
		descView.setLayoutParams(descParams);
		descView.setTextColor( -8289919 );
		descView.setTextSize( UiResources.titleTextSize );
		captchaDesc.addView( descView );
		captchaRow.addView( captchaDesc );
		
		captchaView = new ImageView( context );
		captchaView.setLayoutParams(descParams);
		
		if( captchaBitmap != null )
		{
			captchaView.setImageBitmap( captchaBitmap );
		}else
		{
			Bitmap captchaview = UiResources.getBitmap( context, "mmiap/image/vertical/yanzhengma_bg.png" );
			if(captchaview != null )
				captchaView.setImageBitmap(captchaview);
		}
		captchaDesc.addView( captchaView );
		
		// The small spinner style is used here, and it starts visible until updateOrder shows the
		// image or the error.
		progressBar = new ProgressBar( context, null, android.R.attr.progressBarStyleSmall );
		RelativeLayout.LayoutParams progressBarLP = 
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,             
		                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
		progressBarLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(progressBarLP);
		progressBar.setIndeterminate(true);
		progressBar.setVisibility( View.VISIBLE );
		captchaDesc.addView( progressBar );
		
		refreshErrorView = new TextView(context);
		LinearLayout.LayoutParams refreshErrorLP = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,                                         
		                                        LinearLayout.LayoutParams.WRAP_CONTENT);
		refreshErrorView.setLayoutParams(refreshErrorLP);
		refreshErrorView.setGravity( Gravity.CENTER );
		refreshErrorView.setVisibility( View.GONE );
		refreshErrorView.setText( "刷新失败，请重试" );
		refreshErrorView.setTextColor(Color.RED);
		captchaDesc.addView( refreshErrorView );
		
		unclearView = new TextView(context);
		LinearLayout.LayoutParams unclearParam = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		unclearParam.gravity = Gravity.CENTER_VERTICAL;
		unclearView.setLayoutParams(unclearParam);
		unclearView.setPadding( 1, 1, 1, 1 );
		unclearView.setText( Html.fromHtml( "<u>看不清</u>" ) );
		unclearView.setTextSize( UiResources.titleTextSize );
		unclearView.setTextColor( -16776961 );
		
		// Same wiring as in the landscape row; unclearView has just been replaced, so the listener
		// goes on the new view.
		bindUnclearListener();
		
		captchaDesc.addView( unclearView );
		
		LinearLayout answerRow = new LinearLayout( context );
		LinearLayout.LayoutParams answerRowParam = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		answerRow.setPadding( 10, 5, 10, 5 );
		answerRow.setLayoutParams( answerRowParam );
		
		TextView answerDescView = new TextView(context);
		answerDescView.setText( "请输入答案:" );
		LinearLayout.LayoutParams answerDescParams = new LinearLayout.LayoutParams( 0, LinearLayout.LayoutParams.WRAP_CONTENT, 1 );
		answerDescParams.rightMargin = 6;
		answerDescParams.gravity = Gravity.CENTER_VERTICAL;
		// This label also uses the wrapping descParams, so in the answer line only the input and
		// the spacer share the weighted space.
		answerDescView.setLayoutParams(descParams);
		answerDescView.setTextColor( -8289919 );
		answerDescView.setTextSize( UiResources.titleTextSize );
		answerRow.addView( answerDescView );
		
		captchaInput = new EditText( context );
		// Below density 1 the input gets a fixed height of 30 and keeps its weight of 1.
		if ( DeviceUtil.density < 1 )
		{
			captchaInput.setLayoutParams( new LinearLayout.LayoutParams( 0, 30, 1 ) );
		}
		else
		{
			captchaInput.setLayoutParams( new LinearLayout.LayoutParams( 0, LinearLayout.LayoutParams.WRAP_CONTENT, 1 ) );
		}
		
		captchaInput.setOnKeyListener( keyListener );
		captchaInput.setOnFocusChangeListener( focusChangeListener );
		captchaInput.setOnTouchListener( touchListener );
		captchaInput.setCursorVisible( true );
		captchaInput.setFocusableInTouchMode( true );
		captchaInput.setBackgroundDrawable( editFocusBackground );
		captchaInput.setId( 0 );
		captchaInput.setHint( "验证码答案" );
		captchaInput.setInputType( InputType.TYPE_NUMBER_VARIATION_NORMAL );
		answerRow.addView( captchaInput );
		
		TextView blank = new TextView(context);
		blank.setLayoutParams( new LinearLayout.LayoutParams( 0, LinearLayout.LayoutParams.WRAP_CONTENT, 1 ) );
		answerRow.addView( blank );
		
		captchaRow.addView( answerRow );
		
		return captchaRow;
	}
	
	private void bindUnclearListener ()
	{
		// Each call attaches a new listener to whichever refresh link was built last.
		unclearView.setOnClickListener(new UnclearClickListener( this ));
	}
	
	/**
	 * Read-only row showing the phone number from the order's display info. show() uses it when a
	 * number is known and no restore is in progress.
	 */
	private View buildPhoneNumberRow()
	{
		LinearLayout phoneNumber = new LinearLayout( context );
		phoneNumber.setOrientation( LinearLayout.HORIZONTAL );
		LinearLayout.LayoutParams pp = 
			new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		pp.topMargin = UiResources.gapSize;
	    pp.leftMargin = 5;
	    pp.rightMargin = 5;
		phoneNumber.setLayoutParams( pp );
		phoneNumber.setGravity( Gravity.CENTER_VERTICAL );
		phoneNumber.setBackgroundDrawable( rowBackground );
		
	    
		TextView padding = new TextView( context );
		LinearLayout.LayoutParams paddingParam = new LinearLayout.LayoutParams( 
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		paddingParam.rightMargin = 3;
		padding.setPadding( 10, 10, 10, 10);
		padding.setLayoutParams( paddingParam );
		padding.setText( "手机号码:" );
		padding.setTextColor( -8289919 );
		padding.setTextSize( UiResources.titleTextSize );
		phoneNumber.addView( padding );
		
		TextView product = new TextView( context );

		product.setTextSize( UiResources.titleTextSize );
		LinearLayout.LayoutParams productParam = new LinearLayout.LayoutParams( 
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		
		product.setLayoutParams( productParam );
		// The number comes from the order's display info, not from the local store used by
		// buildPhoneInputRow.
		product.setText( order.getDisplayInfo().getPhoneNumber() );
		product.setTextColor( -16777216 );
		phoneNumber.addView( product );
		
		return phoneNumber;
		
	}
	
	/**
	 * Row used when no phone number is known or a restore is in progress. Despite its name it
	 * shows the number kept in DatabaseStore as plain text and offers a change link, not an
	 * editable field.
	 */
	private View buildPhoneInputRow()
	{
		LinearLayout phoneNumber = new LinearLayout( context );
		
		LinearLayout.LayoutParams pp = 
			new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		pp.topMargin = UiResources.gapSize;
	    pp.leftMargin = 5;
	    pp.rightMargin = 5;
		phoneNumber.setLayoutParams( pp );
		phoneNumber.setOrientation( LinearLayout.VERTICAL );
		phoneNumber.setPadding( 10, 5, 10, 5 );
		phoneNumber.setBackgroundDrawable( rowBackground );
		
		LinearLayout phoneDesc = new LinearLayout( context );
		LinearLayout.LayoutParams phoneDescParam = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		phoneDesc.setPadding( 10, 5, 10, 5 );
		phoneDesc.setLayoutParams( phoneDescParam );
		phoneDesc.setGravity(Gravity.CENTER_VERTICAL);
		
		TextView descView = new TextView(context);
		descView.setText( "请输入手机号码:" );
		LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		descParams.rightMargin = 6;
		descParams.gravity = Gravity.CENTER_VERTICAL;
		descView.setLayoutParams(descParams);
		descView.setTextColor( -8289919 );
		descView.setTextSize( UiResources.titleTextSize );
		phoneDesc.addView( descView );
		
		phoneNumberView = new TextView(context);
		LinearLayout.LayoutParams phoneNumParams;
		if (DeviceUtil.density < 1)
		{
			phoneNumParams = new LinearLayout.LayoutParams( 
					LinearLayout.LayoutParams.WRAP_CONTENT, 30 );
		}
		else
		{
			phoneNumParams = new LinearLayout.LayoutParams( 
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		}
		phoneNumParams.gravity = Gravity.CENTER_VERTICAL;
		phoneNumberView.setLayoutParams(phoneNumParams);
		phoneNumberView.setCursorVisible( true );
		
		// A new DatabaseStore is created on every build to read the stored phone number.
		DatabaseStore dbs = new DatabaseStore(context);
		phoneNumberView.setText( dbs.getPhoneNum( ) );
		phoneNumberView.setTextColor( -16777216 );
		phoneNumberView.setTextSize( UiResources.titleTextSize );
		phoneDesc.addView( phoneNumberView );
		
		changePhoneView = new TextView(context);
		LinearLayout.LayoutParams changePhoneParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		changePhoneView.setLayoutParams(changePhoneParams);
		changePhoneView.setPadding(15, 1, 1, 1);
		changePhoneView.setText(Html.fromHtml( "<u>更改</u>" ));
		changePhoneView.setTextSize( UiResources.titleTextSize );
		changePhoneView.setTextColor( -16776961 );
		changePhoneView.setOnClickListener( new ChangePhoneClickListener(this) );
		phoneDesc.addView( changePhoneView );
		
		phoneNumber.addView(phoneDesc);
		return phoneNumber;
	}
	
	/**
	 * Notice box whose link label comes from DeviceUtil.getNoticeLabel(). show() passes the
	 * order's notice URL as the argument, so that URL picks the branch below.
	 */
	private View buildAgreementView(String text)
	{
		LinearLayout messageBody = new LinearLayout( context );
		LinearLayout.LayoutParams mbLP = 
			new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		messageBody.setOrientation( LinearLayout.VERTICAL );
			mbLP.leftMargin = 10;
			mbLP.rightMargin = 10;
			mbLP.topMargin = 10;
			mbLP.bottomMargin = 10;
		messageBody.setLayoutParams( mbLP );
		messageBody.setBackgroundDrawable( BackgroundFactory.createNoticeBackground( ) );
		messageBody.setPadding( 6, 6, 6, 6 );
		
		/**生成信息内容*/
		TextView content = new TextView( context );
		
		String linkText = DeviceUtil.getNoticeLabel();
		// With no text, the label is shown as plain, non-clickable text.
		if (text == null || text.trim().length() == 0)
		{
			text = linkText;
			content.setText( text );
		}
		else
		{
			// Otherwise the label is wrapped in an anchor to the order's notice URL.
			// LinkMovementMethod is needed for the link to respond to taps.
			content.setText( Html.fromHtml( "<a href=\"" + order.getNoticeUrl() + "\">" + linkText + "</a> " ));
			content.setMovementMethod( LinkMovementMethod.getInstance( ) );
		}
		content.setLineSpacing( 1.0f, 1.3f );
		content.setTextSize( UiResources.titleTextSize );
		content.setTextColor( -8289919 );
		messageBody.addView( content );	
		return messageBody;
	}
	
	/**
	 * Two products side by side. Each half is a weight-1 column holding the title and a scrolling
	 * single-line message, so both halves get equal width.
	 */
	private View buildProductPair( DialogStyle style1, DialogStyle style2 )
	{		// 产品孔格
		LinearLayout pair = new LinearLayout( context );
		LinearLayout.LayoutParams pairParams = new LinearLayout.LayoutParams( 
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		
		pair.setPadding( 10, 5, 10, 5 );
		pair.setLayoutParams( pairParams );
		
		LinearLayout product1 = new LinearLayout( context );
		LinearLayout.LayoutParams productParams1 = new LinearLayout.LayoutParams( 
				0, LinearLayout.LayoutParams.WRAP_CONTENT, 1 );
		product1.setOrientation( LinearLayout.HORIZONTAL );
		product1.setLayoutParams( productParams1 );
		
		TextView title = new TextView( context );
		title.setText( style1.title );
		LinearLayout.LayoutParams titleParams1 = new LinearLayout.LayoutParams( 
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		titleParams1.rightMargin = 3;
		title.setLayoutParams( titleParams1 );
		title.setTextColor( style1.textColor );
		title.setTextSize( UiResources.titleTextSize );
		product1.addView( title );
		
		ProductItemView product = new ProductItemView(context);
		product.setTextSize( UiResources.titleTextSize );
		LinearLayout.LayoutParams productParams = new LinearLayout.LayoutParams( 
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		
		product.setLayoutParams( productParams );
		product.setText( style1.message );
		
		product.setSingleLine( );
		product.setEllipsize( TextUtils.TruncateAt.valueOf( "MARQUEE" ) );
		// A repeat limit of -1 makes the marquee repeat indefinitely. The message text takes its
		// colour from the style's backgroundColor field, while the title uses textColor.
		product.setMarqueeRepeatLimit( -1 );
		product.setTextColor( style1.backgroundColor );
		product1.addView( product );
		pair.addView( product1 );
		
		LinearLayout product2 = new LinearLayout( context );
		LinearLayout.LayoutParams productParams2 = new LinearLayout.LayoutParams( 
				0, LinearLayout.LayoutParams.WRAP_CONTENT, 1 );
		product2.setOrientation( LinearLayout.HORIZONTAL );
		product2.setLayoutParams( productParams2 );
		
		TextView title2 = new TextView( context );
		// Reuses the first title's layout params object, so both titles keep the same margin.
		title2.setLayoutParams( titleParams1 );
		title2.setText( style2.title );
		title2.setTextColor( style2.textColor );
		title2.setTextSize( UiResources.titleTextSize );
		product2.addView( title2 );
		
		ProductItemView productItem2 = new ProductItemView(context);
		LinearLayout.LayoutParams productItem2Params = new LinearLayout.LayoutParams( 
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		
		productItem2.setLayoutParams( productItem2Params );
		productItem2.setTextSize( UiResources.titleTextSize );
		productItem2.setSingleLine( true );
		productItem2.setSingleLine( );
		
		productItem2.setEllipsize( TextUtils.TruncateAt.valueOf( "MARQUEE" ) );
		productItem2.setMarqueeRepeatLimit( -1 );			
		
		productItem2.setText( style2.message );
		productItem2.setTextColor( style2.backgroundColor );
		product2.addView( productItem2 );
		pair.addView( product2 );
		
		return pair;
	}
	
	/**
	 * A single product on a full-width line: the title, then the scrolling message in the style's
	 * backgroundColor.
	 */
	private View buildProductRow( DialogStyle style )			// 产品孔格
	{
		LinearLayout productRow = new LinearLayout( context );
		LinearLayout.LayoutParams productRowParams = new LinearLayout.LayoutParams( 
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		productRow.setOrientation( LinearLayout.HORIZONTAL );
		productRow.setPadding( 10, 5, 10, 5 );
		productRow.setLayoutParams( productRowParams );
		
		TextView title = new TextView( context );
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams( 
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		titleParams.rightMargin = 3;
		title.setLayoutParams( titleParams );
		title.setText( style.title );
		title.setTextColor( style.textColor );
		title.setTextSize( UiResources.titleTextSize );
		productRow.addView( title );
			
		ProductItemView product = new ProductItemView(context);
		LinearLayout.LayoutParams productParams = new LinearLayout.LayoutParams( 
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );	
		product.setTextSize( UiResources.titleTextSize );
		product.setLayoutParams( productParams );
		product.setText( style.message );
		product.setSingleLine( );
		product.setEllipsize( TextUtils.TruncateAt.valueOf( "MARQUEE" ) );
		product.setMarqueeRepeatLimit( -1 );
		product.setTextColor( style.backgroundColor );
		productRow.addView( product );
		
		return productRow;
	}
	
	/**
	 * One third of a three-cell line. The caller passes the title's layout params, and the cell
	 * itself has weight 1.
	 */
	private LinearLayout buildProductCell( DialogStyle style, LinearLayout.LayoutParams params )			// 产品孔格
	{
		LinearLayout product = new LinearLayout( context );
		LinearLayout.LayoutParams productParams = new LinearLayout.LayoutParams( 
				0, LinearLayout.LayoutParams.WRAP_CONTENT, 1 );
		
		product.setOrientation( LinearLayout.HORIZONTAL );
		product.setLayoutParams( productParams );
		
		TextView product_title = new TextView( context );
		product_title.setText( style.title );
		product_title.setLayoutParams( params );
		product_title.setTextColor( style.textColor );
		product_title.setTextSize( UiResources.titleTextSize );
		product.addView( product_title );
		
		ProductItemView product_text = new ProductItemView(context);
		LinearLayout.LayoutParams productItemParams = 
			new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		product_text.setLayoutParams( productItemParams );
		product_text.setTextSize( UiResources.titleTextSize );
		product_text.setSingleLine( true );
		product_text.setText( style.message );
		
		product_text.setSingleLine( );
		product_text.setEllipsize( TextUtils.TruncateAt.valueOf( "MARQUEE" ) );
		product_text.setMarqueeRepeatLimit( -1 );
		
		product_text.setTextColor( style.backgroundColor );
		product.addView( product_text );
		
		return product;
	}

	/**
	 * Divider that uses the bitmap as a background, so its height follows the image. When the
	 * bitmap is null the view is added with no background.
	 */
	private ImageView buildDividerView( Bitmap space )			// 分割线view
	{
		ImageView line = new ImageView( context );
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams( 
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		line.setLayoutParams( lineParams );
		
		if ( space != null )
		{
			// One BitmapDrawable is created on the first call and then shared by every divider in
			// the dialog.
			if ( lineBackground == null )
			{
				lineBackground = new BitmapDrawable( space );
			}
			line.setBackgroundDrawable( lineBackground );
		}
		return line;
	}

	/**
	 * Shared divider drawable, created lazily by buildDividerView.
	 */
	private Drawable lineBackground;
	@Override
	public final void show( )
	{	
		// prepare() in the base dialog runs before any drawables or views are built.
		prepare();
		
		/**图片赋值*/
		if ( editBackground == null )
		{
			Bitmap editbg = UiResources.getBitmap( context, "mmiap/image/vertical/editbg.9.png" );
			if ( editbg != null )
			{
				// The nine-patch chunk holds the stretch data compiled into the .9.png. The
				// drawable is built from it with an empty padding Rect.
				byte[] chunk = editbg.getNinePatchChunk( );
				NinePatch.isNinePatchChunk( chunk );
				editBackground = new NinePatchDrawable( editbg, chunk, new Rect( ), null );
			}
		}
		if ( editFocusBackground == null )
		{
			Bitmap editFocusbg = UiResources.getBitmap( context, "mmiap/image/vertical/editbg_a.9.png" );
			if ( editFocusbg != null )
			{
				byte[] chunk = editFocusbg.getNinePatchChunk( );
				NinePatch.isNinePatchChunk( chunk );
				editFocusBackground = new NinePatchDrawable( editFocusbg, chunk, new Rect( ), null );
			}
		}
		
		if ( infoBackground == null )
		{
			Bitmap flatbg = UiResources.getBitmap( context, "mmiap/image/vertical/infobg.9.png" );
			if ( flatbg != null )
			{
				byte[] chunk = flatbg.getNinePatchChunk( );
				NinePatch.isNinePatchChunk( chunk );
				infoBackground = new NinePatchDrawable( flatbg, chunk, new Rect( ), null );
			}
		}
		
		if ( rowBackground == null )
		{
			Bitmap flatbg = UiResources.getBitmap( context, "mmiap/image/vertical/infobg.9.png" );
			if ( flatbg != null )
			{
				byte[] chunk = flatbg.getNinePatchChunk( );
				NinePatch.isNinePatchChunk( chunk );
				rowBackground = new NinePatchDrawable( flatbg, chunk, new Rect( ), null );
			}
		}
		
		if ( passwordBackground == null )
		{
			Bitmap flatbg = UiResources.getBitmap( context, "mmiap/image/vertical/infobg.9.png" );
			if ( flatbg != null )
			{
				byte[] chunk = flatbg.getNinePatchChunk( );
				NinePatch.isNinePatchChunk( chunk );
				passwordBackground = new NinePatchDrawable( flatbg, chunk, new Rect( ), null );
			}
		}
		
		if ( listBackground == null )
		{
			Bitmap listbg = UiResources.getBitmap( context, "mmiap/image/vertical/infobg.9.png" );
			if ( listbg != null )
			{
				byte[] chunk = listbg.getNinePatchChunk( );
				NinePatch.isNinePatchChunk( chunk );
				listBackground = new NinePatchDrawable( listbg, chunk, new Rect( ), null );
			}
		}
		
		
		// Rounded background using cornerSize for every corner, rebuilt on each show().
		dialogBackground = createBackground( cornerSize, cornerSize, cornerSize, cornerSize, -2828840 );
		
		if ( payMethodBackground == null )
		{
			Bitmap listbg = UiResources.getBitmap( context, "mmiap/image/vertical/infobg.9.png" );
			if ( listbg != null )
			{
				byte[] chunk = listbg.getNinePatchChunk( );
				NinePatch.isNinePatchChunk( chunk );
				payMethodBackground = new NinePatchDrawable( listbg, chunk, new Rect( ), null );
			}
		}
		
		if ( codeButtonBackground == null )
		{
			Bitmap buttonBg = UiResources.getBitmap( context, "mmiap/image/vertical/get_verificationcode.9.png" );
			if ( buttonBg != null )
			{
				byte[] chunk = buttonBg.getNinePatchChunk( );
				NinePatch.isNinePatchChunk( chunk );
				codeButtonBackground = new NinePatchDrawable( buttonBg, chunk, new Rect( ), null );
			}
		}
		
		if ( codeButtonPressedBackground == null )
		{
			Bitmap pressedBg = UiResources.getBitmap( context, "mmiap/image/vertical/get_verificationcode_press.9.png" );
			if ( pressedBg != null )
			{
				byte[] chunk = pressedBg.getNinePatchChunk( );
				NinePatch.isNinePatchChunk( chunk );
				codeButtonPressedBackground = new NinePatchDrawable( pressedBg, chunk, new Rect( ), null );
			}
		}
		
		
		// Orientation is read at show() time; the two branches build the same sections in the same
		// order, differing in margins, captcha layout, product list layout and ScrollView sizing.
		wideLayout = UiResources.isLandscape;
		if ( wideLayout )		//横向的布局和纵向的布局区分开 来
		{
			contentLayout = new LinearLayout(context);
			LinearLayout.LayoutParams content = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT );
			content.setMargins( 10, 10, 10, 10 );
			contentLayout.setOrientation( LinearLayout.VERTICAL );
			contentLayout.setLayoutParams( content );

			//加载apptitle
			if ( 1 != getPayMode( ) )
			{
				contentLayout.addView( createTitleView( context ) );
				contentLayout.addView( createCloseView( context, payClickListener ) );
			}
			else
			{
				contentLayout.addView( createTitleWithClose( context, payClickListener ) );	
			}
			
			productList = buildWideProductList();

			contentLayout.addView( productList );
			
			// A known phone number with no restore in progress gives the read-only row; otherwise
			// the row from local storage with the change link is used.
			if(DeviceUtil.hasPhoneNumber() && !DeviceUtil.isRestoring()  )
			{
				contentLayout.addView(buildPhoneNumberRow());
			}
			else 
			{
				contentLayout.addView(buildPhoneInputRow());
			}
			
			
			
			//生成密码输入
			if( showPhoneCode )
			{				
				contentLayout.addView( buildPasswordRow() );	
			}

			
			if( showCaptcha )
			{
				contentLayout.addView( buildCaptchaRow() );
			}
			
			// In pay mode 1 the alternative entry goes above the phone-code row and the submit
			// button.
			if ( 1 == getPayMode() )
			{
				contentLayout.addView( buildAlipayEntry( ) );
			}
			
			
			// The phone-code row appears when a code is required, when no phone number is known,
			// or when a restore is in progress. Building it may fire the automatic code request.
			if(true == DeviceUtil.needPhoneCode() || !DeviceUtil.hasPhoneNumber() || DeviceUtil.isRestoring() )
			{
				contentLayout.addView( buildPhoneCodeRow() );    //生成手机验证码的布局
			}
			
			
			contentLayout.addView( createSubmitButton( payButton, confirmClickListener, "确 认 支 付" ) );
			
			// In pay mode 2 the alternative payment panel goes below the submit button.
			if ( 2 == getPayMode( ) )
			{
				contentLayout.addView( buildAltPayPanel() );
			}
			
			// The notice text and URL are copied into DeviceUtil on every show(). The notice box
			// is added only when the text is non-blank, while its link is built from the URL.
			String url = order.getNoticeText();
			DeviceUtil.setNoticeText(url);
			
			DeviceUtil.setNoticeUrl(order.getNoticeUrl());
			if ( url!= null && url.trim().length()!=0)
			{
				contentLayout.addView( buildAgreementView(order.getNoticeUrl()) );
			}
			
			contentLayout.addView( createFooterView( context ) );
			
			scrollView = new ScrollView( context );
			LinearLayout.LayoutParams scrollViewLP = 
				new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			scrollView.setLayoutParams( scrollViewLP );
			scrollView.setFillViewport( true );
			// The rounded background goes on the content layout, not the ScrollView, so the area
			// around the content stays translucent.
			contentLayout.setBackgroundDrawable( dialogBackground );
			scrollView.addView( contentLayout );
			setContentView( scrollView );					
		}
		else
		{
			contentLayout = new LinearLayout(context);
			LinearLayout.LayoutParams content = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT );
			
			contentLayout.setOrientation( LinearLayout.VERTICAL );
			
			contentLayout.setLayoutParams( content );

			//加载apptitle
			if ( 1 != getPayMode( ) )
			{
				contentLayout.addView( createTitleView( context ) );
				contentLayout.addView( createCloseView( context, payClickListener ) );
			}
			else
			{
				contentLayout.addView( createTitleWithClose( context, payClickListener ) );	
			}
			
	
			productList = buildProductList();

			contentLayout.addView( productList );
			
			if ( DeviceUtil.hasPhoneNumber() && !DeviceUtil.isRestoring() )
			{
				contentLayout.addView ( buildPhoneNumberRow() );
			}
			else 
			{
				contentLayout.addView ( buildPhoneInputRow() );
			}
			
			
			
			//生成密码输入
			if ( showPhoneCode )
			{				
				contentLayout.addView( buildPasswordRow() );	
			}

			
			if ( showCaptcha )
			{
				contentLayout.addView( buildVerticalCaptchaRow() );
			}
			
			if ( 1 == getPayMode() )
			{
				contentLayout.addView( buildAlipayEntry( ) );
			}
			
			
			if ( true == DeviceUtil.needPhoneCode() || !DeviceUtil.hasPhoneNumber() || DeviceUtil.isRestoring() )
			{
				contentLayout.addView( buildPhoneCodeRow() );    //生成手机验证码的布局
			}
			
			
			contentLayout.addView( createSubmitButton( payButton, confirmClickListener, "确 认 支 付" ) );
			
			if ( 2 ==  getPayMode( ) )
			{
				contentLayout.addView( buildAltPayPanel() );
			}
			
			String url = order.getNoticeText();
			DeviceUtil.setNoticeText(url);
			
			DeviceUtil.setNoticeUrl(order.getNoticeUrl());
			if ( url!= null && url.trim().length() != 0)
			{
				contentLayout.addView( buildAgreementView(order.getNoticeUrl()) );
			}
			
			contentLayout.addView( createFooterView( context ) );
			
			// In portrait the ScrollView is sized explicitly to the screen dimensions from
			// UiResources and centred, rather than filling its parent.
			LinearLayout.LayoutParams scrollViewLP = 
				new LinearLayout.LayoutParams( UiResources.screenWidth, UiResources.screenHeight);
			scrollViewLP.gravity = Gravity.CENTER;
			scrollView = new ScrollView( context );
			scrollView.setLayoutParams( scrollViewLP );
			scrollView.setFillViewport( true );
			contentLayout.setBackgroundDrawable( dialogBackground );
			
			scrollView.addView( contentLayout );
			setContentView( scrollView );			
		}
		
		// With cancelable off, the back key cannot close the dialog, so the close and pay controls
		// are the way out.
		setCancelable( false );
		super.show();
	}

	/**
	 * 获取填写的验证码答案
	 */
	public final String getCaptchaAnswer( )
	{
		// Returns an empty string when no captcha row was built (showCaptcha was false), so
		// callers never receive null.
		return captchaInput == null ? "": captchaInput.getText( ).toString( );
	}
	
	/**
	 * Must run before show(), because it sets the flags that choose the rows; the constructor
	 * calls it.
	 */
	public final void bindOrder( OrderInfo2 order )
	{
		this.order = order;
		showPhoneCode = order.needPassword( );
		captchaBitmap = order.getCaptchaBitmap( );	
		showCaptcha = order.needCaptcha( );
	}
	
	/**
	 * Swaps in a refreshed order and updates the captcha views built last. A null captcha image
	 * hides both the spinner and the image and shows the error text; otherwise the new image is
	 * shown. It needs a captcha row to exist, because it dereferences captchaView, progressBar and
	 * refreshErrorView.
	 */
	public final void updateOrder( OrderInfo2 order )
	{
		this.order = order;
		captchaBitmap = this.order.getCaptchaBitmap( );	
		if ( this.order == null || this.order.getCaptchaBitmap() == null )
		{
			progressBar.setVisibility( View.GONE );
			refreshErrorView.setVisibility( View.VISIBLE );
			captchaView.setVisibility( View.GONE );
		}else
		{
			captchaView.setImageBitmap( captchaBitmap );
			progressBar.setVisibility( View.GONE );
			refreshErrorView.setVisibility( View.GONE );
			captchaView.setVisibility( View.VISIBLE );
		}
	}
	
	/**
	 * 获取填写的支付密码
	 */
	public final String getPassword( )
	{
		// Empty string when no password row was built.
		return passwordInput == null ? "": passwordInput.getText( ).toString( );
	}
	
	/**
	 * Makes the code button respond again and restores its normal background; it needs
	 * buildPhoneCodeRow to have run.
	 */
	public final void enableCodeButton()
	{
		codeButton.setClickable(true);
		codeButton.setBackgroundDrawable( codeButtonBackground );
	}
	
	public final void disableCodeButton()
	{
		// Turns off clicks and shows the pressed background, for use while a countdown is running.
		codeButton.setClickable(false);
		codeButton.setBackgroundDrawable( codeButtonPressedBackground );
	}
	
	/**
	 * 获取填写的手机验证码
	 */
	public final String getPhoneCode()
	{
		// Empty string when no phone-code row was built.
		return phoneCodeInput != null ? phoneCodeInput.getText().toString():"";
	}
	
	@Override
	public final void dismiss()
	{
		super.dismiss();
	}

	@Override
	protected final void onStop()
	{
		super.onStop();
	}
}
