/*
 * Builds and shows a translucent purchase dialog that lists the order's product entries and shows
 * the stored phone number or a phone input. Below these it shows either a code row or an
 * already-purchased notice, then a submit button and a tip box. show() is the entry point: it
 * lazily loads nine-patch backgrounds into fields, then assembles a vertical LinearLayout inside a
 * ScrollView. UiResources.isLandscape and a three-character prefix of DeviceUtil.getConfigFlags()
 * choose the title bar and how product entries are grouped into rows. The phoneBought flag, read
 * during show(), decides between the code row and the purchased notice and how the submit button
 * is styled and wired. Listener objects made in the constructor receive this dialog and reach the
 * views that show() stores in its package-private fields.
 */
package mm.purchasesdk.core.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils.TruncateAt;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import mm.purchasesdk.core.ResultDispatcher;
import mm.purchasesdk.core.message.OrderInfo2;
import mm.purchasesdk.core.message.PayCallback;
import mm.purchasesdk.core.storage.DatabaseStore;
import mm.purchasesdk.core.util.DeviceUtil;

/**
 * Extends BaseDialog2, which supplies the cornerRadius, confirmButtonBackground and payCallback
 * members and the builders createTitleView, createCloseView, createTitleWithClose and
 * createRoundedBackground used by show(); createSubmitButton overrides the base version.
 */
public final class PurchaseDialog extends BaseDialog2 {
    /**
     * One BitmapDrawable built from the divider line image on the first createDivider call that
     * gets a non-null bitmap, then reused for every later divider.
     */
    private Drawable dividerDrawable;
    LinearLayout phoneRow;
    private ScrollView scrollView;
    private Drawable scrollBackground;
    LinearLayout contentLayout;
    LinearLayout noticeLayout;
    LinearLayout buttonLayout;
    public boolean dismissed;
    Drawable editFocusedBackground;
    private boolean initialized;
    LinearLayout tipLayout;
    DialogCallback actionHandler;
    /**
     * Read by show() and createSubmitButton(): when true the purchased notice replaces the code
     * row, and the submit button gets the confirm background plus click and touch listeners. It
     * has to be set before show() to take effect.
     */
    public boolean phoneBought;
    EditText codeInput;
    LinearLayout codeRowLayout;
    public View.OnKeyListener keyListener;
    ResultDispatcher controller;
    private View.OnClickListener clickListener;
    private Boolean pending;
    /**
     * Overwritten from UiResources.isLandscape on each show(); true selects the layout with the
     * configurable title bar and the pair/triple product grid.
     */
    private Boolean useScrollLayout;
    DialogContent pendingTask;
    private Drawable extraBackground;
    private Drawable spareBackground;
    private Bitmap cachedBitmap;
    private View.OnFocusChangeListener focusListener;
    Drawable editBackground;
    private Drawable infoBackground;
    TextView phoneLinkView;
    private TextView codeLinkView;
    private Drawable listBackground;
    Context context;
    View.OnClickListener submitListener;
    Handler mainHandler;
    EditText phoneInput;
    private Drawable rowBackground;
    Button submitButton;
    View productListView;
    TextView phoneNumberView;
    private Drawable buttonBackground;
    private View.OnTouchListener touchListener;
    OrderInfo2 productOrder;
    private final String tag = "PurchaseDialog";
    /**
     * Filled from DatabaseStore in the constructor; a null or empty value makes the phone row show
     * phoneInput instead of phoneLinkView.
     */
    String phoneNumber = "";
    Handler backgroundHandler;

    /**
     * The context must be an Activity because it is cast for setOwnerActivity; any other Context
     * throws ClassCastException. The listener objects are created before any view exists and
     * capture this dialog, so their view fields are still null until show() has built the layout.
     */
    public PurchaseDialog(Context context, Handler backgroundHandler, Handler mainHandler, ResultDispatcher controller, OrderInfo2 productOrder, PayCallback payCallback, DialogCallback webDialogs) {
        super(context, android.R.style.Theme_Translucent, payCallback);
        this.pending = Boolean.valueOf(true);
        this.initialized = true;
        this.phoneBought = false;
        this.dismissed = false;
        this.useScrollLayout = Boolean.valueOf(false);
        this.pendingTask = null;
        this.editBackground = null;
        this.editFocusedBackground = null;
        this.infoBackground = null;
        this.listBackground = null;
        this.rowBackground = null;
        this.extraBackground = null;
        this.spareBackground = null;
        this.buttonBackground = null;
        this.cachedBitmap = null;
        this.focusListener = new FocusBackgroundListener(this);
        this.touchListener = new TouchActionListener(this);
        this.keyListener = new KeyClearListener(this);
        this.clickListener = new CloseClickListener(this);
        this.submitListener = new SubmitClickListener(this);
        setOwnerActivity((Activity) context);
        // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before content is set, which
        // happens later in show().
        getWindow().requestFeature(1);
        this.controller = controller;
        this.mainHandler = mainHandler;
        this.backgroundHandler = backgroundHandler;
        // The stored number is read once here, so a number saved after construction is not shown
        // until a new dialog is built.
        this.phoneNumber = new DatabaseStore(context).getPhoneNum();
        this.context = context;
        this.payCallback = payCallback;
        this.productOrder = productOrder;
        // This single Button instance is handed to createSubmitButton on each show() rather than a
        // new one being made there.
        this.submitButton = new Button(context);
        this.actionHandler = webDialogs;
    }

    @Override
    public final void show() {
        prepare();
        // Each background is loaded only while its field is null, so a second show() reuses the
        // drawables from the first. A missing image leaves the field null, and the views given
        // that field end up with no background.
        if (this.editBackground == null) {
            Bitmap bitmap = UiResources.getBitmap(this.context, "mmiap/image/vertical/editbg.9.png");
            if (bitmap != null) {
                byte[] chunk = bitmap.getNinePatchChunk();
                NinePatch.isNinePatchChunk(chunk);
                // The bitmap's nine-patch chunk tells NinePatchDrawable which regions stretch; the
                // empty Rect gives zero padding.
                this.editBackground = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
            }
        }
        if (this.editFocusedBackground == null) {
            Bitmap bitmap = UiResources.getBitmap(this.context, "mmiap/image/vertical/editbg_a.9.png");
            if (bitmap != null) {
                byte[] chunk = bitmap.getNinePatchChunk();
                NinePatch.isNinePatchChunk(chunk);
                this.editFocusedBackground = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
            }
        }
        if (this.infoBackground == null) {
            Bitmap bitmap = UiResources.getBitmap(this.context, "mmiap/image/vertical/infobg.9.png");
            if (bitmap != null) {
                byte[] chunk = bitmap.getNinePatchChunk();
                NinePatch.isNinePatchChunk(chunk);
                this.infoBackground = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
            }
        }
        // rowBackground, extraBackground, listBackground and spareBackground come from the same
        // image as infoBackground, but each field holds its own drawable instance.
        if (this.rowBackground == null) {
            Bitmap bitmap = UiResources.getBitmap(this.context, "mmiap/image/vertical/infobg.9.png");
            if (bitmap != null) {
                byte[] chunk = bitmap.getNinePatchChunk();
                NinePatch.isNinePatchChunk(chunk);
                this.rowBackground = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
            }
        }
        if (this.extraBackground == null) {
            Bitmap bitmap = UiResources.getBitmap(this.context, "mmiap/image/vertical/infobg.9.png");
            if (bitmap != null) {
                byte[] chunk = bitmap.getNinePatchChunk();
                NinePatch.isNinePatchChunk(chunk);
                this.extraBackground = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
            }
        }
        if (this.listBackground == null) {
            Bitmap bitmap = UiResources.getBitmap(this.context, "mmiap/image/vertical/infobg.9.png");
            if (bitmap != null) {
                byte[] chunk = bitmap.getNinePatchChunk();
                NinePatch.isNinePatchChunk(chunk);
                this.listBackground = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
            }
        }
        // Rebuilt on every show(), unlike the lazily loaded nine-patches, with the same
        // cornerRadius on all four corners.
        this.scrollBackground = createRoundedBackground(this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, -2828840);
        if (this.spareBackground == null) {
            Bitmap bitmap = UiResources.getBitmap(this.context, "mmiap/image/vertical/infobg.9.png");
            if (bitmap != null) {
                byte[] chunk = bitmap.getNinePatchChunk();
                NinePatch.isNinePatchChunk(chunk);
                this.spareBackground = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
            }
        }
        if (this.buttonBackground == null) {
            Bitmap bitmap = UiResources.getBitmap(this.context, "mmiap/image/vertical/get_verificationcode_press.9.png");
            if (bitmap != null) {
                byte[] chunk = bitmap.getNinePatchChunk();
                NinePatch.isNinePatchChunk(chunk);
                this.buttonBackground = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
            }
        }
        this.useScrollLayout = UiResources.isLandscape;
        ScrollView root;
        if (this.useScrollLayout.booleanValue()) {
            this.contentLayout = new LinearLayout(this.context);
            LayoutParams layoutParams = new LayoutParams(-1, -1);
            this.contentLayout.setOrientation(1);
            this.contentLayout.setLayoutParams(layoutParams);
            // Only the first three characters of the config flags are compared. A null or blank
            // value, or any other prefix, keeps netType at -1. For example, a value starting with
            // "101" gives netType 1.
            String myNumber = DeviceUtil.getConfigFlags();
            int netType = -1;
            if (!(myNumber == null || myNumber.trim().length() <= 0 || myNumber == null || myNumber.trim().length() <= 0)) {
                String prefix = myNumber.substring(0, 3);
                if (prefix.equals("110")) {
                    netType = 0;
                } else if (prefix.equals("101")) {
                    netType = 1;
                } else if (prefix.equals("111")) {
                    netType = 2;
                }
            }
            // Type 1 uses the combined title bar with the close button
            if (1 != netType) {
                this.contentLayout.addView(createTitleView(this.context));
                this.contentLayout.addView(createCloseView(this.context, this.clickListener));
            } else {
                this.contentLayout.addView(createTitleWithClose(this.context, this.clickListener));
            }
            // The landscape branch uses the grid builder that packs entries two or three to a row.
            this.productListView = createProductList();
            this.contentLayout.addView(this.productListView);
            this.contentLayout.addView(createPhoneRow());
            // phoneBought is read here, so changing it after show() does not swap this row until
            // the dialog is shown again.
            if (this.phoneBought) {
                this.contentLayout.addView(createPurchasedNotice());
            } else {
                this.contentLayout.addView(createCodeRow());
            }
            this.contentLayout.addView(createSubmitButton(this.submitButton, this.submitListener, ""));
            DeviceUtil.setTipText("欢迎您使用中国移动手机话费支付功能，支付成功后系统会向您发送提示短信，请注意查收.");
            // Only this branch stores the order's tip URL in DeviceUtil; both branches pass it to
            // createTipView.
            DeviceUtil.setTipUrl(this.productOrder.getTipUrl());
            // The checked text is a non-empty literal, so the tip view is appended on every show.
            if ("欢迎您使用中国移动手机话费支付功能，支付成功后系统会向您发送提示短信，请注意查收.".trim().length() != 0) {
                this.contentLayout.addView(createTipView(this.productOrder.getTipUrl()));
            }
            // Both branches end the same way: the content goes into a ScrollView that fills the
            // viewport and carries the rounded background, so tall content scrolls instead of
            // being clipped.
            this.scrollView = new ScrollView(this.context);
            this.scrollView.setLayoutParams(new LayoutParams(-1, -1));
            this.scrollView.setFillViewport(true);
            this.scrollView.setBackgroundDrawable(this.scrollBackground);
            this.scrollView.addView(this.contentLayout);
            root = this.scrollView;
        } else {
            this.contentLayout = new LinearLayout(this.context);
            LayoutParams layoutParams = new LayoutParams(-1, -1);
            this.contentLayout.setOrientation(1);
            this.contentLayout.setLayoutParams(layoutParams);
            this.contentLayout.addView(createTitleView(this.context));
            this.contentLayout.addView(createCloseView(this.context, this.clickListener));
            // Portrait uses the builder that keeps the first, second-to-last and last entries on
            // rows of their own.
            this.productListView = createProductListAlt();
            this.contentLayout.addView(this.productListView);
            this.contentLayout.addView(createPhoneRow());
            if (this.phoneBought) {
                this.contentLayout.addView(createPurchasedNotice());
            } else {
                this.contentLayout.addView(createCodeRow());
            }
            this.contentLayout.addView(createSubmitButton(this.submitButton, this.submitListener, ""));
            DeviceUtil.setTipText("欢迎您使用中国移动手机话费支付功能，支付成功后系统会向您发送提示短信，请注意查收.");
            if ("欢迎您使用中国移动手机话费支付功能，支付成功后系统会向您发送提示短信，请注意查收.".trim().length() != 0) {
                this.contentLayout.addView(createTipView(this.productOrder.getTipUrl()));
            }
            LayoutParams params = new LayoutParams(-1, -1);
            this.scrollView = new ScrollView(this.context);
            this.scrollView.setLayoutParams(params);
            this.scrollView.setFillViewport(true);
            this.scrollView.setBackgroundDrawable(this.scrollBackground);
            this.scrollView.addView(this.contentLayout);
            root = this.scrollView;
        }
        setContentView(root);
        // Back presses and outside touches do not cancel the dialog.
        setCancelable(false);
        super.show();
    }

    /**
     * Builds the horizontal phone row: an empty label, phoneNumberView with the stored number, and
     * then either phoneInput when no number is stored or the clickable phoneLinkView when one is.
     * The views are kept in fields so they can be reached after this method returns.
     */
    private View createPhoneRow() {
        this.phoneRow = new LinearLayout(this.context);
        LinearLayout p = this.phoneRow;
        p.setOrientation(0);
        LayoutParams props = new LayoutParams(-1, -2);
        props.topMargin = UiResources.gapSize;
        props.leftMargin = 5;
        props.rightMargin = 5;
        p.setLayoutParams(props);
        p.setGravity(16);
        p.setBackgroundDrawable(this.rowBackground);
        TextView title = new TextView(this.context);
        LayoutParams params = new LayoutParams(-2, -2);
        params.rightMargin = 3;
        title.setPadding(10, 10, 10, 10);
        title.setLayoutParams(params);
        title.setText("");
        title.setTextColor(-8289919);
        title.setTextSize(UiResources.titleTextSize);
        p.addView(title);
        this.phoneNumberView = new TextView(this.context);
        this.phoneNumberView.setTextSize(UiResources.titleTextSize);
        this.phoneNumberView.setLayoutParams(new LayoutParams(-2, -2));
        this.phoneNumberView.setText(this.phoneNumber);
        this.phoneNumberView.setTextColor(-16777216);
        p.addView(this.phoneNumberView);
        p.setWeightSum(1.0f);
        this.phoneLinkView = new TextView(this.context);
        LayoutParams linkParams = new LayoutParams(-2, -2);
        this.phoneLinkView.setLayoutParams(linkParams);
        this.phoneLinkView.setPadding(15, 1, 1, 1);
        this.phoneLinkView.setText(Html.fromHtml(""));
        this.phoneLinkView.setTextSize(UiResources.titleTextSize);
        this.phoneLinkView.setTextColor(-16776961);
        this.phoneLinkView.setOnClickListener(new PhoneLinkClickListener(this));
        this.phoneInput = new EditText(this.context);
        LayoutParams inputParams;
        // Input size depends on screen density. Up to 1.0 it is 30% of the screen width and 30 px
        // tall; up to 1.5 it has the same width with wrapped height; above that both dimensions
        // wrap. With screenWidth 480, the first two cases give a width of (int)(480 * 0.3) = 144.
        if (DeviceUtil.density <= 1.0f) {
            inputParams = new LayoutParams((int) (((double) DeviceUtil.screenWidth) * 0.3d), 30);
        } else if (DeviceUtil.density <= 1.5f) {
            inputParams = new LayoutParams((int) (((double) DeviceUtil.screenWidth) * 0.3d), -2);
        } else {
            inputParams = new LayoutParams(-2, -2);
        }
        inputParams.gravity = 16;
        this.phoneInput.setLayoutParams(inputParams);
        this.phoneInput.setOnKeyListener(this.keyListener);
        this.phoneInput.setOnFocusChangeListener(this.focusListener);
        this.phoneInput.setOnTouchListener(this.touchListener);
        this.phoneInput.setCursorVisible(true);
        this.phoneInput.setFocusableInTouchMode(true);
        // The field starts with the focused-style background rather than editBackground.
        this.phoneInput.setBackgroundDrawable(this.editFocusedBackground);
        this.phoneInput.setId(2);
        this.phoneInput.setTextSize(UiResources.titleTextSize);
        this.phoneInput.setHint("请输入手机号码");
        // Input type 0 is InputType.TYPE_NULL, which tells input methods the content is not
        // ordinary editable text.
        this.phoneInput.setInputType(0);
        // Exactly one of phoneInput and phoneLinkView is added to the row, but both are created
        // and configured, so both fields are non-null after this method.
        if (this.phoneNumber == null || this.phoneNumber.length() <= 0) {
            p.addView(this.phoneInput);
        } else {
            p.addView(this.phoneLinkView);
        }
        return p;
    }

    /**
     * Builds the code row: a vertical container holding one horizontal line with an empty label,
     * codeInput and the clickable codeLinkView. show() adds it only when phoneBought is false.
     */
    public final View createCodeRow() {
        this.codeRowLayout = new LinearLayout(this.context);
        LayoutParams buttonParams = new LayoutParams(-1, -2);
        this.codeRowLayout.setLayoutParams(buttonParams);
        // The margins are set after setLayoutParams; this still works because the layout keeps a
        // reference to the same params object.
        buttonParams.topMargin = UiResources.gapSize;
        buttonParams.leftMargin = 5;
        buttonParams.rightMargin = 5;
        this.codeRowLayout.setOrientation(1);
        this.codeRowLayout.setPadding(10, 5, 10, 5);
        this.codeRowLayout.setBackgroundDrawable(this.infoBackground);
        LinearLayout record = new LinearLayout(this.context);
        LayoutParams p = new LayoutParams(-1, -2);
        record.setPadding(10, 5, 10, 5);
        record.setLayoutParams(p);
        record.setGravity(16);
        TextView disOrFee = new TextView(this.context);
        disOrFee.setText("");
        LayoutParams params = new LayoutParams(-2, -2);
        params.rightMargin = 6;
        params.gravity = 16;
        disOrFee.setLayoutParams(params);
        disOrFee.setTextColor(-8289919);
        disOrFee.setTextSize(UiResources.titleTextSize);
        record.addView(disOrFee);
        this.codeRowLayout.addView(record);
        this.codeLinkView = new TextView(this.context);
        params = new LayoutParams(-2, -2);
        this.codeInput = new EditText(this.context);
        LayoutParams inputParams;
        if (DeviceUtil.density <= 1.0f) {
            inputParams = new LayoutParams((int) (((double) DeviceUtil.screenWidth) * 0.3d), 30);
        } else if (DeviceUtil.density <= 1.5f) {
            inputParams = new LayoutParams((int) (((double) DeviceUtil.screenWidth) * 0.3d), -2);
        } else {
            inputParams = new LayoutParams(-2, -2);
        }
        inputParams.gravity = 16;
        this.codeInput.setLayoutParams(inputParams);
        this.codeInput.setOnKeyListener(this.keyListener);
        this.codeInput.setOnFocusChangeListener(this.focusListener);
        this.codeInput.setOnTouchListener(this.touchListener);
        this.codeInput.setCursorVisible(true);
        this.codeInput.setFocusableInTouchMode(true);
        this.codeInput.setBackgroundDrawable(this.editFocusedBackground);
        this.codeInput.setTextSize(UiResources.titleTextSize);
        // codeInput gets the same view id, 2, as phoneInput.
        this.codeInput.setId(2);
        this.codeInput.setHint("");
        this.codeInput.setInputType(0);
        // setFocusable(false) also clears the touch-mode focusability set above, so codeInput
        // cannot take focus until something makes it focusable again.
        this.codeInput.setFocusable(false);
        record.addView(this.codeInput);
        params.gravity = 16;
        this.codeLinkView.setLayoutParams(params);
        this.codeLinkView.setPadding(15, 1, 1, 1);
        this.codeLinkView.setText(Html.fromHtml(""));
        this.codeLinkView.setTextSize(UiResources.titleTextSize);
        this.codeLinkView.setTextColor(-16776961);
        this.codeLinkView.setOnClickListener(new CodeLinkClickListener(this));
        record.addView(this.codeLinkView);
        return this.codeRowLayout;
    }

    /**
     * Lays out product entries in the order of getKeys(), looking each one up in the getItems()
     * map. The first row holds entries 0 and 1, later rows hold two or three, and the final entry
     * may stand alone. At the end of each pass, i points at the last entry the current row used,
     * so a divider follows every row except the one that ends with the final entry.
     */
    private View createProductList() {
        LinearLayout layout = new LinearLayout(this.context);
        LayoutParams outer = new LayoutParams(-1, -2);
        outer.topMargin = UiResources.gapSize;
        outer.leftMargin = 5;
        outer.rightMargin = 5;
        layout.setLayoutParams(outer);
        layout.setOrientation(1);
        layout.setPadding(5, 0, 5, 0);
        layout.setBackgroundDrawable(this.listBackground);
        Bitmap dividerLine = UiResources.getBitmap(this.context, "mmiap/image/vertical/infoline.png");
        HashMap<String, DialogStyle> products = this.productOrder.getProductInfo().getItems();
        ArrayList<String> keys = this.productOrder.getProductInfo().getKeys();
        // count comes from the map, while entries are fetched by index from the key list, so the
        // list must hold at least count keys, each present in the map.
        int count = products.size();
        int i = 0;
        while (i < count) {
            View child = null;
            String key = (String) keys.get(i);
            DialogStyle item = (DialogStyle) products.get(key);
            // The first row always pairs entries 0 and 1 and advances i past the second one.
            if (i == 0) {
                i++;
                child = createProductRowPair(item, (DialogStyle) products.get((String) keys.get(i)));
            } else if (i == count - 1) {
                child = createProductRow(item);
            } else if (count - i > 0) {
                // (count - i) - 1 is the number of entries after i. With 1 left, i stands alone
                // and the last entry gets the next pass; with 2 left, i is paired with i + 1 and
                // the next pass shows the last one; with 3 or more, three entries form one row.
                // For example, count 5 gives row (0,1); then at i = 2 two entries remain, giving
                // row (2,3); then entry 4 stands alone.
                switch ((count - i) - 1) {
                    case 1:
                        child = createProductRow(item);
                        break;
                    case 2:
                        i++;
                        child = createProductRowPair(item, (DialogStyle) products.get((String) keys.get(i)));
                        break;
                    default:
                        // For example, with count 6, after row (0,1) the pass at i = 2 has 3
                        // entries after it, so entries 2, 3 and 4 form a triple and entry 5 ends
                        // the list.
                        i++;
                        DialogStyle item2 = (DialogStyle) products.get((String) keys.get(i));
                        i++;
                        DialogStyle item3 = (DialogStyle) products.get((String) keys.get(i));
                        LinearLayout triple = new LinearLayout(this.context);
                        LayoutParams tripleParams = new LayoutParams(-1, -2);
                        triple.setPadding(10, 5, 10, 5);
                        triple.setLayoutParams(tripleParams);
                        // One wrap-content params object is shared by the three cell titles of
                        // this row.
                        LayoutParams pp = new LayoutParams(-2, -2);
                        triple.addView(createProductCell(item, pp));
                        triple.addView(createProductCell(item2, pp));
                        triple.addView(createProductCell(item3, pp));
                        child = triple;
                        break;
                }
            }
            layout.addView(child);
            if (i != count - 1) {
                layout.addView(createDivider(dividerLine));
            }
            i++;
        }
        return layout;
    }

    /**
     * Builds the tip box with DeviceUtil's tip text. A null or blank argument gives plain text.
     * Otherwise the text is wrapped in an HTML anchor whose href comes from
     * productOrder.getTipUrl(), not from the argument, and LinkMovementMethod makes the link
     * respond to taps.
     */
    private View createTipView(String customerServicePhone) {
        this.tipLayout = new LinearLayout(this.context);
        LayoutParams tipParams = new LayoutParams(-1, -2);
        this.tipLayout.setOrientation(1);
        tipParams.leftMargin = 10;
        tipParams.rightMargin = 10;
        tipParams.topMargin = 10;
        tipParams.bottomMargin = 10;
        this.tipLayout.setLayoutParams(tipParams);
        this.tipLayout.setBackgroundDrawable(BackgroundFactory.createTipBackground());
        this.tipLayout.setPadding(6, 6, 6, 6);
        TextView phoneView = new TextView(this.context);
        String tipText = DeviceUtil.getTipText();
        if (customerServicePhone == null || customerServicePhone.trim().length() == 0) {
            phoneView.setText(tipText);
        } else {
            phoneView.setText(Html.fromHtml("<a href=\"" + this.productOrder.getTipUrl() + "\">" + tipText + ""));
            phoneView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Adds 1 px and multiplies line height by 1.3, spreading the wrapped tip lines apart.
        phoneView.setLineSpacing(1.0f, 1.3f);
        phoneView.setTextSize(UiResources.titleTextSize);
        phoneView.setTextColor(-8289919);
        this.tipLayout.addView(phoneView);
        return this.tipLayout;
    }

    /**
     * Shows one entry on its own line: the title in textColor, then the message in a single-line
     * ProductItemView set to marquee with no repeat limit (-1) when it does not fit. The message
     * text takes its colour from the entry's backgroundColor field.
     */
    private View createProductRow(DialogStyle item) {
        LinearLayout sub = new LinearLayout(this.context);
        LayoutParams subParams = new LayoutParams(-1, -2);
        sub.setOrientation(0);
        sub.setPadding(10, 5, 10, 5);
        sub.setLayoutParams(subParams);
        TextView title = new TextView(this.context);
        LayoutParams tParams = new LayoutParams(-2, -2);
        tParams.rightMargin = 3;
        title.setLayoutParams(tParams);
        title.setText(item.title);
        title.setTextColor(item.textColor);
        title.setTextSize(UiResources.titleTextSize);
        sub.addView(title);
        ProductItemView msg = new ProductItemView(this.context);
        msg.setTextSize(UiResources.titleTextSize);
        msg.setLayoutParams(new LayoutParams(-2, -2));
        msg.setText(item.message);
        msg.setSingleLine();
        msg.setEllipsize(TruncateAt.valueOf("MARQUEE"));
        msg.setMarqueeRepeatLimit(-1);
        msg.setTextColor(item.backgroundColor);
        sub.addView(msg);
        return sub;
    }

    /**
     * Shows two entries side by side; each half has width 0 and weight 1, so the halves split the
     * row equally. Each half holds a title and a marquee message as in createProductRow. The
     * sessionParams object is reused for the second title.
     */
    private View createProductRowPair(DialogStyle i1, DialogStyle i2) {
        LinearLayout layout = new LinearLayout(this.context);
        LayoutParams paramsMatchWrap = new LayoutParams(-1, -2);
        layout.setPadding(10, 5, 10, 5);
        layout.setLayoutParams(paramsMatchWrap);
        LinearLayout row1 = new LinearLayout(this.context);
        LayoutParams params = new LayoutParams(0, -2, 1.0f);
        row1.setOrientation(0);
        row1.setLayoutParams(params);
        TextView usession = new TextView(this.context);
        usession.setText(i1.title);
        LayoutParams sessionParams = new LayoutParams(-2, -2);
        sessionParams.rightMargin = 3;
        usession.setLayoutParams(sessionParams);
        usession.setTextColor(i1.textColor);
        usession.setTextSize(UiResources.titleTextSize);
        row1.addView(usession);
        ProductItemView txsession = new ProductItemView(this.context);
        txsession.setLayoutParams(new LayoutParams(-2, -2));
        txsession.setTextSize(UiResources.titleTextSize);
        txsession.setSingleLine();
        txsession.setEllipsize(TruncateAt.valueOf("MARQUEE"));
        txsession.setMarqueeRepeatLimit(-1);
        txsession.setText(i1.message);
        txsession.setTextColor(i1.backgroundColor);
        row1.addView(txsession);
        layout.addView(row1);
        LinearLayout row2 = new LinearLayout(this.context);
        params = new LayoutParams(0, -2, 1.0f);
        row2.setOrientation(0);
        row2.setLayoutParams(params);
        TextView udealcode = new TextView(this.context);
        udealcode.setLayoutParams(sessionParams);
        udealcode.setText(i2.title);
        udealcode.setTextColor(i2.textColor);
        udealcode.setTextSize(UiResources.titleTextSize);
        row2.addView(udealcode);
        ProductItemView txdealcode = new ProductItemView(this.context);
        txdealcode.setLayoutParams(new LayoutParams(-2, -2));
        txdealcode.setTextSize(UiResources.titleTextSize);
        txdealcode.setSingleLine(true);
        txdealcode.setSingleLine();
        txdealcode.setEllipsize(TruncateAt.valueOf("MARQUEE"));
        txdealcode.setMarqueeRepeatLimit(-1);
        txdealcode.setText(i2.message);
        txdealcode.setTextColor(i2.backgroundColor);
        row2.addView(txdealcode);
        layout.addView(row2);
        return layout;
    }

    /**
     * Returns a full-width ImageView; when lineBitmap is null the view is left without a
     * background, and the shared dividerDrawable is not created.
     */
    private ImageView createDivider(Bitmap lineBitmap) {
        ImageView divider = new ImageView(this.context);
        divider.setLayoutParams(new LayoutParams(-1, -2));
        if (lineBitmap != null) {
            if (this.dividerDrawable == null) {
                this.dividerDrawable = new BitmapDrawable(lineBitmap);
            }
            divider.setBackgroundDrawable(this.dividerDrawable);
        }
        return divider;
    }

    /**
     * Builds one cell of the triple row: width 0 with weight 1, so three cells share the row width
     * equally. textParams is applied to the title and is the same object for every cell in a row.
     */
    private LinearLayout createProductCell(DialogStyle item, LayoutParams textParams) {
        LinearLayout cell = new LinearLayout(this.context);
        LayoutParams params = new LayoutParams(0, -2, 1.0f);
        cell.setOrientation(0);
        cell.setLayoutParams(params);
        TextView title = new TextView(this.context);
        title.setText(item.title);
        title.setLayoutParams(textParams);
        title.setTextColor(item.textColor);
        title.setTextSize(UiResources.titleTextSize);
        cell.addView(title);
        ProductItemView msg = new ProductItemView(this.context);
        msg.setLayoutParams(new LayoutParams(-2, -2));
        msg.setTextSize(UiResources.titleTextSize);
        msg.setSingleLine(true);
        msg.setText(item.message);
        msg.setSingleLine();
        msg.setEllipsize(TruncateAt.valueOf("MARQUEE"));
        msg.setMarqueeRepeatLimit(-1);
        msg.setTextColor(item.backgroundColor);
        cell.addView(msg);
        return cell;
    }

    // Lets the listener classes build the tip view
    static View access$2100(PurchaseDialog purchaseDialog, String linkUrl) {
        // A null or blank linkUrl gives plain tip text without a link.
        return purchaseDialog.createTipView(linkUrl);
    }

    /**
     * Portrait counterpart of createProductList. Entry 0, the second-to-last entry and the last
     * entry each get a row of their own. Every other entry is paired with the next one, which is
     * then skipped. For example, count 5 gives row 0, pair (1,2), row 3, row 4; count 4 gives row
     * 0, pair (1,2), row 3.
     */
    private View createProductListAlt() {
        int index = 0;
        LinearLayout layout = new LinearLayout(this.context);
        LayoutParams params = new LayoutParams(-1, -2);
        params.topMargin = UiResources.gapSize;
        params.leftMargin = 5;
        params.rightMargin = 5;
        layout.setLayoutParams(params);
        layout.setOrientation(1);
        layout.setPadding(5, 0, 5, 0);
        layout.setBackgroundDrawable(this.listBackground);
        Bitmap dividerImage = UiResources.getBitmap(this.context, "mmiap/image/vertical/infoline.png");
        HashMap<String, DialogStyle> map = this.productOrder.getProductInfo().getItems();
        ArrayList<String> list = this.productOrder.getProductInfo().getKeys();
        int count = map.size();
        while (index < count) {
            View view = null;
            String key = (String) list.get(index);
            DialogStyle sub = (DialogStyle) map.get(key);
            if (index == 0) {
                view = createProductRow(sub);
            } else if (index == count - 1) {
                view = createProductRow(sub);
            } else if (index != count - 2) {
                view = createProductRowPair(sub, (DialogStyle) map.get((String) list.get(index + 1)));
                index++;
            } else {
                view = createProductRow(sub);
            }
            layout.addView(view);
            // After a pair, index sits on the second entry of that pair, so the check skips the
            // divider only after the row holding the final entry.
            if (index != count - 1) {
                layout.addView(createDivider(dividerImage));
            }
            index++;
        }
        return layout;
    }

    /**
     * Shown instead of the code row when phoneBought is true; it reuses rowBackground and the
     * phone row's margins, and is kept in noticeLayout.
     */
    private View createPurchasedNotice() {
        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(0);
        LayoutParams params = new LayoutParams(-1, -2);
        params.topMargin = UiResources.gapSize;
        params.leftMargin = 5;
        params.rightMargin = 5;
        layout.setLayoutParams(params);
        layout.setGravity(16);
        layout.setBackgroundDrawable(this.rowBackground);
        TextView msg = new TextView(this.context);
        LayoutParams textParams = new LayoutParams(-2, -2);
        textParams.rightMargin = 3;
        msg.setPadding(10, 10, 10, 10);
        msg.setLayoutParams(textParams);
        msg.setText("该手机号已购买过此商品,可以继续使用,如果这不是你的手机号,请更改.");
        msg.setTextColor(-8289919);
        msg.setTextSize(UiResources.titleTextSize);
        layout.addView(msg);
        this.noticeLayout = layout;
        return layout;
    }

    @Override
    public final View createSubmitButton(Button submitBtn, View.OnClickListener submitListener, String text) {
        this.buttonLayout = new LinearLayout(this.context);
        LayoutParams buttonParams = new LayoutParams(-1, -2);
        buttonParams.leftMargin = 10;
        buttonParams.rightMargin = 10;
        buttonParams.topMargin = UiResources.paddingLarge;
        this.buttonLayout.setOrientation(1);
        buttonParams.gravity = 1;
        this.buttonLayout.setLayoutParams(buttonParams);
        submitBtn.setGravity(17);
        submitBtn.setPadding(0, 8, 0, 12);
        submitBtn.setText(text);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text size scales with screen density.
        submitBtn.setTextSize(1, UiResources.margin);
        submitBtn.setTextColor(-1);
        if (this.phoneBought) {
            submitBtn.setBackgroundDrawable(confirmButtonBackground);
            submitBtn.setOnClickListener(submitListener);
            submitBtn.setText("");
            submitBtn.setTextSize(1, UiResources.margin);
        } else {
            submitBtn.setBackgroundDrawable(this.buttonBackground);
        }
        if (this.phoneBought) {
            submitBtn.setOnTouchListener(new SubmitTouchListener(this));
        }
        LayoutParams butParams;
        // Button height depends on density: below 1.0 it is 40 px, exactly 1.0 wraps content,
        // between 1.0 and 2.0 it is 80 px, and 2.0 or more gives 130 px. In landscape the width is
        // 60% of the screen width, otherwise it matches the parent. For example, a landscape
        // screen 800 px wide at density 1.5 gives (int)(800 * 0.6) = 480 by 80 px.
        if (DeviceUtil.density < 1.0f) {
            if (UiResources.isLandscape) {
                butParams = new LayoutParams((int) (((double) DeviceUtil.screenWidth) * 0.6d), 40);
            } else {
                butParams = new LayoutParams(-1, 40);
            }
        } else if (DeviceUtil.density == 1.0f) {
            if (UiResources.isLandscape) {
                butParams = new LayoutParams((int) (((double) DeviceUtil.screenWidth) * 0.6d), -2);
            } else {
                butParams = new LayoutParams(-1, -2);
            }
        } else if (DeviceUtil.density > 1.0f && DeviceUtil.density < 2.0f) {
            if (UiResources.isLandscape) {
                butParams = new LayoutParams((int) (((double) DeviceUtil.screenWidth) * 0.6d), 80);
            } else {
                butParams = new LayoutParams(-1, 80);
            }
        } else if (UiResources.isLandscape) {
            butParams = new LayoutParams((int) (((double) DeviceUtil.screenWidth) * 0.6d), 130);
        } else {
            butParams = new LayoutParams(-1, 130);
        }
        // Gravity 1 is CENTER_HORIZONTAL, which centres the narrower landscape button in its
        // container.
        butParams.gravity = 1;
        submitBtn.setLayoutParams(butParams);
        this.buttonLayout.addView(submitBtn);
        return this.buttonLayout;
    }

    @Override
    public final void dismiss() {
        // Only delegates to the base dialog; the public dismissed field is not changed here.
        super.dismiss();
    }

    @Override
    protected final void onStop() {
        super.onStop();
    }
}
