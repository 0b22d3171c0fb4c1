// Stand-in for Google Play Games' Quests types: the result of claiming a quest milestone.
package com.google.android.gms.games.quest;

import com.google.android.gms.common.api.Result;

public interface Quests {
	interface ClaimMilestoneResult extends Result {
		Quest getQuest();
	}
}
