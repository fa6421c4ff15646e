/*
 * Computes pixel rectangles and a few scalar sizes for UI elements from a screen size that
 * initScreenSize stores once. Most getters scale design measurements made against a 480-, 640-,
 * 320-, 800- or 1080-unit reference by the real screen width or height. Several getters switch to
 * height-based scaling when the screen is not narrow. A few rectangles come from a native config
 * object through readUiConfig, which fills one shared Rect. Call initScreenSize before any getter,
 * because until then every size is zero. The class also holds two color tables that callers read
 * by index.
 */
package com.renlanor.instant.ui;

import android.graphics.Rect;

import com.renlanor.instant.util.PanelAnimator;

public class UiLayout {
    /**
     * Only initScreenSize sets these two fields, and every getter reads them.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    /**
     * Starts true, so getters used before initScreenSize take the narrow formulas. A false value
     * selects the height-based branches.
     */
    private static boolean isNarrowScreen = true;
    private static UIConfigJNI uiConfig = new UIConfigJNI();
    private static boolean isReady = true;

    /**
     * readUiConfig reuses this one Rect on every call. A result kept from an earlier call changes
     * when another element is read, so copy it if two are needed at once.
     */
    private static  Rect cachedRect=new Rect();
    /**
     * Holds four ints from the native call, in the order left, right, top, bottom.
     */
    private static  int[] configBuffer = new int[4];
	/**
	 * The fraction of screen height used as the top offset by getEditBarRect and getIndicatorRect.
	 */
	static float topMarginRatio = 0.02f;
	/**
	 * Set at class load while screenHeight is still 0, so this starts at 0 and holds a real value
	 * only after getScaledRect or getIndicatorRect recompute it. The division is integer division:
	 * 1920/25 gives 76, not 76.8.
	 */
	static float rowHeight=UiLayout.getScreenHeight()/25;
	/**
	 * Also 0 at class load. At width 1080 it becomes 1080*26/480 = 58, truncated from 58.5.
	 */
	static float iconSize=UiLayout.getScreenWidth()*26/480;
    /**
     * Color ints read through getAccentColor. An index outside 0 to getAccentCount()-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] accentColors = {
            -13882323, -5592404, -5197487, -623060, -7526616, -5614206,
            -6414951, -10208080, -12223564, -4873662, -21761, -43521,
            -2621224, -21844, -42403
    };

    /**
     * Color ints read through getPaletteColor, bounded by getPaletteSize in the same way.
     */
    private static final int[] paletteColors = {
            -1, -921887, -12630, -25515, -38400, -86,
            -658128, -1835094, -4917968, -4653142, -11406032, -5573633,
            -16065537, -5585699, -11171585, -16757505, -2577665, -5220865,
            -7864065, -21761, -43521, -2621224, -21844, -42403,
            -3012597, -16053493
    };

    /**
     * At a 1080-wide narrow screen the size is 472x270 (1080*280/640 = 472.5, truncated). On a
     * wide 1200x1920 screen the height drives it instead, giving 560x320. Multiplying before
     * dividing keeps integer precision.
     */
    public static Rect getThumbnailRect(){
    	Rect rect=new Rect();
    	rect.left=0;
        rect.top=0;
        rect.right=rect.left+UiLayout.getScreenWidth()*280/640;
        rect.bottom=rect.top+UiLayout.getScreenWidth()*160/640;
        if(!isNarrowScreen){
          rect.bottom = UiLayout.getScreenHeight()*160/960;
          rect.right=rect.left+UiLayout.getScreenHeight()*280/960;  
        }
    	return rect;
    }
    public static Rect getLeftGapRect(){
    	Rect rect=new Rect();
    
    	Rect thumbnailRect=getThumbnailRect();
    	int thumbnailWidth=thumbnailRect.right-thumbnailRect.left;
    	// Splits the width left over after two thumbnails into three equal gaps: (1080-2*472)/3 =
    	// 45.
    	int gap=(UiLayout.getScreenWidth()-2*thumbnailWidth)/3;
    	rect.left=gap;
    	// Only left and bottom are set. At a height of 1920 the bottom is 480, and the other
    	// fields stay 0.
    	rect.bottom=(int)(UiLayout.getScreenHeight()*0.25F);
    
    	return rect;
    }
    public static Rect getRightGapRect(){
    	Rect rect=new Rect();
    	Rect thumbnailRect=getThumbnailRect();
    	int thumbnailWidth=thumbnailRect.right-thumbnailRect.left;
    	int gap=(UiLayout.getScreenWidth()-2*thumbnailWidth)/3;
    	// Uses the same gap as getLeftGapRect but stores it in right, so callers read the field as
    	// a single value.
    	rect.right=gap;
    	return rect;
    } 
    public static Rect getBottomBarRect(){
        Rect rect = new Rect();
        // 7.5% of the height: 1920*0.075 = 144.
        rect.bottom=(int) (UiLayout.getScreenHeight() *0.075F);
        return rect;
    }
    public static Rect getSmallButtonRect(){
    	Rect rect=new Rect();
        rect.top=0;
        rect.left=0;
        // Narrow at width 1080: 256 wide (from 256.5) and 378 tall. Wide at height 1920: 273x403.
        rect.right=rect.left+UiLayout.getScreenWidth()*114/480;
        rect.bottom=rect.top+UiLayout.getScreenWidth()*168/480; 
        if (!isNarrowScreen) {
            rect.bottom=UiLayout.getScreenHeight()*168/800;
            rect.right=rect.left+UiLayout.getScreenHeight()*114/800;
        }     
    	return rect;
    }
    public static Rect getPanelRect(){
        Rect rect = new Rect();
        // The product is computed as a double and cast once: 0.6*1080*168/480 = 226.8, giving 226.
        // The bottom then lands at 226+679 = 905.
        rect.top = (int) ((0.6*UiLayout.getScreenWidth() * 168 / 480));
        rect.left = 0;
        rect.right = rect.left + UiLayout.getScreenWidth() * 280 / 480;
        rect.bottom = rect.top + UiLayout.getScreenWidth() * 302 / 480;
        if (!isNarrowScreen) {
            rect.top = (int) (0.6F * UiLayout.getScreenHeight() * 168 / 800);
            rect.bottom = rect.top + UiLayout.getScreenHeight() * 302 / 800;
            rect.right = rect.left + UiLayout.getScreenHeight() * 280 / 800;
        }
        return rect;
    }
    public static Rect getHeaderRect(){
        Rect rect = new Rect();
        // Starts two small-button heights down: 1080*2*168/480 = 756. At width 1080 the rect is
        // 504 wide and 171 tall.
        rect.top = UiLayout.getScreenWidth() * 2 * 168 / 480;
        rect.left = 0;
        rect.right = rect.left + UiLayout.getScreenWidth() * 224 / 480;
        rect.bottom = rect.top + UiLayout.getScreenWidth() * 76 / 480;
        if (!isNarrowScreen) {
            rect.top = UiLayout.getScreenHeight() * 2 * 168 / 800;
            rect.bottom = rect.top + UiLayout.getScreenHeight() * 76 / 800;
            // left is still 0, so this matches the left-plus-width form of the narrow branch.
            rect.right = UiLayout.getScreenHeight() * 224 / 800;
        }
        return rect;
    }
    public static Rect getTopBandRect(){
    	Rect rect=new Rect();
    
    	// 1920/9.0 = 213.3, giving 213. The band is width/8 = 135 tall, so its bottom is 348.
    	rect.top=(int)(UiLayout.getScreenHeight()/9.0F);
    	rect.left=0;
    	rect.right=rect.left+UiLayout.getScreenWidth();
    	rect.bottom=rect.top+(int) (UiLayout.getScreenWidth()/8.0F);
    	return rect;
    }
    public static Rect getStripRect(){
        Rect rect = new Rect();
        rect.top = 0;
        // Reads the field directly, which gives the same value as getScreenWidth: 1080*112/640 =
        // 189.
        rect.bottom = rect.top + screenWidth * 112 / 640;
        return rect;
    }
    
    /**
     * This and getCameraViewportRect both return the shared cachedRect.
     */
    public static Rect getCameraPreviewRect(){
    	int index=UiElement.getCamera_Cam_privew.ordinal();
    	return readUiConfig(index);
    }
    public static Rect getCameraViewportRect(){
    	int index=UiElement.getCamera_Cam_viewport.ordinal();
    	return readUiConfig(index);
    }
    public static Rect getSwitchRect(){
    	Rect rect=new Rect();
    	rect.top=0;
    	rect.left=0;
    	rect.right=rect.left+UiLayout.getScreenWidth()*148/480;
    	// Height follows width at 148:62. Width 333 gives 20646/148 = 139.
    	rect.bottom=rect.top+(rect.right-rect.left)*62/148;
    	return rect;
    }
    public static Rect getSquareRect(){
    	Rect rect=new Rect();
    	rect.top=0;
    	rect.left=0;
    	rect.right=rect.left+UiLayout.getScreenWidth()*48/480;
    	// A square of width*48/480, which is 108 at width 1080.
    	rect.bottom=rect.top+(rect.right-rect.left);
    	return rect;
    }
    public static Rect getFlashRect(){
    	Rect rect=new Rect();
    	rect.top=0;
    	rect.left=0;
    	rect.right=rect.left+UiLayout.getScreenWidth()*148/480;
    	// The same formula as getSwitchRect, giving 333x139 at width 1080.
    	rect.bottom=rect.top+(rect.right-rect.left)*62/148;
    	return rect;
    }
    public static Rect getModeRect(){
    	Rect rect=new Rect();
    	rect.top=0;
    	rect.left=0;
    	rect.right=rect.left+UiLayout.getScreenWidth()*128/480;
    	// At width 1080: 288x90. getTimerRect (171x90) and getFilterRect (279x90) end up the same
    	// height.
    	rect.bottom=rect.top+(rect.right-rect.left)*40/128;
    	return rect;
    }
    public static Rect getTimerRect(){
    	Rect rect=new Rect();
    	rect.top=0;
    	rect.left=0;
    	rect.right=rect.left+UiLayout.getScreenWidth()*76/480;
    	// 1080*76/480 = 171, and 171*40/76 = 90.
    	rect.bottom=rect.top+(rect.right-rect.left)*40/76;
    	return rect;
    }
    public static Rect getFilterRect(){
    	Rect rect=new Rect();
    	rect.top=0;
    	rect.left=0;
    	rect.right=rect.left+UiLayout.getScreenWidth()*124/480;
    	// 1080*124/480 = 279, and 279*40/124 = 90.
    	rect.bottom=rect.top+(rect.right-rect.left)*40/124;
    	return rect;
    }   
    public static Rect getSideMarginRect(){
    	Rect rect=new Rect();
    	// 1920*0.18 = 345.6, giving 345. The left inset is 1080*0.093 = 100.
    	rect.top=(int)(UiLayout.getScreenHeight()*0.18F);
    	rect.left=(int)(UiLayout.getScreenWidth()*0.093F);
    	if(!isNarrowScreen){
    		// A wide screen uses 15% of the height instead.
    		rect.top=(int)(UiLayout.getScreenHeight()*0.15F);
    	}
    
    	return rect;
    }
    public static Rect getBottomStripRect(){
        Rect rect = new Rect();
        rect.top = 0;
        // 1920*117/800 = 280.8, giving 280. getLeftStripRect has the same height.
        rect.bottom = rect.top + UiLayout.getScreenHeight() * 117 / 800;
        return rect;
    }
    public static Rect getFooterRect(){
        Rect rect = new Rect();
        rect.top = 0;
        // 1920*72/800 = 172.8, giving 172.
        rect.bottom = rect.top + UiLayout.getScreenHeight() * 72 / 800;
        return rect;
    }
    public static Rect getLeftStripRect(){
        Rect rect = new Rect();
        rect.top = 0;
        rect.bottom = rect.top + UiLayout.getScreenHeight() * 117 / 800;
        rect.left = 0;
        // Width follows height at 152:117, so a height of 280 gives a width of 363.
        rect.right = rect.left + (rect.bottom - rect.top) * 152 / 117;
        return rect;
    }
    public static Rect getSideRect(){
        Rect rect = new Rect();
        // bottom is still 0 here, so top is just 1920*48/800 = 115.
        rect.top = rect.bottom + UiLayout.getScreenHeight() * 48 / 800;
        // Evaluated left to right: 1920*24 = 46080, /2 = 23040, /800 = 28.
        rect.bottom = UiLayout.getScreenHeight() * 24 / 2 / 800;
        rect.left = UiLayout.getScreenWidth() * 66 / 480;
        // The width is the top minus the bottom: 115-28 = 87, so right = 148+87 = 235.
        rect.right=rect.left+(rect.top-rect.bottom);
        return rect;
    }
    public static Rect getSeekBarRect(){
        Rect rect = new Rect();
        
        rect.left = 0;
        // One and a half screen widths: 1620 at width 1080.
        rect.right =(int) (UiLayout.getScreenWidth()*1.5F);
        // Each call also passes half the width (540 at width 1080) to
        // PanelAnimator.computeRootOffset.
        PanelAnimator.computeRootOffset((int) (UiLayout.getScreenWidth()*0.5F));
        return rect;
    }
    public static Rect getBannerRect(){
        Rect rect = new Rect();
        rect.top = 0;
        rect.left = 0;
        rect.right = UiLayout.getScreenWidth();
        // 1080*112/640 = 189 tall. getBannerLargeRect uses 118 and gets 199.
        rect.bottom = rect.top + (rect.right - rect.left) * 112 / 640;
        return rect;
    }
    public static Rect getBannerLargeRect(){
        Rect rect = new Rect();
        rect.top = 0;
        rect.left = 0;
        rect.right = UiLayout.getScreenWidth();
        rect.bottom = rect.top + (rect.right - rect.left) * 118 / 640;
        return rect;
    }
    public static Rect getLogoRect(){
        Rect rect = new Rect();
        rect.top = 0;
        // 1920*64/1080 = 113. The width then follows at 250:64, giving 441.
        rect.bottom = rect.top + UiLayout.getScreenHeight() * 64 / 1080;
        rect.left = 0;
        rect.right = rect.left + (rect.bottom - rect.top) * 250 / 64;
    	return rect;
    }
    public static int getScreenHeight(){
    	return screenHeight;
    } 
    public static int getPaletteColor(int index){
        // No bounds check; a valid index is 0 to getPaletteSize()-1.
        return paletteColors[index];
    }
    public static int initScreenSize(int screenW, int screenH) {

        // These must be set before any getter is used, since every rect scales from them.
        screenWidth = screenW;
        screenHeight = screenH;
        // Example: 1080x1920 gives 0.5625, which is narrow, so mode 1 is passed. 1200x1920 gives
        // 0.625, which is wide, so mode 0 is passed. Float division means a zero height gives
        // Infinity (wide), and 0x0 gives NaN, which also fails the test.
        float r = (float) screenW / (float) screenH;
        isNarrowScreen = r <= 0.6f;

        // Returns whatever the native initConfig reports. The readUiConfig rects come from the
        // config set up here.
        return uiConfig.initConfig(isNarrowScreen ? 1 : 0, screenWidth, screenHeight);
    }

    public static Rect getScaledRect(float left, float width, float top) {
       // Refreshes the shared row height and icon size as a side effect. Every rect built here is
       // exactly one row tall.
       rowHeight=UiLayout.getScreenHeight()/25;
       iconSize=UiLayout.getScreenWidth()*26/480;
       Rect scaledRect = new Rect();
               // Fractions of the screen: getToolbarRect(0.075, 0.85, 0.02) on 1080x1920 gives
               // left 81, right 999, top 38 and bottom 38+76 = 114.
               scaledRect.left = (int) ((UiLayout.getScreenWidth()* left));
               scaledRect.right = scaledRect.left + (int) ((UiLayout.getScreenWidth()* width));
               scaledRect.top = (int) (UiLayout.getScreenHeight()*  top);
               scaledRect.bottom = scaledRect.top + (int) rowHeight;
               return scaledRect;
    }
    public static Rect getLogoSmallRect(){
        Rect rect = new Rect();
        rect.top = 0;
        // 1920*95/1080 = 168 tall, and 168*250/95 = 442 wide.
        rect.bottom = rect.top + UiLayout.getScreenHeight() * 95 / 1080;
        rect.left = 0;
        rect.right = rect.left + (rect.bottom - rect.top) * 250 / 95;
        return rect;
    }
    public static Rect getSideLabelRect(){
        Rect rect = new Rect();
        // The cast applies to the whole difference before the integer /2. 1920 - 9*113.8 - 2*168.9
        // = 558.2, giving 558, so top = 279, which is half the height left after nine logos and
        // two small logos.
        rect.top =(int) (UiLayout.getScreenHeight()-UiLayout.getScreenHeight()*64F/1080*9-UiLayout.getScreenHeight()*95F/1080*2)/2;
        // 1.05 screen widths, so at width 1080 the left edge is at 1134.
        rect.left=(int)(UiLayout.getScreenWidth()*1.05F);
        return rect;
    }



    public static Rect getEditMovableRect(){
        // This and getEditMovableInsideRect return the shared cachedRect from the native table.
        return readUiConfig(UiElement.getEdit_editmovable.ordinal());
    }
    public static Rect getEditMovableInsideRect(){
        return  readUiConfig(UiElement.getEdit_editmovable_inside.ordinal());
    }
    public static Rect getEditTextRect(){      
        // The movable rect is read before any other readUiConfig call, so the shared rect still
        // holds its values.
        Rect rect2 = getEditMovableRect();
        Rect rect3 = getSwitchRect();
        Rect rect4 = new Rect();
        // Centers a switch-sized box in the height left after the switch height and the movable
        // rect's bottom.
        rect4.top = (int) ((UiLayout.getScreenHeight() - (rect3.bottom - rect3.top) - rect2.bottom) * 0.5F);
        // A left inset of one fifth of the switch width gives left 66, right 399 and height 139 at
        // width 1080.
        rect4.left = ((rect3.right - rect3.left) / 5);
        rect4.right = rect4.left + (rect3.right - rect3.left);
        rect4.bottom = rect4.top + (rect3.bottom - rect3.top);
        return rect4;
    }
    public static Rect getEditButtonRect(){
       
        Rect rect2 = getEditTextRect();
        Rect rect3 = getSwitchRect();
        Rect rect4 = new Rect();
        rect4.top = rect2.top + ((rect3.bottom - rect3.top) / 5);
        rect4.left = rect2.right;
        // right = screenWidth - textRight + textRight, so the button always reaches the right
        // screen edge. At width 1080 it runs from 399 to 1080.
        rect4.right = (UiLayout.getScreenWidth() - rect2.right) + rect4.left;
        // Height follows width at 66:435: 681*66/435 = 103. The top sits 139/5 = 27 below the text
        // rect's top.
        rect4.bottom = rect4.top + ((rect4.right - rect4.left) * 66 / 435);
        return rect4;
    }
    public static Rect getEditInnerRect(){
       
        Rect rect2 = getEditMovableRect();
        Rect rect3 = new Rect();
        // Uses only the movable rect's width and height, so the result is relative to that rect's
        // own origin: 80% down, 5% in, 90% wide and 15% tall.
        rect3.top = (int) (rect2.height() * 0.8f);
        rect3.left = (int) (rect2.width() * 0.05f);
        rect3.right = rect3.left + (int)(rect2.width() * 0.9f);
        rect3.bottom = rect3.top + (int)(rect2.height() * 0.15f);
        return rect3;
    }
    public static Rect getEditBarRect(){
    	// 12.5% in from the left, 75% wide, placed at topMarginRatio of the height.
    	return UiLayout.getScaledRect(0.125F, 0.75F, topMarginRatio);
    }
    public static Rect getIndicatorRect(){
    	// Recomputed so the row height and icon size match the current screen: 76 and 58 on
    	// 1080x1920.
    	rowHeight=UiLayout.getScreenHeight()/25;
    	iconSize=UiLayout.getScreenWidth()*26/480;
        Rect rectIndicator = new Rect();
          rectIndicator.left=UiLayout.getScreenWidth()*50/1080;
      rectIndicator.right=rectIndicator.left+(int)(iconSize);
  	// Centers the icon in the row below the top margin: (76-58)/2 + 1920*0.02 = 9 + 38.4, giving
  	// 47, so the bottom is 105.
  	rectIndicator.top=(int)((rowHeight -iconSize) / 2+ (UiLayout.getScreenHeight()* topMarginRatio));
  	  rectIndicator.bottom=rectIndicator.top+(int)iconSize;
        return rectIndicator;
    }
    public static Rect getTopPaddingRect(){
        Rect rect = new Rect();
        // 1920*0.013 = 24.96, giving 24. getStatusBarRect is identical.
        rect.top = (int) (UiLayout.getScreenHeight() * 0.013F);
        return rect;
    }
    public static Rect getStatusBarRect(){
        Rect rect = new Rect();
        rect.top = (int) (UiLayout.getScreenHeight() * 0.013F);
        return rect;
    }
    public static Rect getTitleRect(){
        Rect rect = new Rect();
        rect.top = (int) (UiLayout.getScreenHeight() * 0.001F);
        // On 1920: top 1, bottom 1+115 = 116.
        rect.bottom = rect.top + (int)(UiLayout.getScreenHeight() * 0.06F);
        return rect;
    }
    public static Rect getTopMarginRect(){
        Rect rect = new Rect();
        // 1920*0.01 = 19.2, giving 19.
        rect.top = (int) (UiLayout.getScreenHeight() * 0.01F);
        return rect;
    }
    public static Rect getSubTitleRect(){
        Rect rect = new Rect();
        // 1920*0.02 = 38.4, giving 38.
        rect.top = (int) (UiLayout.getScreenHeight() * 0.02F);
        return rect;
    }
    public static Rect getToolbarRect(){      
        return getScaledRect(0.075f, 0.85f, 0.02f);  
    }
    public static Rect getControlBarRect(){
        Rect rect = new Rect();
        rect.left = 0;
        rect.right = rect.left + UiLayout.getScreenWidth();
        rect.top = 0;
        // 1080*72/480 = 162 tall. The three button rects center inside this height.
        rect.bottom = rect.top + UiLayout.getScreenWidth() * 72 / 480;
        return rect;
    }
    public static Rect getWideBarRect(){
        Rect rect = new Rect();
        rect.left = 0;
        rect.right = rect.left + UiLayout.getScreenWidth();
        rect.top = 0;
        // 1080*136/480 = 306 tall.
        rect.bottom = rect.top + UiLayout.getScreenWidth() * 136 / 480;
        return rect;
    }
    public static Rect getSmallIconRect(){
        Rect rect = new Rect();
        rect.left = 0;
        rect.right = rect.left + UiLayout.getScreenWidth() * 45 / 480;
        rect.top = 0;
        // 101 wide and 99 tall at width 1080, so not square.
        rect.bottom = rect.top + UiLayout.getScreenWidth() * 44 / 480;
        return rect;
    }
    public static Rect getIconRect(){
        Rect rect = new Rect();
        rect.left = 0;
        rect.right = rect.left + UiLayout.getScreenWidth() * 100 / 480;
        rect.top = 0;
        // A 225-pixel square at width 1080.
        rect.bottom = rect.top + UiLayout.getScreenWidth() * 100 / 480;
        return rect;
    }
    public static Rect getLeftButtonRect(){
        Rect rect = new Rect();
        Rect controlBar = getControlBarRect();
        // The cast covers the whole difference, then integer /2: (162-108)/2 = 27, which centers a
        // button one tenth of the width tall. bottom stays 0.
        rect.top = (int) (controlBar.bottom - controlBar.top - UiLayout.getScreenWidth()* 0.1F) / 2;
        // left 101, right 209 at width 1080.
        rect.left = (int) (UiLayout.getScreenWidth()* 0.094F);
        rect.right = rect.left + (int)(UiLayout.getScreenWidth()* 0.1F);
        return rect;
    }
    public static Rect getMiddleButtonRect(){
        Rect rect = new Rect();
        Rect controlBar = getControlBarRect();
        rect.top = (int) (controlBar.bottom - controlBar.top - UiLayout.getScreenWidth()* 0.1F) / 2;
        // left 84, right 192 at width 1080.
        rect.left = (int) (UiLayout.getScreenWidth()* 0.078F);
        rect.right = rect.left + (int)(UiLayout.getScreenWidth()* 0.1F);
        return rect;
    }
    public static Rect getRightButtonRect(){
        Rect rect= new Rect();
        Rect controlBar = getControlBarRect();
        rect.top = (int) (controlBar.bottom - controlBar.top - UiLayout.getScreenWidth()* 0.1F)/ 2;
        // 1080*0.137 = 147.96, giving 147, with right at 255.
        rect.left = (int)(UiLayout.getScreenWidth()* 0.137F);
        rect.right = rect.left + (int)(UiLayout.getScreenWidth()* 0.1F);
        return rect;
    }
    public static Rect getTinyButtonRect(){
        Rect rect = new Rect();
        rect.left = 0;
        rect.right = rect.left + UiLayout.getScreenWidth() * 80 / 320;
        rect.top = 0;
        // 1080*80/320 = 270 wide, and 1080*45/320 = 151 tall.
        rect.bottom = rect.top + UiLayout.getScreenWidth() * 45 / 320;
        return rect;
    }
    public static Rect getDotRect(){
        Rect rect = new Rect();
        // A 72-pixel square at width 1080, starting at 207. getDotRightRect starts at 225.
        rect.left = UiLayout.getScreenWidth() * 92 / 480;
        rect.right = rect.left + UiLayout.getScreenWidth() * 32 / 480;
        rect.top = 0;
        rect.bottom = rect.top + UiLayout.getScreenWidth() * 32 / 480;
        return rect;
    }
    public static Rect getDotRightRect(){
        Rect rect = new Rect();
        rect.left = UiLayout.getScreenWidth() * 100 / 480;
        rect.right = rect.left + UiLayout.getScreenWidth() * 32 / 480;
        rect.top = 0;
        rect.bottom = rect.top + UiLayout.getScreenWidth() * 32 / 480;
        return rect;
    }
    public static int getScreenWidth(){
    	return screenWidth;
    }
	public static int getAccentColor(int index){
		// No bounds check; a valid index is 0 to getAccentCount()-1.
		return accentColors[index];
	}
    public static int getPaletteSize(){
        return paletteColors.length;
    }

	public static  int getAccentCount(){
		return accentColors.length;
	}
	public static Rect getTopBarRect(){
        Rect rect = new Rect();
        rect.left = 0;
        rect.right = rect.left + UiLayout.getScreenWidth();
        rect.top = 0;
        // 189 tall at width 1080, the same as getBannerRect and getStripRect.
        rect.bottom = rect.top + UiLayout.getScreenWidth() * 112 / 640;
        return rect;
    }
    public static Rect getSubBarRect(){
        Rect rect = new Rect();
        rect.left = 0;
        rect.right = rect.left + UiLayout.getScreenWidth();
        rect.top = 0;
        // 1080*108/640 = 182.25, giving 182.
        rect.bottom = rect.top + UiLayout.getScreenWidth() * 108 / 640;
        return rect;
    }
    public static Rect getDoubleBarRect(){
        Rect rect = new Rect();
        rect.left = 0;
        rect.right = rect.left + UiLayout.getScreenWidth();
        rect.top = 0;
        // 2.35 sub-bar heights: 2.35*182 = 427.7, giving 427. getSubBarRect is built twice for
        // this.
        rect.bottom = (int) (rect.top + (2.35F) * (getSubBarRect().bottom - getSubBarRect().top));
        return rect;
    }
    public static Rect getBadgeRect(){
        Rect rect = new Rect();
        rect.top = 0;
        // 138 tall at width 1080. The width then follows at 149:85, giving 241.
        rect.bottom = rect.top + UiLayout.getScreenWidth() * 82 / 640;
        rect.left = 0;
        rect.right = rect.left + (rect.bottom - rect.top) * 149 / 85;
        return rect;
    }
    public static Rect getCaptionRect(){
        Rect rect = new Rect();
        rect.left = 0;
        rect.right = rect.left + UiLayout.getScreenWidth() * 302 / 640;
        rect.top = 0;
        // 509 wide and 509*90/302 = 151 tall at width 1080.
        rect.bottom = rect.top + (rect.right - rect.left) * 90 / 302;
        return rect;
    }
    public static Rect getFullBodyRect(){
        Rect rect = new Rect();
        rect.left = 0;
        rect.right = rect.left + UiLayout.getScreenWidth();
        // Starts 1080*92/640 = 155 down and runs to the full screen height.
        rect.top = UiLayout.getScreenWidth() * 92 / 640;
        rect.bottom = UiLayout.getScreenHeight();
        return rect;
    }
    public static Rect getHintRect(){
        // On 1080x1920: left 172, right 928, top 124, bottom 200.
        return getScaledRect(0.16f, 0.7f, 0.065f);
    }
    public static Rect getRecordRect(){
        Rect rect = new Rect();
        // A 70-pixel square starting at 90 at width 1080.
        rect.left = UiLayout.getScreenWidth() * 90 / 1080;
        rect.right = rect.left + UiLayout.getScreenWidth() * 70 / 1080;
        rect.top = 0;
        rect.bottom = rect.top + (rect.right - rect.left);
        return rect;
    }
    public static Rect getHeadRect(){
        Rect rect = new Rect();
        // Evaluated as ((1080*94)/2)/480 = 105, which is half the 94 units the 386-unit width
        // leaves of 480, so the head is centered.
        rect.left = UiLayout.getScreenWidth() * 94 / 2 / 480;
        rect.right = rect.left + UiLayout.getScreenWidth() * 386 / 480;
        rect.top = 0;
        // A width of 868 gives a height of 868*60/386 = 134.
        rect.bottom = rect.top + (rect.right - rect.left) * 60 / 386;
        return rect;
    }
    public static Rect getTagRect(){
        Rect rect = new Rect();
        rect.left = 0;
        rect.right = rect.left + UiLayout.getScreenWidth() * 129 / 480;
        rect.top = 0;
        // 290 wide and 134 tall at width 1080.
        rect.bottom = rect.top + (rect.right - rect.left) * 60 / 129;
        return rect;
    }
    public static Rect getFullScreenRect(){
    	Rect rect = new Rect();
        rect.left = 0;
        rect.right = rect.left + UiLayout.getScreenWidth();
        rect.top = 0;
        // The height comes only from the width at 853:480, so at width 1080 it is 1919 whatever
        // the real height.
        rect.bottom = rect.top + (rect.right - rect.left) * 853 / 480;
        return rect;
    }
    public static Rect getBodyRect(){
        Rect rect = new Rect();
        rect.left = 0;
        rect.right = rect.left + UiLayout.getScreenWidth();
        rect.top = UiLayout.getScreenWidth() * 86 / 640;
        // Fills from 145 down to the height minus a 151 bottom band: 1920-151 = 1769.
        rect.bottom = rect.top + (UiLayout.getScreenHeight() - rect.top - UiLayout.getScreenWidth() * 90 / 640);
        return rect;
    } 
    public static Rect getCircleRect(){
        Rect rect = new Rect();
        // left 70 and width 70 at width 1080, with the height equal to the width.
        rect.left = UiLayout.getScreenWidth() * 70 / 1080;
        rect.right = rect.left + UiLayout.getScreenWidth() * 70 / 1080;
        rect.top = 0;
        rect.bottom = rect.top + (rect.right - rect.left);
        return rect;
    }
    public static Rect getSmallCircleRect(){
        Rect rect = new Rect();
        rect.left = UiLayout.getScreenWidth() * 120 / 1080;
        // left 120 and width 216 at width 1080, with a square height.
        rect.right = rect.left + (int)(UiLayout.getScreenWidth() * 0.2f);
        rect.top = 0;
        rect.bottom = rect.top + (rect.right - rect.left);
        return rect;
    }
    public static Rect getLabelRect(){
        Rect rect = new Rect();
        rect.left = (int)(UiLayout.getScreenWidth()* 0.3f);
        rect.right = rect.left + (int)(UiLayout.getScreenWidth()* 0.4f);
        rect.top = 0;
        // left 324 and width 432 at width 1080. The height follows at 267:284, giving 406.
        rect.bottom = rect.top + (rect.right - rect.left) * 267 / 284;
    	return rect;
    }
    public static Rect getHalfRect(){
        Rect rect = new Rect();
        rect.left = 0;
        // Only the horizontal extent is set: 0 to 540 at width 1080.
        rect.right = rect.left + (int) (UiLayout.getScreenWidth()* 0.5f);
        return rect;
    }
    public static Rect getOffsetRect(){
        Rect rect = new Rect();
        // 1080*0.2462963 gives 266. Only left is set.
        rect.left = (int) (UiLayout.getScreenWidth()* 0.2462963f);
        return rect;
    }
    public static Rect getWideRect(){
    	Rect rect = new Rect();
        rect.left = 0;
        // 1080*280/320 = 945.
        rect.right = rect.left + UiLayout.getScreenWidth() * 280 / 320;
        return rect;
    }
    public static Rect getRibbonRect(){
        Rect rect = new Rect();
        rect.left = 0;
        rect.right = rect.left + UiLayout.getScreenWidth() * 301 / 640;
        rect.top = 0;
        // 507 wide and 151 tall at width 1080.
        rect.bottom = rect.top + (rect.right - rect.left) * 90 / 301;
        return rect;
    }
    public static Rect getOffsetRibbonRect(){
        Rect rect = new Rect();
        // Shifted left past the screen edge by 52 at width 1080, so right = -52+507 = 455.
        rect.left = -(UiLayout.getScreenWidth() * 31 / 640);
        rect.right = rect.left + UiLayout.getScreenWidth() * 301 / 640;
        rect.top = 0;
        rect.bottom = rect.top + (rect.right - rect.left) * 90 / 301;
        return rect;
    }
    public static Rect getLetterRect(){
        Rect rect = new Rect();
        rect.top = 0;
        // 1920*200/533 = 720.
        rect.bottom = rect.top + UiLayout.getScreenHeight() * 200 / 533;
        return rect;
    }
    public static float getBottomOffset(){
        // A float, not truncated: -1920*130/533 = -468.3.
        return -UiLayout.getScreenHeight() * 130.0F / 533.0F;
    }

    // Fills the shared rect with the native layout values (left, right, top, bottom) for the element.
    private static Rect readUiConfig(int index) {
        // getUIconfig writes four ints into the reused buffer. Copying them into the shared rect
        // means it always holds only the latest element's values.
        uiConfig.getUIconfig(index, configBuffer);
        cachedRect.left = configBuffer[0];
        cachedRect.right = configBuffer[1];
        cachedRect.top = configBuffer[2];
        cachedRect.bottom = configBuffer[3];
        return cachedRect;
    }
}
