package com.daldavel.peppermint.socialextension;

/**
 * The actions that the social plug-ins take.
 */
public enum PeppermintSocialActionType {
	/**
	 * Reordering or adding a constant needs the same change in PeppermintSocialAction's NAMES.
	 */
	PEPPERMINT_SOCIAL_ACTION_AUTH,
	PEPPERMINT_SOCIAL_ACTION_FEED,
	PEPPERMINT_SOCIAL_ACTION_APP_REQUESTS,
	PEPPERMINT_SOCIAL_ACTION_QUERY,
	PEPPERMINT_SOCIAL_ACTION_FRIENDS
}
