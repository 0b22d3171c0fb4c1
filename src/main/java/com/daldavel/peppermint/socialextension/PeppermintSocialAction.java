package com.daldavel.peppermint.socialextension;

/**
 * The names of the social actions, as results carry them and as a social request's morph gives
 * them.
 */
public class PeppermintSocialAction {
	/**
	 * Indexed by ordinal, so this order and length must match PeppermintSocialActionType's
	 * declaration order.
	 */
	private static final String[] NAMES = {"auth", "feed", "apprequests", "query", "friends"};

	public static String nameFromType(PeppermintSocialActionType type) {
		// The type's ordinal is its index into NAMES.
		return NAMES[type.ordinal()];
	}

	/**
	 * Returns null for a name that is no action.
	 */
	public static PeppermintSocialActionType typeFromName(String name) {
		for (PeppermintSocialActionType type : PeppermintSocialActionType.values()) {
			if (NAMES[type.ordinal()].equals(name)) {
				return type;
			}
		}
		return null;
	}
}
