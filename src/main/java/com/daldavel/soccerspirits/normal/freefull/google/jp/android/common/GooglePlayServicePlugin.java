package com.daldavel.soccerspirits.normal.freefull.google.jp.android.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestUpdateListener;
import com.google.android.gms.games.quest.Quests;
import com.google.android.gms.plus.Plus;

/**
 * Singleton bridge between Google Play Games and the game. Connection state lives in
 * nClientStatus, bInited, bAutoLogin, bTryingResolve and mConnectionResult, and every public call
 * checks bInited before touching mGoogleApiClient.
 */
public class GooglePlayServicePlugin implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, QuestUpdateListener{
	
	public interface ConnectListener
	{
		abstract void onSuccess();
		abstract void onFailed();
	}
	
	//Unity 로 메시지를 보내기 위한 MainActivity
	private MainActivity mMainActivity = null;
	
	public void SetMainActivity(MainActivity mainActivity)
	{
		mMainActivity = mainActivity;
	}
	
	/**
	 * 싱글톤
	 */
	private static GooglePlayServicePlugin mGooglePlayServicePlugin = null;

	public static GooglePlayServicePlugin getInstance() {
		if (mGooglePlayServicePlugin == null){
			mGooglePlayServicePlugin = new GooglePlayServicePlugin();
		}
		
		return mGooglePlayServicePlugin;
	}
	
	/**
	 * Client 의 Status 정의 
	 */
	//접속 종료
	private final int GPS_STATUS_DISCONNECTED = 0;
	//접속 중
	private final int GPS_STATUS_CONNECTING = 1;
	//접속 완료
	private final int GPS_STATUS_CONNECTED = 2;
	/**
	 * ConnectResult 의 업데이트를 위한 Code 값 정의
	 */
	private final int CONNECT_RESULT_CAN_RESOLVE = 5001;
	private final int CONNECT_RESULT_LEADERBOARD = 5002;
	private final int CONNECT_RESULT_ACHIEVEMENT = 5003;
	private final int CONNECT_RESULT_QUEST = 5004;
	//----------------------------------------------- end - GogoleClient 관련 변수들.
	//LeaderBoard
	protected final int BOARD_TYPE_LEADERBOARD = 1;
	//Achievement
	protected final int BOARD_TYPE_ACHIEVEMENT = 2;
	//Quest
	protected final int BOARD_TYPE_QUEST = 3;
	
	/**
	 * Private Variables
	 */
	private GoogleApiClient mGoogleApiClient;
	private boolean bDebug = false;
	//---------------------------------------------------------------------------- end - Plugin 변수
	protected Activity mActivity = null;
	//---------------------------------------------------------------------------- end - Connect 변수
	//현재 Plugin Client Status
	private int nClientStatus = GPS_STATUS_DISCONNECTED;
	private ConnectListener mConnectListener = null;
	//------- Init 완료가 되었는지...
	private boolean bInited = false;
	//------- 현재 문제 해결 중 인지?
	private boolean bTryingResolve = false;
	//------- 로그인 에러 코드
	private ConnectionResult mConnectionResult = null;
	//------- 자동 로그인을 시도 중인지...
	private boolean bAutoLogin = false;
	
	//Quest
    private ResultCallback<Quests.ClaimMilestoneResult> mClaimMilestoneResultCallback;

	/**
	 * Constructor
	 */
	private GooglePlayServicePlugin() {
	}

	/**
	 * Implementation(Listener) 
	 */
	public void onConnectionFailed(ConnectionResult result) {
		
		LogPrint("onFailedConnect Reason : " + result.toString());
		mConnectionResult = result;
		
		//접속 상태 이상
		if (getGooglePlayServiceSigned() == true) {
			LogPrint("Disconnected in signed. ");
			setGooglePlayServiceDisconnect();
		}	
		//activity 지정 안함
		else if (mActivity == null) {
			LogPrint("mActivity is null");
			setGooglePlayServiceDisconnect();
		}
		//자동 로그인 상태 개입...
		else if (bAutoLogin == true) {
			//문제 해결 권장
			setTryResolution();
		}
	}

	/**
	 * for debug
	 */
	public void setGoolPlayServiceLogged(boolean bLog) {
		bDebug = bLog;
	}
	
	/**
	 * Resolves a stored connection failure at most once at a time. A null result or one without a
	 * resolution ends in a disconnect and a failure sent to the listener.
	 */
	private void setTryResolution()
	{
		if (bInited == false)
			return;
		
		// onActivityResult, or a screen that fails to start, clears this flag, so a second call
		// before the resolution screen returns only logs and does nothing.
		if (bTryingResolve)
		{
			LogPrint("Already try for resolve!");
		}
		else if (mConnectionResult == null)
		{
			LogPrint("No Connect Result.");
			setGooglePlayServiceDisconnect();
			notifyListenerEvent(false);
		}
		//문제를 해결할 수 있는 check
		else if (mConnectionResult.hasResolution() == true) {
			try {
				LogPrint("Try to resolve..");
				bTryingResolve = true;
				// The outcome comes back through onActivityResult with request code 5001, which
				// only proceeds while the status is still CONNECTING.
				mConnectionResult.startResolutionForResult(mActivity, CONNECT_RESULT_CAN_RESOLVE);
			} 
			catch (IntentSender.SendIntentException e) {
				LogPrint("SendIntentException , try connect");
				bTryingResolve = false;
				//문제 해결 요청에 실패하면 다시 연결을 시도한다.
				mGoogleApiClient.connect();
			}
			catch (Exception e)
			{
				LogPrint("Other Exception");
				bTryingResolve = false;
				setGooglePlayServiceDisconnect();
				notifyListenerEvent(false);
			}
		} else {
			LogPrint("No has Resolution then fail.");
			setGooglePlayServiceDisconnect();
			notifyListenerEvent(false);
		}
	}

	/**
	 * Clears the stored failure so the next connect call does an automatic login again instead of
	 * a resolution. The quest listener is registered again on every connection.
	 */
	public void onConnected(Bundle connectionHint) {
		LogPrint("onConnected");
		//접속 성공, ConnectResult 정리 해 줍니다.
		mConnectionResult = null;
		//자동 로그인 상태 종료
		bAutoLogin = false;
		//접속 완료 상태 전환
		setGooglePlayServiceStatus(GPS_STATUS_CONNECTED);
		//접속 성공에 따른 Listener 작업
		notifyListenerEvent(true);
		
		//Register Quest
		Games.Quests.registerQuestUpdateListener(mGoogleApiClient, this);
	}

	public void onConnectionSuspended(int cause) {
		LogPrint("onConnectionSuspended : " + cause);
		setGooglePlayServiceDisconnect();
	}
	
	protected void onDestroy()
	{
		LogPrint("onDestroy");
		setGooglePlayServiceDisconnect();
	}
	
	/**
	 * In Activity
	 */
	//게임 Activity 에서 호출하여 사용!
	public void InitGooglePlayServiceActivity(Activity activity, ConnectListener listener) {
		
		mConnectListener = listener;
		mActivity = activity;
		bAutoLogin = false;
		
	    // The callback is created here, so onQuestCompleted depends on this method having run
	    // before a quest can be claimed.
	    mClaimMilestoneResultCallback = new ResultCallback<Quests.ClaimMilestoneResult>() {
	
	        @Override
	        public void onResult(Quests.ClaimMilestoneResult result) {
	            onMilestoneClaimed(result);
	        }
	    };
	    
		//초기상태
		setGooglePlayServiceStatus(GPS_STATUS_DISCONNECTED);
		
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity)
				!= ConnectionResult.SUCCESS)
		{
			LogPrint("Service not available.");
			bInited = false;
		}
		else //서비스 가능 상태
		{
			try
			{
				//게임 Activity 를 이용 해서 Client Object 생성.. exception 예상
				mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(Games.API)
				.addApi(Plus.API)
				.addScope(Games.SCOPE_GAMES)
				.addScope(Plus.SCOPE_PLUS_LOGIN)
				.addScope(Plus.SCOPE_PLUS_PROFILE)
				.build();
				
				//초기화 성공에 따른 connect 시도
				mGoogleApiClient.connect();
				LogPrint("Init Success");
				//Client 의 Object 가 생성 되어야 아래 변수가 참..
				bInited = true;
			}
			catch (Exception e) 
			{
				LogPrint("Create Failed");
				//에러가 나면 null 로 만들어 둔다.
				mGoogleApiClient = null;
				bInited = false;
			}
		}
	}
	
	private void LogPrint(String strLog)
	{
		if (bDebug == true)
			Log.i("GooglePlayService", strLog);
	}
	
	private void setGooglePlayServiceStatus(int nStatus)
	{
		nClientStatus = nStatus;
	}
	
	private void notifyListenerEvent(boolean bSuccess)
	{
		if (mConnectListener == null)
			return;
		
		if (bSuccess)
			mConnectListener.onSuccess();
		else
			mConnectListener.onFailed();
	}
	
	/**
	 * Request codes 5001 to 5004 are the codes set in this class. Result code 10001 is handled
	 * both as a reconnect on 5001 and as a sign-out on the board codes.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
		boolean bProcess = false;
		// This is cleared before the bInited check, so any activity result re-enables resolution.
		bTryingResolve = false;
		LogPrint("result :" + requestCode
				+ ", " + resultCode);
		
		if (bInited == false)
		{
			LogPrint("canceled.. not Init");
			return;
		}
		
		if (requestCode == CONNECT_RESULT_CAN_RESOLVE) 
		{
			//현재 접속상태가 접속 중이어야 정상이다.
			if (nClientStatus != GPS_STATUS_CONNECTING)
			{
				LogPrint("canceled.. not GPS_STATUS_CONNECTING");
			}
			else 
			{
				switch (resultCode)
				{
					//정상이면 재 접속 시도..
					case Activity.RESULT_OK: //-1
					case 10001:
						bProcess = true;
						break;
					//사용자의 Cancel 유도..
					default:
						break;
				}
				
				if (bProcess) 
				{
					mGoogleApiClient.connect();
				} 
				else
				{
					notifyListenerEvent(false);
				}
			}
		}
		//Events 처리 공유
		else if (requestCode == CONNECT_RESULT_LEADERBOARD
			|| requestCode == CONNECT_RESULT_ACHIEVEMENT
			|| requestCode == CONNECT_RESULT_QUEST)
		{
			if (resultCode == 10001)
			{
				//로그아웃 상태..
				LogPrint("Sign out!!");
				setGooglePlayServiceDisconnect();
			}
		}		
	}
	
	/**
	 * Each path that is handled tells the listener once: success if already signed in, and failure
	 * if init failed or services are missing. Otherwise the status becomes CONNECTING and the
	 * outcome arrives through onConnected or onConnectionFailed.
	 */
	public void setGooglePlayServiceConnect() {
		
		if (bInited == false)
		{
			LogPrint("setGooglePlayServiceConnect canceled.. not Init");
			notifyListenerEvent(false);
			return;
		}
		
		if (getGooglePlayServiceSigned() == true) 
		{
			//이미 로그인 상태...
			LogPrint("Connect failed - already Connected");
			notifyListenerEvent(true);
		}
		else if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity)
				!= ConnectionResult.SUCCESS)
		{
			//연결 안됨..
			LogPrint("Connect failed - not supported.");
			notifyListenerEvent(false);
		}
		else if (bInited == false)
		{
			//연결 안됨..
			LogPrint("Connect failed - not inited");
			notifyListenerEvent(false);
		}
		else
		{
			//접속 시도 상태
			setGooglePlayServiceStatus(GPS_STATUS_CONNECTING);
			//만약 Connect Result 가 설정되어 있지 않다면... Auto Login 시도...
			if (mConnectionResult == null)
			{
				bAutoLogin = true;
				mGoogleApiClient.connect();
			}
			//문제 해결 시도.. 이미 에러가 발생한 으로 권장처리
			else
			{
				setTryResolution();
			}
			
			LogPrint("Try for Connect..");
		}
	}
	
	public void setGooglePlayServiceDisconnect() {
		
		if (bInited == false)
		{
			LogPrint("setGooglePlayServiceDisconnect canceled.. not Init");
			return;
		}
		
		if (mGoogleApiClient == null)
		{
			LogPrint("Disconnect failed - mGoogleApiClient is null.");
			return;
		}
		
		//이미 접속 상태가 아니지만 그냥 접속 상태를 Disconnect 한다.
		if (getGooglePlayServiceSigned() == false)
		{
			LogPrint("Disconnect warnning - not signed");
		}
		
		mGoogleApiClient.disconnect();
		//접속 종료!
		setGooglePlayServiceStatus(GPS_STATUS_DISCONNECTED);
		LogPrint("Disconnect");
	}

	/**
	 * bInited is checked before isConnected, so a client that failed to build is never
	 * dereferenced here.
	 */
	public boolean getGooglePlayServiceSigned() {
		return ((nClientStatus == GPS_STATUS_CONNECTED)
				&& (bInited == true)
				&& mGoogleApiClient.isConnected());
	}
	
	public int getGooglePlayServiceStatus() {
		return nClientStatus;
	}
	
	public boolean getGooglePlayServiceInited() {
		return bInited;
	}

	/**
	 * Signing out only disconnects this client. The mGoogleApiClient null check is redundant after
	 * getGooglePlayServiceSigned returns true.
	 */
	public void setGooglePlayServiceSignOut() {
		
		if (bInited == false)
		{
			LogPrint("setGooglePlayServiceSignOut canceled.. not Init");
			return;
		}
		
		if (getGooglePlayServiceSigned() == false)
		{
			LogPrint("SignOut failed - not signed");
			return;
		}

		if (mGoogleApiClient != null) {
			setGooglePlayServiceDisconnect();
			
			LogPrint("SignOut..");
		}
	}

	/**
	 * 구글 플레이 서비스의 리더보드, 업적, 퀘스트 화면을 띄운다.
	 * 결과는 onActivityResult 에서 처리한다.
	 */
	public void showGooglePlayServiceBoard(int nType, String strID) {
		LogPrint("show type: " + nType);
		
		if (bInited == false)
		{
			LogPrint("showGooglePlayServiceBoard canceled.. not Init");
			return;
		}
		
		if (getGooglePlayServiceSigned() == false)
		{
			LogPrint("ShowBoard failed - not signed");
			return;
		}
		
		switch (nType) 
		{
		case BOARD_TYPE_LEADERBOARD: 
			{
				if (strID == null)
				{
					mActivity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient),  
							CONNECT_RESULT_LEADERBOARD);
				}
				else
				{
					mActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, strID),
							CONNECT_RESULT_LEADERBOARD);
				}
			}
			break;
		case BOARD_TYPE_ACHIEVEMENT: 
			{
				mActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient),
						CONNECT_RESULT_ACHIEVEMENT);
			}
			break;
		case BOARD_TYPE_QUEST: 
			{
				if (strID == null)
				{
					// The quest selector integers are passed through as they stand.
					mActivity.startActivityForResult(Games.Quests.getQuestsIntent(mGoogleApiClient,
			                new int[] {2, 1, 4, 3, 6, 5}
			            ), CONNECT_RESULT_QUEST);
				}
				else
				{
					mActivity.startActivityForResult(Games.Quests.getQuestIntent(mGoogleApiClient, strID),
			                CONNECT_RESULT_QUEST);
				}
			}
			break;
		}
	}

	/**
	 * The meaning of llValue depends on the type: a score for leaderboards, ignored for
	 * achievements, and an event increment for quests.
	 */
	public void setGooglePlayServiceSubmit(int nType, String strID, long llValue) {
		
		if (bInited == false)
		{
			LogPrint("setGooglePlayServiceSubmit canceled.. not Init");
			return;
		}
		
		if (getGooglePlayServiceSigned() == false)
		{
			LogPrint("submit failed - not signed");
			return;
		}
		
		switch (nType) 
		{
		case BOARD_TYPE_LEADERBOARD:
			{
				LogPrint("leader board submit- id:" + strID 
						 + ", value :" + llValue);
				Games.Leaderboards.submitScore(mGoogleApiClient, strID,
					llValue);
			}
			break;
		case BOARD_TYPE_ACHIEVEMENT:
			{
				LogPrint("achievement submit- id:" + strID);
				Games.Achievements.unlock(mGoogleApiClient, strID);
			}
			break;
		case BOARD_TYPE_QUEST:
			{
				LogPrint("event increment- id:" + strID
						+ ", value :" + llValue);
				// The cast to int keeps only the low 32 bits. A value above Integer.MAX_VALUE
				// wraps around, for example 2147483648 becomes -2147483648.
				Games.Events.increment(mGoogleApiClient, strID,
						(int)llValue);
			}
			break;
		}
	}
	
	/**
	 * The quest id is sent to Unity only on success and only when SetMainActivity has been called.
	 * Without it the claim is only logged.
	 */
	public void onMilestoneClaimed(Quests.ClaimMilestoneResult result) {
        // Quest reward was claimed. Takes a MilestoneClaimResult as a parameter
        // that contains a Status, Quest, and Milestone
        LogPrint("Quest reward was claimed.");
        
        // Check the status
        if (result.getStatus().isSuccess()) {
        	if (mMainActivity != null) {
	        	// Complete와 Claim 된 퀘스트가 있을 경우 Send
	            LogPrint("Completed Quest ID - " + result.getQuest().getQuestId());
	            mMainActivity.SendMessageToUnity("GooglePlayManager", "ClaimQuestReward", result.getQuest().getQuestId());
        	}
        }
        else {
        	LogPrint("Reward was not claimed due to error.");
        }
    }
	

	@Override
    public void onQuestCompleted(Quest quest) {
        LogPrint("You successfully completed quest " + quest.getName());
        // The current milestone is claimed, and the result arrives asynchronously through
        // mClaimMilestoneResultCallback.
        Games.Quests.claim(mGoogleApiClient, quest.getQuestId(), quest.getCurrentMilestone().getMilestoneId())
        	.setResultCallback(mClaimMilestoneResultCallback);
    }
}
