package com.daldavel.module.inapp;

/**
 * The purchase results. Each carries back the product id, the quantity, the user id and the
 * payload of the request, with a state that depends on the result.
 */
public interface InAppCallback {

	/**
	 * The state of BUY_FAILED.
	 */
	public class ErrorStateValue {
		/**
		 * From InApp, errorCode is the store's response code and errorValue is -1.
		 */
		public int errorCode;
		public int errorValue;
		public String errorMsg;

		public ErrorStateValue(int errorCode, int errorValue, String errorMsg) {
			this.errorCode = errorCode;
			this.errorValue = errorValue;
			this.errorMsg = errorMsg;
		}
	}

	/**
	 * One item of GET_ITEM_LIST's state.
	 */
	public class ItemList {
		public String productID;
		public String formattedString;
		public String localizedTitle;
		public String localizedDescription;
		public String currencyCode;
		public long amountMicros;
	}

	/**
	 * From InApp, itemId is the requested quantity and state is null.
	 */
	public void BUY_CANCELED(String pid, int itemId, String userID, String payload, Object state);

	public void BUY_FAILED(String pid, int itemId, String userID, String payload, Object state);

	/**
	 * state is a String[] holding the order id.
	 */
	public void BUY_SUCCESS(String pid, int itemId, String userID, String payload, Object state);

	/**
	 * state is an ItemList[], with pid, userID and payload null and itemId 0.
	 */
	public void GET_ITEM_LIST(String pid, int itemId, String userID, String payload, Object state);

	public void PURCHASE_UPDATED(String pid, int itemId, String userID, String payload, Object state);

	public void RESTORE_SUCCESS(String pid, int itemId, String userID, String payload, Object state);
}
