/*
 * Connects game-side integer codes to billing, game services, video, ad and sound actions, and
 * returns results to native code. pay stores the code in purchaseId and picks a product id in
 * ITEM_SKU, then either starts a purchase through CrossFire2's helper or forwards the code to
 * another CrossFire2 call. resultSuccess, resultFail and resultlogingoogle read the purchaseId
 * left by the most recent pay call, so they refer to whatever code was passed last.
 */
package com.elvario.taijiman.service;

import android.app.Activity;
import android.os.Bundle;

import com.raldanex.crossfire.CrossFire2;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PayService  extends Cocos2dxActivity {

    // The helper object
	static IabHelper mHelper;
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener;
	
	
	static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
	
	
	/**
	 * A code can appear in more than one list: for example, 14 sets ITEM_SKU to ITEM_SKU_4 and
	 * then falls into the first branch below, so it is recorded and a purchase starts. Codes 308
	 * and any code that matches no branch only update purchaseId and ITEM_SKU.
	 */
	public static void pay(int c)
	{
	
		purchaseId = c;
		// Resets the product before the checks, so a code not listed below gets ITEM_SKU_1 rather
		// than the product chosen by the previous call.
		ITEM_SKU = ITEM_SKU_1;
		
		  if(c==17)
		    {
		    	ITEM_SKU = ITEM_SKU_1;
		    }
		    if(c==13)
		    {
		    	ITEM_SKU = ITEM_SKU_3;
		    }
		    if(c==14)
		    {
		    	ITEM_SKU = ITEM_SKU_4;
		    }
		    if(c==19)
		    {
		    	ITEM_SKU = ITEM_SKU_1;
		    }
		    if(c==20)
		    {
		    	ITEM_SKU = ITEM_SKU_2;
		    }
		    if(c==21)
		    {
		    	ITEM_SKU = ITEM_SKU_3;
		    }
		    
		    if(c==23){
		        ITEM_SKU = ITEM_SKU_1;
		    }
		    if(c==26){
		        ITEM_SKU = ITEM_SKU_2;
		    }
		    if(c==27){
		        ITEM_SKU = ITEM_SKU_3;
		    }
		    if(c==24){
		        ITEM_SKU = ITEM_SKU_2;
		    }
		    if(c==25){
		        ITEM_SKU = ITEM_SKU_3;
		    }
		    
		    if(c == 29){
			    ITEM_SKU = ITEM_SKU_1;
		    }
		    if(c == 33)
		    {
		    	ITEM_SKU = ITEM_SKU_2;
		    }
		    if(c == 31)
		    {
		    	ITEM_SKU = ITEM_SKU_3;
		    }
		    
		    if(c==40)
		    {
		    	ITEM_SKU = ITEM_SKU_4;
		    }
		    
		    if(c==44)
		    {
		    	ITEM_SKU = ITEM_SKU_4;
		    }
		    
		    if(c==45)
		    {
		    	ITEM_SKU = ITEM_SKU_5;
		    }
		    
		    if(c==41)
		    {
		    	ITEM_SKU = ITEM_SKU_5;
		    }
		    if(c==46)
		    {
		    	ITEM_SKU = ITEM_SKU_6;
		    }
		    
		    if(c==42)
		    {
		    	ITEM_SKU = ITEM_SKU_6;
		    }
		    if(c==47)
		    {
		    	ITEM_SKU = ITEM_SKU_7;
		    }
		    
		    if(c==43)
		    {
		    	ITEM_SKU = ITEM_SKU_7;
		    }
	
		// Codes 16, 18, 22 and 28 are excluded here so they reach the video-ad branch. Codes 30
		// and 32 are excluded and then added back so they skip the purchase path and go to their
		// own inner cases. Codes 101 to 199 are sent to achievement, for example 150 calls
		// achievement(150), while code 250 matches no branch.
		if((c<50&&c!=16&&c!=18&&c!=28&&c!=30&&c!=22&&c!=32) || c==30 || c==32 || (c>100&&c<200))
		{
			if(c == 30)
			{
				CrossFire2.getGoogleGameCenterAchivement();
			}
			
			else if(c == 32)
			{
				CrossFire2.startGoogleConnect();
				
			}
			else if(c>100&&c<200)
			{
				CrossFire2.achievement(c);
			}
			else
			{
				CrossFire2.record(c);
				startPurchaseGoogleIAP();
			}
		}
		else if(c == 301) // start Video
		{
			CrossFire2.startRecord(c);
		}
		else if(c == 302) // stop video
		{
			CrossFire2.stopRecord(c);
		}
		else if(c == 303)
		{
			CrossFire2.watchvideo(c);
		}
		else if(c == 305)
		{
			CrossFire2.showKamcordView(c);
		}
		else if(c == 306)
		{
			CrossFire2.showBanner(c);
		}
		else if(c == 307)
		{
			CrossFire2.showBanner(c);
		}
		else if(c == 309)
		{
			CrossFire2.hideBanner(c);
		}
		else if(c == 310)
		{
			CrossFire2.hideBanner(c);
		}
		else if(c == 308)
		{
			
		}
		else if(c == 401)
		{
			CrossFire2.showAd(c);
		}
		else if(c == 402)
		{
			CrossFire2.closeAd(c);
		}
		else if(c == 403) // show bee7
		{
			
			CrossFire2.showBee7GameWall(c);
		}
		else if(c == 16 || c==18 || c==28 || c==22 )
		{
			CrossFire2.record(c);
			CrossFire2.showVideoAds(c);
		}
		else if(c == 405)
		{
			CrossFire2.ShowMetaps();
		}
		else if(c == 320) // pause sound
		{
			pauseSound();
		}
		else if(c ==  321)
		{
			resumeSound();
		}
		else if(c == 322)
		{
			CrossFire2.SeasonGift();
		}
		
	}
	
	public static void leaderboard(String c)
	{
	   CrossFire2.getGoogleGameCenterLeaderboard(c);
	}
	
    /**
     * Implemented in native code; these calls hand codes and strings back to the game side.
     */
    public static native void GetPay(int c);
    public static native void CanclePay(int c);
    public static native void SetGooglePlayername(String c);
    public static native void GetGooglePlayername(String c);
    public static native void pauseSound();
    public static native void resumeSound();


    private static final String TAG = "com.example.inappbilling";

    static final String ITEM_SKU_1 = "com.melvolio.zombieraiders.item001";
    static final String ITEM_SKU_2 = "com.melvolio.zombieraiders.item002";
    static final String ITEM_SKU_3 = "com.melvolio.zombieraiders.item003";
    static final String ITEM_SKU_4 = "com.melvolio.zombieraiders.item004";
    static final String ITEM_SKU_5 = "com.melvolio.zombieraiders.item005";
    static final String ITEM_SKU_6 = "com.melvolio.zombieraiders.item006";
    static final String ITEM_SKU_7 = "com.melvolio.zombieraiders.item007";

    static final String LEADERBOARD_ID_ACH = "LEADERBOARD_ID_ACH_PLACEHOLDER";
    static final String LEADERBOARD_ID_KILLZOMBIE = "LEADERBOARD_ID_KILLZOMBIE_PLACEHOLDER";
    static final String LEADERBOARD_ID_RICH = "LEADERBOARD_ID_RICH_PLACEHOLDER";
    static final String LEADERBOARD_ID_STAR = "LEADERBOARD_ID_STAR_PLACEHOLDER";
    
    /**
     * Shared state: written by pay and read by startPurchaseGoogleIAP when it launches the
     * purchase flow.
     */
    public static String ITEM_SKU =  ITEM_SKU_1;

    // (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 10001;
    /**
     * Holds the code from the last pay call, so later result callbacks report it, not the code
     * that started a purchase.
     */
    public static int purchaseId = 0;


		
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	    }
	    
	    
	    static String payload;
	    static Activity activity;
	    /**
	     * Uses CrossFire2's helper, activity, listener and payload rather than the fields of this
	     * class. If that helper is null, nothing launches and no result callback follows.
	     */
	    private static void startPurchaseGoogleIAP()
	    {
	    	if(CrossFire2.mHelper != null)
	    		CrossFire2.mHelper.launchPurchaseFlow(CrossFire2.activity, ITEM_SKU, RC_REQUEST, 
						CrossFire2.mPurchaseFinishedListener, CrossFire2.payload);
	    }
	    
	    /** Stores the developer payload of a purchase and accepts it. */
	    boolean verifyDeveloperPayload(Purchase p)
	    {
	    	payload = p.getDeveloperPayload();
	    	return true;
	    }

		public static void resultSuccess()
		{
	    	GetPay(purchaseId); 
	    }
	    
		public static void resultFail()
		{
	    	CanclePay(purchaseId); 
	    }
		
		public static void resultAds(String c)
		{
			SetGooglePlayername(c);
		}
		
		public static void resultlogingoogle(String c)
		{
			// Code 32 is the code pay uses to start the Google connection, so a result that
			// follows it goes to SetGooglePlayername. Any other stored code sends the name to
			// GetGooglePlayername.
			if(purchaseId == 32)
			{
				SetGooglePlayername(c);
			}
			else
				GetGooglePlayername(c);
			
		}
		
		
		public static void resultthumbnail(String id)
		{
			SetGooglePlayername(id);
		}
}
