// Stand-in for Google Play Games' Milestone: one reward step of a quest.
package com.google.android.gms.games.quest;

public class Milestone {
	private final String milestoneId;

	public Milestone(String milestoneId) {
		this.milestoneId = milestoneId;
	}

	public String getMilestoneId() {
		return milestoneId;
	}
}
