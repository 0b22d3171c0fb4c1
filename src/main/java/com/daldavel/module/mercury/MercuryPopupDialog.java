/*
 * Shows a full-screen translucent dialog with one of two popup layouts, review or more-games,
 * chosen by an integer type, and records which button the user picked. The seven-argument
 * constructor first fills text specs (string, color, size, gravity) for the title, subtitle and
 * three buttons, sized larger on tablets, then calls Initialize to build the layout.
 * getPopupLayoutText hands those specs out by name for the current type. getUserInput turns the
 * stored button index into a fixed action word. Initialize keeps the context and the dialog in
 * static fields, so they refer to whichever dialog was initialized last.
 */
package com.daldavel.module.mercury;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;

import java.util.HashMap;

public class MercuryPopupDialog extends Dialog {
	/**
	 * Static, so it is shared by all dialogs and replaced on each Initialize.
	 */
	private static Context context = null;

	static final int MERCURY_POPUP_NULL = -1;
	static final int MERCURY_POPUP_REVIEW = 0;
	static final int MERCURY_POPUP_MOREGAMES = 1;
	
	/**
	 * Sizes the per-type arrays below; the valid types 0 and 1 are used directly as array indexes.
	 */
	static final int MERCURY_POPUP_MAX = 2;
	
	private MercuryPopupLayout popupLayoutReview = null;
	private MercuryPopupLayout popupLayoutMoregames = null;

	int popupType = MERCURY_POPUP_NULL;

	/**
	 * Only the seven-argument constructor fills these, and only the slot for its own type; every
	 * other slot stays null.
	 */
	LayoutText[] ltMainTitle = new LayoutText[MERCURY_POPUP_MAX];
	LayoutText[] ltSubTitle = new LayoutText[MERCURY_POPUP_MAX];
	LayoutText[] ltTextButton1 = new LayoutText[MERCURY_POPUP_MAX];
	LayoutText[] ltTextButton2 = new LayoutText[MERCURY_POPUP_MAX];
	LayoutText[] ltTextButton3 = new LayoutText[MERCURY_POPUP_MAX];
	
	private String strUrl = null;
	/**
	 * Stays -1 until setUserSelected is called; getUserInput uses it as a column index.
	 */
	private int nButtonUserSelected = -1;
	public static MercuryPopupDialog instance = null;
	
	public int getUserSelected() {
		return nButtonUserSelected;
	}
	
	public void setUserSelected(int buttonIndex) {
		nButtonUserSelected = buttonIndex;
	}
	
	/**
	 * A null string is stored as an empty string, and the three-argument form defaults gravity to
	 * LEFT.
	 */
	class LayoutText {
		String str;
		int color;
		int size;
		int gravity;

		LayoutText(String _str, int _color, int _size) {
			str = _str != null ? _str : "";
			color = _color;
			size = _size;
			gravity = Gravity.LEFT; 
		}

		LayoutText(String _str, int _color, int _size, int _gravity) {
			str = _str != null ? _str : "";
			color = _color;
			size = _size;
			gravity = _gravity;
		}

		public String getString() {
			return str;
		}
		
		public int getColor() {
			return color;
		}
		
		public int getSize() {
			return size;
		}
		
		public int getGravity() {
			return gravity;
		}
	}
	
	/**
	 * For example, type 1 on a tablet loads the moregames image ending in _Pad. An unknown type
	 * sets popupType to the null value and sets no content view.
	 */
	public void Initialize(Context _context, int _popupType) {
		
		context = _context;
		instance = this;
		Log.d("Mercury", "MercuryPopupDialog::Initialize -> instance ? " + instance);
		
		switch(_popupType) {
		case MERCURY_POPUP_REVIEW:
			popupType = _popupType;
			popupLayoutReview = new MercuryPopupLayout(context, MERCURY_POPUP_REVIEW);
			if(Mercury.instance.isTablet()) {
				popupLayoutReview.setLayout("common/mercury/01_article-box_review_Pad.png");
			} else {
				popupLayoutReview.setLayout("common/mercury/01_article-box_review.png");
			}
			
			setContentView(popupLayoutReview);
			Log.d("Mercury", "MercuryPopupDialog :: popupLayoutReview generated");
			break;
			
		case MERCURY_POPUP_MOREGAMES:
			popupType = _popupType;
			popupLayoutMoregames = new	MercuryPopupLayout(context, MERCURY_POPUP_MOREGAMES);
			if(Mercury.instance.isTablet()) {
				popupLayoutMoregames.setLayout("common/mercury/02_article-box_moregames_Pad.png");
			} else {
				popupLayoutMoregames.setLayout("common/mercury/02_article-box_moregames.png");
			}
			
			setContentView(popupLayoutMoregames);
			Log.d("Mercury", "MercuryPopupDialog :: popupLayoutMoregames generated");
			break;
			
		default:
			popupType = MERCURY_POPUP_NULL;
			Log.d("Mercury", "MercuryPopupDialog :: popupLayout NOT generated");
			break;
		}
		
		
	}
	
	public MercuryPopupDialog(Context _context, int _popupType) {
		super(_context, 
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		
		Initialize(_context, _popupType);
	}

	/**
	 * The arrays are indexed by _popupType before Initialize checks it, so it must be 0 or 1.
	 * Tablets get sizes 36 and 28, phones get 28 and 22, and the third button is drawn in blue.
	 */
	public MercuryPopupDialog(Context _context, int _popupType, String title, String subTitle, String button1, String button2, String button3) {
		super(_context, 
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		
		boolean isTablet = Mercury.instance.isTablet();
		
		Log.d("Mercury", "MercuryPopupDialog:: => isTablet : " + isTablet);
		
		ltMainTitle[_popupType] = new LayoutText(title, Color.rgb(68, 68, 68), isTablet ? 36 : 28);
		ltSubTitle[_popupType] = new LayoutText(subTitle, Color.rgb(119, 119, 119), isTablet ? 28 : 22);
		ltTextButton1[_popupType] = new LayoutText(button1, Color.rgb(68, 68, 68), isTablet ? 28 : 22, Gravity.CENTER);
		ltTextButton2[_popupType] = new LayoutText(button2, Color.rgb(68, 68, 68), isTablet ? 28 : 22, Gravity.CENTER);
		ltTextButton3[_popupType] = new LayoutText(button3, Color.rgb(42, 132, 216), isTablet ? 28 : 22, Gravity.CENTER);

		Initialize(_context, _popupType);
	}

	public void setStrUrl(String _strUrl) {
		// _strUrl must not be null, because the String copy constructor throws on null.
		strUrl = new String(_strUrl);
	}
	
	public String getStrUrl() {
		return strUrl;
	}
	
	public HashMap<String, LayoutText> getPopupLayoutText() {
		HashMap<String, LayoutText> retVal = new HashMap<String, LayoutText>();

		// Every case uses the same body, so each type reads its own slot. A popupType of -1 is
		// outside the arrays.
		switch(popupType) {
		case MERCURY_POPUP_REVIEW:
		case MERCURY_POPUP_MOREGAMES:
		default:
			retVal.put("mainTitle", ltMainTitle[popupType]);
			retVal.put("subTitle", ltSubTitle[popupType]);
			retVal.put("textButton1", ltTextButton1[popupType]);
			retVal.put("textButton2", ltTextButton2[popupType]);
			retVal.put("textButton3", ltTextButton3[popupType]);
			break;
		}
		return retVal;
	}
	
	/**
	 * The row comes from the type and the column from the stored button index. For example, type 1
	 * with button 2 gives "more". setUserSelected must first have been given 0, 1 or 2.
	 */
	public String getUserInput(int _popupType) {
		String[][] userInput = { {"ok", "next", "no"}, 
				{"close", "cancel", "more"} };
		Log.d("Mercury", "MercuryPopupLayout::getUserInput => " + userInput[_popupType][nButtonUserSelected]);
		return userInput[_popupType][nButtonUserSelected];
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("Mercury", "MercuryPopupDialog :: onCreate ");
	}

	/**
	 * Only logs and dismisses; the static instance field keeps pointing at this dialog.
	 */
	public void close() {
		Log.d("Mercury", "MercuryPopupDialog.close()");
		dismiss();
	}
}
