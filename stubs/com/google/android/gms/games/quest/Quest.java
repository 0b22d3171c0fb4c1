// Stand-in for Google Play Games' Quest: its id, name and current milestone.
package com.google.android.gms.games.quest;

public class Quest {
	private final String questId;
	private final String name;
	private final Milestone currentMilestone;

	public Quest(String questId, String name, Milestone currentMilestone) {
		this.questId = questId;
		this.name = name;
		this.currentMilestone = currentMilestone;
	}

	public String getQuestId() {
		return questId;
	}

	public String getName() {
		return name;
	}

	public Milestone getCurrentMilestone() {
		return currentMilestone;
	}
}
