/*
 * Builds a full-screen popup: a dimmed backdrop centres an image decoded from an app asset, scaled
 * to the screen width less side margins, and nested layouts laid over it place a main title, a
 * subtitle and three touchable text buttons at fixed design-pixel positions. setLayout drives the
 * whole build. It decodes the bitmap, asks getLayoutSpec for every box size (which also stores the
 * scale factor), fetches the texts from MercuryPopupDialog.instance, then creates and wires the
 * views. The popup type given to the constructor selects a column in the position tables and
 * decides which button opens the dialog's URL.
 */
package com.daldavel.module.mercury;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * A FrameLayout, so children added to it and to the inner article-box frame stack on top of each
 * other; the button overlay therefore sits directly over the image.
 */
public class MercuryPopupLayout extends FrameLayout {
    private Context context = null;
    /**
     * Holds the decoded asset at first, then is replaced in setLayout by a copy resized to the
     * on-screen size.
     */
    private Bitmap bmArticleBox = null;
    private Bitmap bmArticleBoxMoregames = null;
    private ImageView ivArticleBox = null;
    private ImageView ivArticleBoxMoregames = null;

    /**
     * Fraction of the screen width kept free on each side of the box, so twice this value is
     * removed from the width; the tablet values below leave less room, e.g. 0.32421875 * 2 leaves
     * about 35% of the width in landscape.
     */
    private float marginRatioWidthPortrait = 0.078125f;
    private float marginRatioWidthLandscape = 0.21875f;

    private float marginRatioWidthPortrait_Tablet = 0.265625f;
    private float marginRatioWidthLandscape_Tablet = 0.32421875f;

    /**
     * Factor from bitmap pixels to screen pixels, written by getLayoutSpec and reused for text
     * sizes, so it is only meaningful after getLayoutSpec has run.
     */
    private float scale = 1.0f;

    private Rect touchRect1;
    private Rect touchRect2;
    private Rect touchRect3;

    private boolean onTouch1 = false;
    private boolean onTouch2 = false;
    private boolean onTouch3 = false;

    /**
     * Used as the column index into the two-column tables in getLayoutSpec, so it must be 0 or 1
     * or the lookups throw ArrayIndexOutOfBoundsException.
     */
    private int popupType;

    /**
     * Only stores the context and popup type and sizes itself to fill its parent; no child views
     * exist until setLayout is called.
     */
    public MercuryPopupLayout(Context _context, int _popupType) {
        super(_context);

        Log.d("Mercury", "PopupType : " + _popupType);

        this.context = _context;

        this.popupType = _popupType;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        this.setLayoutParams(params);
    }

    /**
     * Turns design-pixel positions, given for the bitmap's own size, into on-screen box sizes
     * keyed by short names, and stores the scale factor as a side effect. Each table is indexed
     * [tablet ? 1 : 0][popupType]. Every value is multiplied by the scale and truncated on its
     * own, so sibling sizes can add up to a pixel less than their parent's size.
     */
    private HashMap<String, Integer> getLayoutSpec(Bitmap bmArticleBox) {
        // Row 0 holds the phone positions and row 1 the tablet positions; within a row, each
        // column belongs to one popup type.
        int[][] iMainTitleX = { {30,30}, {40,40} };
        int[][] iMainTitleY = { {40,40}, {60,60} };
        int[][] iMainTitleW = { {480,480}, {640,640} };
        int[][] iMainTitleH = { {26,26}, {34,34} };
        int[][] iMainTitleSpacing = { {30,30}, {40,40} };

        int[][] iSubTitleY = { {88,88}, {124,124} };
        // Column 1 has zero subtitle width and height, so that popup type gets an empty subtitle
        // box; its buttons also start higher (188 rather than 248 on a phone).
        int[][] iSubTitleW = { {480,0}, {640,0} };
        int[][] iSubTitleH = { {52,0}, {66,0} };

        int[][] iTextButton1X = { {0,0}, {0,0} };
        int[][] iTextButton1Y = { {248,188}, {314,254} };
        int[][] iTextButton1W = { {180,180}, {240,240} };
        int[][] iTextButton1H = { {22,22}, {26,26} };
        int[][] iTextButton1Spacing = { {180,180}, {240,240} };

        int[][] iTextButton2Y = {{248,188},{314,254}};
        int[][] iTextButton2W = {{180,180},{240,240}};
        int[][] iTextButton2H = {{22,22},{26,26}};

        int[][] iTextButton3X = { {360,360}, {480,480} };
        int[][] iTextButton3Y = {{248,188},{314,254}};
        int[][] iTextButton3W = {{180,180},{240,240}};
        int[][] iTextButton3H = {{22,22},{26,26}};

        // Only the screen width feeds the scale; the box height follows from the bitmap's aspect
        // ratio.
        Point szScreen = Mercury.instance.getScreenSize();
        int iScreenWidth = szScreen.x;

        Log.d("Mercury", "Screen Width & Height : " + szScreen.x + " & " + szScreen.y);

        int iArticleBoxW = bmArticleBox.getWidth();
        int iArticleBoxH = bmArticleBox.getHeight();

        // Kept as an int so it can index the tables directly.
        int bIsTablet = Mercury.instance.isTablet() ? 1 : 0;
        float fRatioBmToReal;
        // Picks the margin for device class and orientation. For example, a 720 px wide phone in
        // portrait with a 480 px bitmap gives (720 - 720 * 0.078125 * 2) / 480 = 607.5 / 480 =
        // 1.265625.
        if (Mercury.instance.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            if (bIsTablet == 1) {
                fRatioBmToReal = ( iScreenWidth - iScreenWidth * marginRatioWidthPortrait_Tablet * 2.0f ) / iArticleBoxW;
            } else {
                fRatioBmToReal = ( iScreenWidth - iScreenWidth * marginRatioWidthPortrait * 2.0f ) / iArticleBoxW;
            }
        } else {
            if (bIsTablet == 1) {
                fRatioBmToReal = ( iScreenWidth - iScreenWidth * marginRatioWidthLandscape_Tablet * 2.0f ) / iArticleBoxW;
            } else {
                fRatioBmToReal = ( iScreenWidth - iScreenWidth * marginRatioWidthLandscape * 2.0f ) / iArticleBoxW;
            }
        }

        this.scale = fRatioBmToReal;

        ////////////////////////////////////// Check debug //////////////////////////////////////
        Log.d("Mercury", "articleBoxW : " + iArticleBoxW + " & articleBoxH : " + iArticleBoxH + " & ratioBmToReal : " + fRatioBmToReal + " & isTablet : " + bIsTablet + " & test : " + iTextButton1Y[bIsTablet][this.popupType]);

        HashMap<String, Integer> layoutSpec = new HashMap<String, Integer>();
        // Full scaled image size; setLayout resizes the bitmap to exactly these two values.
        layoutSpec.put("W",(int)(iArticleBoxW * fRatioBmToReal));
        layoutSpec.put("H",(int)(iArticleBoxH * fRatioBmToReal));

        layoutSpec.put("1W",(int)(iArticleBoxW * fRatioBmToReal));
        // The overlay is split at the button row's top edge: part 1 spans from the top of the
        // image to that edge, and part 2 covers the rest of the height.
        layoutSpec.put("1H",(int)(iTextButton1Y[bIsTablet][this.popupType] * fRatioBmToReal));

        layoutSpec.put("2W",(int)(iArticleBoxW * fRatioBmToReal));
        layoutSpec.put("2H",(int)((iArticleBoxH - iTextButton1Y[bIsTablet][this.popupType]) * fRatioBmToReal));

        layoutSpec.put("1BTW",(int)(iArticleBoxW * fRatioBmToReal));
        // Empty strip above the title area, as tall as the title's top offset.
        layoutSpec.put("1BTH",(int)(iMainTitleY[bIsTablet][this.popupType] * fRatioBmToReal));

        layoutSpec.put("11W",(int)(iArticleBoxW * fRatioBmToReal));
        // Height of the title row, running from the title's top to the button row's top. On a
        // phone with column 0 this is 248 - 40 = 208 design pixels.
        layoutSpec.put("11H",(int)((iTextButton1Y[bIsTablet][this.popupType] - iMainTitleY[bIsTablet][this.popupType]) * fRatioBmToReal));

        // Left spacer width equals the title's x offset, which pushes the title column in from the
        // left edge.
        layoutSpec.put("11BLW",(int)(iMainTitleX[bIsTablet][this.popupType] * fRatioBmToReal));
        layoutSpec.put("11BLH",(int)((iTextButton1Y[bIsTablet][this.popupType] - iMainTitleY[bIsTablet][this.popupType]) * fRatioBmToReal));

        layoutSpec.put("111W",(int)(iMainTitleW[bIsTablet][this.popupType] * fRatioBmToReal));
        layoutSpec.put("111H",(int)((iTextButton1Y[bIsTablet][this.popupType] - iMainTitleY[bIsTablet][this.popupType]) * fRatioBmToReal));

        // Right spacer takes whatever width is left after the left offset and the title width. For
        // a 540 px bitmap on a phone this is 540 - 30 - 480 = 30, which becomes 37 px at scale
        // 1.265625 after truncation.
        layoutSpec.put("11BRW",(int)((iArticleBoxW - iMainTitleX[bIsTablet][this.popupType] - iMainTitleW[bIsTablet][this.popupType]) * fRatioBmToReal));
        layoutSpec.put("11BRH",(int)((iTextButton1Y[bIsTablet][this.popupType] - iMainTitleY[bIsTablet][this.popupType]) * fRatioBmToReal));

        layoutSpec.put("1111W",(int)(iMainTitleW[bIsTablet][this.popupType] * fRatioBmToReal));
        // The main title box runs from the title's top down to the subtitle's top, and the
        // subtitle box from there down to the button row.
        layoutSpec.put("1111H",(int)((iSubTitleY[bIsTablet][this.popupType] - iMainTitleY[bIsTablet][this.popupType]) * fRatioBmToReal));

        layoutSpec.put("1112W",(int)(iSubTitleW[bIsTablet][this.popupType] * fRatioBmToReal));
        layoutSpec.put("1112H",(int)((iTextButton1Y[bIsTablet][this.popupType] - iSubTitleY[bIsTablet][this.popupType]) * fRatioBmToReal));

        // Each button box takes its own design width and the full height of the button row, from
        // that button's top edge to the bottom of the image.
        layoutSpec.put("21W",(int)(iTextButton1W[bIsTablet][this.popupType] * fRatioBmToReal));
        layoutSpec.put("21H",(int)((iArticleBoxH - iTextButton1Y[bIsTablet][this.popupType]) * fRatioBmToReal));

        layoutSpec.put("22W",(int)(iTextButton2W[bIsTablet][this.popupType] * fRatioBmToReal));
        layoutSpec.put("22H",(int)((iArticleBoxH - iTextButton2Y[bIsTablet][this.popupType]) * fRatioBmToReal));

        layoutSpec.put("23W",(int)(iTextButton3W[bIsTablet][this.popupType] * fRatioBmToReal));
        layoutSpec.put("23H",(int)((iArticleBoxH - iTextButton3Y[bIsTablet][this.popupType]) * fRatioBmToReal));
        return layoutSpec;
    }

    /**
     * Must be called once the popup type is set and MercuryPopupDialog.instance exists, since the
     * texts are read from it. If opening the asset fails, the IOException is only printed and no
     * child views are added.
     */
    public void setLayout(String bmUrl) {
        try {
            // The path is resolved against the app's assets folder, not against the file system or
            // a network URL.
            InputStream asset = context.getAssets().open(bmUrl);
            this.bmArticleBox = BitmapFactory.decodeStream(asset);
            asset.close();

            Log.d("Mercury", "setBitmapReview : bmArticleBoxReview.width : " + this.bmArticleBox.getWidth());
            Log.d("Mercury", "setBitmapReview : bmArticleBoxReview.height : " + this.bmArticleBox.getHeight());

            // Has to run before any text size is set, because it is what sets this.scale.
            HashMap<String,Integer> layoutSpec = this.getLayoutSpec(this.bmArticleBox);
            Log.d("Mercury", "MercuryPopupLayout::setLayout -> MercuryPopupDialog.instance ? " + MercuryPopupDialog.instance);

            // The map must hold the keys mainTitle, subTitle, textButton1, textButton2 and
            // textButton3, because each one is read below without a null check.
            HashMap<String,MercuryPopupDialog.LayoutText> layoutText= MercuryPopupDialog.instance.getPopupLayoutText();

            Log.d("Mercury", "MercuryPopupLayout::setLayout -> now generate article box with width & height : " +
                    layoutSpec.get("W") + " & " + layoutSpec.get("H"));

            // Resizes with filtering to the exact on-screen size, so the ImageView shows the
            // bitmap one to one and the overlay boxes built from the same scale line up with it.
            this.bmArticleBox = Bitmap.createScaledBitmap(
                    bmArticleBox,
                    layoutSpec.get("W"),
                    layoutSpec.get("H"),
                    true);

            ////////////////////////////////////// Create layout //////////////////////////////////////

            /* Background */
            LinearLayout llBackground = new LinearLayout(context);
            FrameLayout.LayoutParams paramsBackground = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            llBackground.setLayoutParams(paramsBackground);
            llBackground.setGravity(Gravity.CENTER);
            // Black at alpha 204 of 255 darkens whatever lies behind the popup to about 80%
            // opacity; the centre gravity keeps the box in the middle of the screen.
            llBackground.setBackgroundColor(Color.rgb(0, 0, 0));
            llBackground.getBackground().setAlpha(204);

            this.addView(llBackground);

            /* .... ArticleBox */
            FrameLayout flArticleBox = new FrameLayout(context);
            // Wraps its content, so the frame takes the size of the scaled image, and the overlay
            // column added after it is drawn over the image.
            FrameLayout.LayoutParams paramsArticleBox = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            flArticleBox.setLayoutParams(paramsArticleBox);
            llBackground.addView(flArticleBox);

            ivArticleBox = new ImageView(context);
            ivArticleBox.setTag("ivArticleBox");
            ivArticleBox.setImageBitmap(bmArticleBox);

            flArticleBox.addView(ivArticleBox);

            /* .... .... SubLayout Top(1) & Bottom(2) */
            LinearLayout llArticleBoxSub = new LinearLayout(context);
            // A vertical stack of the top text area and the bottom button row, whose heights
            // together make up the image height.
            llArticleBoxSub.setOrientation(LinearLayout.VERTICAL);
            flArticleBox.addView(llArticleBoxSub);

            /* .... .... .... SubLayout Top1 */
            LinearLayout llArticleBoxSub1 = new LinearLayout(context);
            llArticleBoxSub1.setOrientation(LinearLayout.VERTICAL);
            // FrameLayout params are used here although the parent is a LinearLayout; the width
            // and height passed in still give the box its fixed pixel size.
            llArticleBoxSub1.setLayoutParams(new FrameLayout.LayoutParams(layoutSpec.get("1W"), layoutSpec.get("1H")));

            /* .... .... .... SubLayout Bottom2 */
            LinearLayout llArticleBoxSub2 = new LinearLayout(context);
            llArticleBoxSub2.setLayoutParams(new FrameLayout.LayoutParams(layoutSpec.get("2W"), layoutSpec.get("2H")));
            llArticleBoxSub2.setOrientation(LinearLayout.HORIZONTAL);

            llArticleBoxSub.addView(llArticleBoxSub1);
            llArticleBoxSub.addView(llArticleBoxSub2);

            /* .... .... .... .... SubLayout Top1(BorderTop) */
            LinearLayout llArticleBoxSub1_BorderTop = new LinearLayout(context);
            // This spacer pushes the title row down to the title's top offset.
            llArticleBoxSub1_BorderTop.setLayoutParams(new FrameLayout.LayoutParams(layoutSpec.get("1BTW"), layoutSpec.get("1BTH")));

            llArticleBoxSub1.addView(llArticleBoxSub1_BorderTop);

            /* .... .... .... .... SubLayout Top11 */
            LinearLayout llArticleBoxSub11 = new LinearLayout(context);
            llArticleBoxSub11.setLayoutParams(new FrameLayout.LayoutParams(layoutSpec.get("11W"), layoutSpec.get("11H")));
            // Horizontal, so the left spacer, title column and right spacer sit side by side and
            // their widths together make up the image width.
            llArticleBoxSub11.setOrientation(LinearLayout.HORIZONTAL);

            llArticleBoxSub1.addView(llArticleBoxSub11);

            /* .... .... .... .... .... SubLayout Top11(BorderLeft) */
            LinearLayout llArticleBoxSub11_BorderLeft = new LinearLayout(context);
            llArticleBoxSub11_BorderLeft.setLayoutParams(new LinearLayout.LayoutParams(layoutSpec.get("11BLW"), layoutSpec.get("11BLH")));

            /* .... .... .... .... .... SubLayout Top111 */
            LinearLayout llArticleBoxSub111 = new LinearLayout(context);
            llArticleBoxSub111.setLayoutParams(new LinearLayout.LayoutParams(layoutSpec.get("111W"), layoutSpec.get("111H")));
            // Vertical column holding the main title box above the subtitle box.
            llArticleBoxSub111.setOrientation(LinearLayout.VERTICAL);

            /* .... .... .... .... .... SubLayout Top11(BorderRight) */
            LinearLayout llArticleBoxSub11_BorderRight = new LinearLayout(context);
            llArticleBoxSub11_BorderRight.setLayoutParams(new LinearLayout.LayoutParams(layoutSpec.get("11BRW"), layoutSpec.get("11BRH")));

            llArticleBoxSub11.addView(llArticleBoxSub11_BorderLeft);
            llArticleBoxSub11.addView(llArticleBoxSub111);
            llArticleBoxSub11.addView(llArticleBoxSub11_BorderRight);

            // Fixed-size boxes clip the text views to the areas set out for them in the bitmap.
            LinearLayout llMainTitle = new LinearLayout(context);
            llMainTitle.setLayoutParams(new LinearLayout.LayoutParams(
                    layoutSpec.get("1111W"),
                    layoutSpec.get("1111H")));

            FrameLayout flSubTitle = new FrameLayout(context);
            flSubTitle.setLayoutParams(new LinearLayout.LayoutParams(layoutSpec.get("1112W"), layoutSpec.get("1112H")));

            llArticleBoxSub111.addView(llMainTitle);
            llArticleBoxSub111.addView(flSubTitle);

            // All three buttons share the horizontal bottom row, and their widths place them left
            // to right in order.
            LinearLayout llButton1 = new LinearLayout(context);
            llButton1.setLayoutParams(new LinearLayout.LayoutParams(layoutSpec.get("21W"), layoutSpec.get("21H")));
            LinearLayout llButton2 = new LinearLayout(context);
            llButton2.setLayoutParams(new LinearLayout.LayoutParams(layoutSpec.get("22W"), layoutSpec.get("22H")));
            LinearLayout llButton3 = new LinearLayout(context);
            llButton3.setLayoutParams(new LinearLayout.LayoutParams(layoutSpec.get("23W"), layoutSpec.get("23H")));

            llArticleBoxSub2.addView(llButton1);

            llArticleBoxSub2.addView(llButton2);

            llArticleBoxSub2.addView(llButton3);

            TextView tvMainTitle = new TextView(context);

            TextView tvSubTitle = new TextView(context);

            TextView tvButton1 = new TextView(context);

            TextView tvButton2 = new TextView(context);

            TextView tvButton3 = new TextView(context);

            Log.d("Mercury", "MercuryPopupLayout mainTitle's size : " + layoutText.get("mainTitle").getSize());
            tvMainTitle.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            tvMainTitle.setText(layoutText.get("mainTitle").getString());
            tvMainTitle.setTextColor(layoutText.get("mainTitle").getColor());
            // Text sizes are given in design pixels and multiplied by the same scale as the image,
            // so text keeps its size relative to the box on every screen.
            tvMainTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutText.get("mainTitle").getSize() * this.scale);

            llMainTitle.addView(tvMainTitle);

            tvSubTitle.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            tvSubTitle.setText(layoutText.get("subTitle").getString());
            tvSubTitle.setTextColor(layoutText.get("subTitle").getColor());
            tvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutText.get("subTitle").getSize() * this.scale);

            flSubTitle.addView(tvSubTitle);

            tvButton1.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            tvButton1.setText(layoutText.get("textButton1").getString());
            tvButton1.setTextColor(layoutText.get("textButton1").getColor());
            tvButton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutText.get("textButton1").getSize() * this.scale);
            // Only the button texts take a gravity from the layout text; the two titles use the
            // TextView default.
            tvButton1.setGravity(layoutText.get("textButton1").getGravity());

            tvButton2.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            tvButton2.setText(layoutText.get("textButton2").getString());
            tvButton2.setTextColor(layoutText.get("textButton2").getColor());
            tvButton2.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutText.get("textButton2").getSize() * this.scale);
            tvButton2.setGravity(layoutText.get("textButton2").getGravity());

            tvButton3.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            tvButton3.setText(layoutText.get("textButton3").getString());
            tvButton3.setTextColor(layoutText.get("textButton3").getColor());
            tvButton3.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutText.get("textButton3").getSize() * this.scale);
            tvButton3.setGravity(layoutText.get("textButton3").getGravity());

            llButton1.addView(tvButton1);
            llButton2.addView(tvButton2);
            llButton3.addView(tvButton3);

            // The whole button box is the touch target, not just its text.
            llButton1.setOnTouchListener(new View.OnTouchListener(){
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.d("Mercury", "MercuryPopupLayout :: onTouch. event = " + event.getAction());
                    // Runs for every event passed to this listener, before the action is checked,
                    // so the dialog records which button was touched even for events that are not
                    // a press.
                    MercuryPopupDialog.instance.setUserSelected(0);
                    switch (event.getAction()) {
                        // Logging and opening the URL happen on the press itself rather than on
                        // release.
                        case MotionEvent.ACTION_DOWN:
                            Mercury.instance.sendPopoupLogging(popupType);

                            // Of the three buttons, only the first opens the URL, and only for the
                            // review popup type.
                            if (popupType == MercuryPopupDialog.MERCURY_POPUP_REVIEW) {
                                Mercury.instance.openUrl(MercuryPopupDialog.instance.getStrUrl());
                            }
                            break;
                    }
                    // Returning false leaves the event unconsumed, so it goes on to the view's own
                    // touch handling.
                    return false;
                }
            });
            // The middle button only records index 1 and logs the press; it opens no URL.
            llButton2.setOnTouchListener(new View.OnTouchListener(){
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.d("Mercury", "MercuryPopupLayout :: onTouch. event = " + event.getAction());
                    MercuryPopupDialog.instance.setUserSelected(1);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Mercury.instance.sendPopoupLogging(popupType);
                            break;
                    }
                    return false;
                }
            });
            // The third button records index 2.
            llButton3.setOnTouchListener(new View.OnTouchListener(){
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.d("Mercury", "MercuryPopupLayout :: onTouch. event = " + event.getAction());
                    MercuryPopupDialog.instance.setUserSelected(2);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Mercury.instance.sendPopoupLogging(popupType);

                            // Only the more-games popup type opens the dialog's URL from this
                            // button.
                            if (popupType == MercuryPopupDialog.MERCURY_POPUP_MOREGAMES) {
                                Mercury.instance.openUrl(MercuryPopupDialog.instance.getStrUrl());
                            }
                            break;
                    }
                    return false;
                }
            });
        } catch (IOException e) {
            // The trace is printed and the method returns, leaving the popup without any child
            // views.
            e.printStackTrace();
        }
    }
}
