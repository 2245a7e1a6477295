/*
 * Holds the shared billing state: a lazily created singleton, a static table mapping game item
 * tags to store SKUs and price strings, and the listeners the billing helper calls back. init
 * stores the activity, builds the handler and helper, and starts setup. Only after that can either
 * pay method resolve a tag to a SKU, record which game item is being bought, and launch the
 * purchase flow with request code 10001. Both pay methods share one two-second throttle through
 * lastPayTime.
 */
package com.jallatro.pay;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.jallatro.mypay.PayResultHandler;
import com.jallatro.mypay.PaySuccessListener;
import com.jallatro.pay.iab.ConsumeListener;
import com.jallatro.pay.iab.IabHelper;
import com.jallatro.pay.iab.InventoryListener;
import com.jallatro.pay.iab.PurchaseListener;

public final class PayManager {
	
	String skuId;
	/**
	 * Milliseconds of the last launched purchase; it starts at 0, so the first pay call passes the
	 * throttle.
	 */
	long lastPayTime;
	/**
	 * Set from the caller's argument, independent of the table row the tag matched; the purchase
	 * listeners read it when the flow ends.
	 */
	public int payIndex = 0;
	public int payCount = 0;
	/**
	 * Tag of the latest pay request, kept static so the purchase listeners can log it and look up
	 * its price.
	 */
	static String payProductId;
	public static Activity activity;
	
	// google支付组件实现类
	public IabHelper iabHelper;
	// 支付管理器的单例对象
	public static PayManager instance;
	// 支付模块是否准备完毕
	public static boolean helperReady = false;
	// 检查物品列表是否完毕，用来检查支持的物品是否实际有定义
	public static boolean inventoryOk = true;
	
	PayHandler handler;
	public ActivityResultListener resultListener;
	PurchaseListener purchaseListener = new com.jallatro.pay.PurchaseFinishedListener(PayManager.this);
	PurchaseListener purchaseListenerWithCallback = new PurchaseCallbackListener(this);
	InventoryListener inventoryListener = new InventoryQueryListener(PayManager.this);
	ConsumeListener consumeListener = new ConsumeFinishedListener(PayManager.this);
	
	PayResultHandler paySuccessListener = null;

	
	// 商品表：商品编号、名称、道具标识、价格
	protected static String[][] itemTable = {
		{"30000899992901", "Item Pack A", "0.1$Pack", "10"},
		{"30000899992902", "200 Diamond", "200Diamond", "200"},
		{"30000899992903", "Item Pack B", "2$Items pack", "200"},
		{"30000899992904", "Revival", "2$Revive", "200"},
		
		{"30000899992905", "660 Diamond", "660Diamond", "600"},
		{"30000899992906", "Rapid Remold", "6$Fast Refit", "600"},
		{"30000899992907", "1 Tap Full", "6$ 1 tap full", "600"},
		{"30000899992908", "Retry", "Retry", "600"},
		
		{"30000899992909", "1150 Diamond", "1150Diamond", "1000"},
		{"30000899992910", "YAMAHA Grizzly 680R", "10$pack", "1000"},
		
		
		{"30000899992911", "1800 Diamond", "1800Diamond", "1500"},
		{"30000899992912", "Ferrari Vibration V4", "15$pack", "1500"},
		
		{"30000899992913", "2500 Diamond", "2500Diamond", "1900"},
		{"30000899992914", "Kawasak ZZR-9100", "19$pack", "1900"},
		{"30000899992915", "Month Card", "19$Month Card", "1900"},
		
		{"30000899992916", "3900 Diamond", "3900Diamond", "2900"},
		
		
		{"30000899992917", "Super Pack A", "typeRecharge_29", "200"},
		{"30000899992918", "Super Pack B", "19$pack", "1900"},
		{"30000899992919", "Super Pack C", "29$pack", "2900"},
		{"30000899992920", "Dodge Tomahawk", "29$pack", "2900"}
		};

	// 实例化支付管理器
	public static PayManager getInstance() {
		if (instance == null)
			instance = new PayManager();
		return instance;
	}

	/**
	 * Returns column 3 of the first row whose column 2 equals the tag, or an empty string. After a
	 * successful inventory query this is the store's price string; otherwise it is the built-in
	 * default.
	 */
	static String getPriceForTag(PayManager paramPayManager, String paramString) {
		for (int i = 0; i < itemTable.length; i++)
			if (itemTable[i][2].equals(paramString))
				return itemTable[i][3];
		return "";
	}
	// 根据道具标识获取对应的商品编号
	static private String getSkuForTag(String tag) {
		// Rows are scanned in order and the first match wins, so a repeated tag resolves to its
		// earliest row. For example, "19$pack" gives 30000899992914 and "29$pack" gives
		// 30000899992919. An unknown tag yields an empty string, which is then passed to the
		// purchase flow as is.
		for (int i = 0; i < itemTable.length; i++)
			if (itemTable[i][2].equals(tag))
				return itemTable[i][0];
		return "";
	}

	// 初始化支付模块
	public final void init(Activity activity) {
		PayManager.activity = activity;
		handler = new PayHandler(activity);
		
		try {
			// A failure here is only printed; resultListener stays null and setup continues.
			resultListener = new ActivityResultHandler(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("GooglePay", "Creating IAB helper.");
		String capKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
		iabHelper = new IabHelper(activity, capKey);
		iabHelper.enableDebugLogging(false); // 关闭调试日志
		iabHelper.startSetup(new SetupFinishedListener(PayManager.this));
	}

	// 无定义接口支付物品
	public final void payProduct(String payTag, int productId) {
		try {
			payProductId = payTag;
			long l = System.currentTimeMillis() - this.lastPayTime;
			// A call less than 2000 ms after the last launch only shows a toast. payProductId has
			// already been overwritten even though no purchase starts.
			if (l < 2000L)
				Toast.makeText(activity, "Pay too frequent !", 0).show();
			else {
				this.lastPayTime = System.currentTimeMillis();
				iabHelper.flagEndAsync();
				// 根据标识获取商品编号
				this.skuId = getSkuForTag(payTag);
				// 保存需要购买的商品的ID
				this.payIndex = productId;
				// 启动支付流程
				iabHelper.launchPurchaseFlow(activity, this.skuId, 10001, purchaseListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 使用定义接口支付物品
	public final void payProductWithListener(String payTag, int projectId, PaySuccessListener listener, int type) {
		try {
			payProductId = payTag;
			long l = System.currentTimeMillis() - this.lastPayTime;
			if (l < 2000L)
				Toast.makeText(activity, "Pay too frequent !", 0).show();
			else {
				this.lastPayTime = System.currentTimeMillis();
				iabHelper.flagEndAsync();
				// 根据道具编号获取去Google的商品编号
				this.skuId = getSkuForTag(payTag);
				this.payIndex = projectId;
				// A listener of any other type makes this cast throw; the catch below prints it
				// and no purchase is launched.
				this.paySuccessListener = (PayResultHandler) listener;
				this.payCount = type;
				// 启动支付流程
				iabHelper.launchPurchaseFlow(activity, this.skuId, 10001, purchaseListenerWithCallback);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
