// Stand-in for Google Play Games' QuestUpdateListener: told when the player completes a quest.
package com.google.android.gms.games.quest;

public interface QuestUpdateListener {
	void onQuestCompleted(Quest quest);
}
