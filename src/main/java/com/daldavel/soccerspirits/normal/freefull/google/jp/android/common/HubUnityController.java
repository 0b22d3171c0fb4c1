package com.daldavel.soccerspirits.normal.freefull.google.jp.android.common;

import android.app.Activity;

import com.daldavel.peppermint.Peppermint;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps Peppermint for Unity calls. Every call returns -16 before Initialize and after
 * Uninitialize, and a negative return is passed through unchanged.
 */
public class HubUnityController {
	// ****************************************************************************
	// Properties
	// ****************************************************************************
	private Activity mainActivity = null;		// Activity.
	private Peppermint peppermint = null;		// Original Peppermint class.
	
	
	// ****************************************************************************
	// Constructor
	// ****************************************************************************
	public HubUnityController(Activity mainActivity) {
		this.mainActivity = mainActivity;
	}
	
	
	// ****************************************************************************
	// Public Method 
	// ****************************************************************************
	/**
	 * Peppermint class를 반환한다.
	 * @return Peppermint.
	 */
	public Peppermint getPeppermint() {
		return peppermint;
	}
	
	
	/**
	 * HomeHub 연동기능을 Including한  class Peppermint를  initialize 한다.
	 * @param appId
	 * @param gameIndex
	 * @param isTestServer
	 * @return
	 */
	public int Initialize(String appId, String gameIndex, boolean isTestServer) {
		// Repeated calls return 0 and keep the first instance. A failed initialize drops its
		// instance, so a later call builds a new one.
		if (peppermint != null) {
			return 0;
		}
				
		peppermint = new Peppermint(mainActivity);
		
		int r = peppermint.initialize(appId, gameIndex, isTestServer);
		if (r < 0) {
			peppermint = null;
			return r;
		}
		
		return r;
	}
	
	
	/**
	 * Pepperming을 Uninitialize 한다.
	 * @return
	 */
	public int Uninitialize() {
		int r = 0;
		
		if (peppermint == null) {
			return r;
		}
		
		r = peppermint.uninitialize();
		if (r < 0) {
			return r;
		}
		peppermint = null;
		
		return r;
	}
	
	
	/**
	 * Peppermanet사에 사용자 로그인 요청한다. (Auth Flow 범위 컨트롤)
	 * @param callbackGameObjectName
	 * @param callbackName
	 * @return
	 */
	public int Auth(String callbackGameObjectName, String callbackName) {
		int r = Peppermint.ERROR_NOT_INITIALIZED;
		
		if (peppermint == null) {
			return r;
		}
		
		// The result is delivered later to the named GameObject method through HubUnityCallback.
		// The return value only reports whether the request was issued.
		r = peppermint.auth(new HubUnityCallback(callbackGameObjectName, callbackName));
		if (r < 0) {
			return r;
		}
		
		return r;
	}
	
	
	/**
	 * Peppermint 사에 로그인된 계정을 로그아웃 요청한다.
	 * @param callbackGameObjectName
	 * @param callbackName
	 * @return
	 */
	public int Logout(String callbackGameObjectName, String callbackName) {
		int r = Peppermint.ERROR_NOT_INITIALIZED;
		
		if (peppermint == null) {
			return r;
		}
		
		r = peppermint.logout(new HubUnityCallback(callbackGameObjectName, callbackName));
		if (r < 0) {
			return r;
		}
		
		return r;					
	}
	
	
	/**
	 * GuestUID을 요청 한다. 
	 * @param callbackGameObjectName
	 * @param callbackName
	 * @return
	 */
	public int GuestAcquireUid(String callbackGameObjectName, String callbackName) {
		int r = Peppermint.ERROR_NOT_INITIALIZED;
		
		if (peppermint == null) {
			return r;
		}
		
		r = peppermint.guestAcquireUid(new HubUnityCallback(callbackGameObjectName, callbackName));
		if (r < 0) {
			return r;
		}
		
		return r;
	}

	/**
	 * 게스트 계정을 다른 계정에 연결한다.
	 * @param fromUid 게스트 계정 정보
	 * @param toUid 연결될 계정 정보
	 * @param callbackGameObjectName
	 * @param callbackName
	 * @return
	 */
	public int GuestBind(String fromUid, String toUid, String callbackGameObjectName, String callbackName) {
		int r = Peppermint.ERROR_NOT_INITIALIZED;
		
		if (peppermint == null) {
			return r;
		}
		
	 	r = peppermint.guestBind(
	 			fromUid, toUid, 
	 			new HubUnityCallback(callbackGameObjectName, callbackName)
	 			);
		
		if (r < 0) {
			return r;
		}
		
		return r;
	}
	
	
	/**
	 * Peppermint 사의 HomeHub의 Dialog를 요청 한다.
	 * @param morph
	 * @return
	 */
	public int ShowDialog(String morph, String closeCallbackGameObjectName, String closeCallbackName) {
		int r = Peppermint.ERROR_NOT_INITIALIZED;
		
		if (peppermint == null)  {
			return r;
		}
	
		r = peppermint.showDialog(morph, new HubUnityCallback(closeCallbackGameObjectName, closeCallbackName));
		if (r < 0) {
			return r;
		}
		
		return r;
	}
	
	
	/**
	 * 비동기식 Http Request를 요청 한다.
	 * @param morph
	 * @param params
	 * @param responseCallbackGameObjectName
	 * @param responseCallbackName
	 * @return
	 */
	public int AsyncRequest(String morph, String params, String responseCallbackGameObjectName, String responseCallbackName) {
		int r = Peppermint.ERROR_NOT_INITIALIZED;
		
		if (peppermint == null) {
			return r;
		}
		
		// JSON 파싱 실패 시 반환 값
		r = 1201;
		
		try {
			JSONObject jsonParams;
			
			// A null or empty params string becomes an empty JSON object, so {} and "" behave the
			// same.
			if (params != null && params.length() != 0) {
				jsonParams = new JSONObject(params);				
			} else {
				jsonParams = new JSONObject();
			}
			
			r = peppermint.asyncRequest(
					morph, jsonParams, 
					new HubUnityCallback(responseCallbackGameObjectName, responseCallbackName)
					);
			
			if (r < 0) {
				return r;
			}
		} catch (JSONException e) {
			return r;
		}
		
		return r;
	}
	
	
	/**
	 * SNS 연동용 Http Request를 수행한다.
	 * @param service
	 * @param morph
	 * @param params
	 * @param responseCallbackGameObjectName
	 * @param responseCallbackName
	 * @return
	 */
	public int SocialRequest(String service, String morph, String params, String responseCallbackGameObjectName, String responseCallbackName) {
		int r = Peppermint.ERROR_NOT_INITIALIZED;
		
		if (peppermint == null) {
			return r;
		}
		
		// JSON 파싱 실패 시 반환 값
		r = 1201;
		
		try {
			JSONObject jsonParams;
			
			if (params != null && params.length() != 0) {
				jsonParams = new JSONObject(params);				
			} else {
				jsonParams = new JSONObject();
			}
						
			r = peppermint.socialRequest(
					service, morph, jsonParams, 
					new HubUnityCallback(responseCallbackGameObjectName, responseCallbackName)
					);
			
			if (r < 0) {
				return r;
			}
		} catch (JSONException e) {		
			return r;
		}

		return r;
	}
	
	
	/**
	 * Pepperming option을 설정한다.
	 * @param key
	 * @param value
	 * @return
	 */
	public int setOption(String key, String value) {
		int r = Peppermint.ERROR_NOT_INITIALIZED;
		
		if (peppermint == null) {
			return r;
		}
		
		r = peppermint.setOption(key, value);
		if (r < 0) {
			return r;
		}
		
		return r;
	}
	
	
	/**
	 * PGS 로그인 인증 절차를 처리합니다.
	 * 
	 * @param callbackGameObjectName
	 * @param callbackName
	 * @return
	 */
	public int PgsLoginProc(String callbackGameObjectName, String callbackName) {
		
		int r = Peppermint.ERROR_NOT_INITIALIZED;
		
		if (peppermint == null) {
			return r;
		}
		
		r = peppermint.pgsLoginProc(
				new HubUnityCallback(callbackGameObjectName, callbackName)
				);
		
		if (r < 0) {
			return r;
		}
		
		return r;
	}
	
	/**
	 * PGS 사용 여부 값을 반환한다. 초기화 전에는 0.
	 * 
	 * @return
	 */
	public int GetIsPGS() {
		int r = 0;
		
		if (peppermint != null) {
			r = Peppermint.getIsPGS();
		}
		
		return r;
	}
}
