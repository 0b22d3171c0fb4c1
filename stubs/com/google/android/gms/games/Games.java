// Stand-in for Google Play Games' Games entry point: board screens are intents that name the board
// kind and id; scores, unlocks and event increments are kept on the connected client.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestUpdateListener;

public final class Games {
	public static final String API = "Games.API";
	public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";
	public static final String EXTRA_ID = "com.google.android.gms.games.ID";

	private static Intent board(String action, String id) {
		return new Intent(action).putExtra(EXTRA_ID, id);
	}

	public static void signOut(GoogleApiClient client) {
		client.disconnect();
	}

	public static class Leaderboards {
		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return board("com.google.android.gms.games.VIEW_LEADERBOARDS", null);
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return board("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES", leaderboardId);
		}

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			// The score is only recorded in the client's map and nothing reaches a server; a later
			// score for the same board replaces it even if lower.
			if (client.isConnected())
				client.scores.put(leaderboardId, score);
		}
	}

	public static class Achievements {
		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return board("com.google.android.gms.games.VIEW_ACHIEVEMENTS", null);
		}

		public static void unlock(GoogleApiClient client, String achievementId) {
			if (client.isConnected())
				client.unlocked.add(achievementId);
		}
	}

	public static class Events {
		public static void increment(GoogleApiClient client, String eventId, int amount) {
			if (client.isConnected()) {
				Integer count = client.events.get(eventId);
				client.events.put(eventId, (count == null ? 0 : count) + amount);
			}
		}
	}

	public static class Quests {
		public static void registerQuestUpdateListener(GoogleApiClient client, QuestUpdateListener listener) {
			client.questListener = listener;
		}

		public static Intent getQuestsIntent(GoogleApiClient client, int[] questSelectors) {
			return board("com.google.android.gms.games.SHOW_QUESTS", null).putExtra("selectors", questSelectors);
		}

		public static Intent getQuestIntent(GoogleApiClient client, String questId) {
			return board("com.google.android.gms.games.SHOW_QUEST", questId);
		}

		public static PendingResult<com.google.android.gms.games.quest.Quests.ClaimMilestoneResult> claim(
				GoogleApiClient client, final String questId, final String milestoneId) {
			final Status status = new Status(client.isConnected() ? 0 : 4);
			return new PendingResult<com.google.android.gms.games.quest.Quests.ClaimMilestoneResult>(
					new com.google.android.gms.games.quest.Quests.ClaimMilestoneResult() {
				public Status getStatus() {
					return status;
				}

				public Quest getQuest() {
					// The quest returned here carries only the ids passed in and no name, unlike
					// the library's, which comes from the server.
					return new Quest(questId, null, new com.google.android.gms.games.quest.Milestone(milestoneId));
				}
			});
		}
	}
}
