/*
 * Turns each server answer, or the lack of one, into updates of the account and the game's static
 * state, then calls the game callback that waits for that request type. onAnswer runs on
 * MessageManager's sender thread, once per posted message, in the order the messages were posted.
 * A request counts as done only when its answer has result 1. A missing answer is replaced by an
 * empty object, so every branch below reads fields with defaults instead of testing for null.
 */
package com.jallatro.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.game.AccountHolder;
import com.game.ActionQueue;
import com.game.data.message.Body;
import com.game.data.track.TrackManager;
import com.game.model.RankEntry;
import com.game.model.car.CarData;
import com.game.model.npc.NpcInfo;
import com.game.model.reward.RewardItem;
import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.mt2.englishGP.MyLogo;
import com.jallatro.race.GameData;
import com.jallatro.race.RaceScene;
import com.jallatro.tools.GameConfig;
import com.jallatro.ui.DialogHelper;
import com.jallatro.version.VersionIdUtil;

/**
 * Takes the game server's answers: each one fills the account, then goes to the game's callback for
 * its request. A missing answer tells that the server was not reached.
 */
public final class ServerAnswers implements MessageManager.AnswerListener {
	/**
	 * Used as the error text when an answer has no "msg", which includes every missing answer.
	 */
	private static final String NETWORK_WRONG = "Network Wrong Please Try Again?";

	@Override
	public void onAnswer(String type, JSONObject answer) {
		// Decided before a missing answer is replaced below, so a missing answer is never done.
		boolean done = answer != null && answer.optInt("result") == 1;
		if (answer == null) {
			answer = new JSONObject();
			// Only a missing answer marks the account offline; an answer whose result is not 1
			// leaves the account as it was.
			AccountHolder.getInstance().fill(new JSONObject(Collections.singletonMap("online", false)));
		} else if (done) {
			AccountHolder.getInstance().fill(answer);
			// the server's switches come with each of its answers
			GameConfig.partyOpen = answer.optBoolean("partyOpen");
			GameData.openActivityPhone = answer.optBoolean("openActivityPhone");
			GameData.onlineTicketMode = answer.optBoolean("onlineTicketMode");
		}
		// For example, {"result":0,"msg":"Full"} gives "Full", while a done answer gives ""
		// whatever its msg says.
		String text = done ? "" : answer.optString("msg", NETWORK_WRONG);
		JSONObject client = answer.optJSONObject("client");
		switch (type) {
		case "login":
			if (done && client != null) {
				GameData.setSignState(client.optInt("signDay"), client.optBoolean("signed"), 0);
				GameData.pageIndex2 = client.optInt("giftDays");
				GameData.loggedIn = true;
			}
			break;
		case "version":
			// the server's current version of the game: a newer one is offered once the menu is up (message 16)
			if (answer.optInt("version") > VersionIdUtil.getVersionId(MainActivity.appContext)) {
				MyLogo.userToken = answer.optString("text");
				MyLogo.updateUrl = answer.optString("url");
				MyLogo.isLogoShown = true;
			}
			break;
		case "signState":
		case "signIn":
			if (client != null) {
				// signIn passes mode 1 and signState passes mode 2; without a client object, only
				// the waiting dialog is closed.
				GameData.setSignState(client.optInt("signDay"), client.optBoolean("signed"), type.equals("signIn") ? 1 : 2);
			} else {
				DialogHelper.dismiss();
			}
			break;
		case "loadTrack":
		case "enqueue":
		case "start":
			// On failure, each optDouble field reads as NaN and counter reads as 0, and the
			// callback gets 0 together with the error text.
			GameData.enterPveGame(done ? 1 : 0, text, answer.optDouble("playerSpeed"), answer.optDouble("aiSpeed"),
					answer.optDouble("blend"), answer.optDouble("aiSpeedScale"), answer.optDouble("playerAccel"),
					answer.optInt("counter"), answer.optDouble("aiAccelStep"));
			break;
		case "requestResume":
			JSONArray selection = answer.optJSONArray("selection");
			// Copies the server's selection slot by slot from index 0; any slot past the end of
			// the array keeps its old value.
			for (int i = 0; selection != null && i < selection.length(); i++) {
				TrackManager.getSelection().set(i, selection.optInt(i));
			}
			GameData.startRace(done ? 1 : 0, answer.optDouble("speed"), answer.optDouble("otherSpeed"),
					answer.optDouble("accel"), answer.optDouble("speedScale"), answer.optDouble("option"), text,
					done ? new NpcInfo(answer.optJSONObject("rival")) : null);
			break;
		case "startEvent":
			GameData.setState(done ? 1 : 0, answer.optDouble("playerSpeed"), answer.optDouble("aiSpeed"),
					answer.optDouble("playerAccel"), answer.optDouble("aiSpeedScale"), answer.optDouble("level"),
					done ? new CarData(answer.optJSONObject("opponent")) : null);
			break;
		case "requestLoad":
			if (done) {
				GameData.enterPvpGame(answer.optInt("gallantNum"), answer.optInt("speedNum"), answer.optInt("streak"),
						list(answer.optJSONArray("rewards"), false));
			} else {
				DialogHelper.dismiss();
			}
			break;
		case "loadOnlineRace":
			if (done) {
				GameData.openOrderScreen(answer.optString("rank"), answer.optInt("score"), answer.optString("text"),
						list(answer.optJSONArray("list"), true), answer.optInt("count"));
			} else {
				DialogHelper.dismiss();
			}
			break;
		case "abandonMission":
			if (done) {
				ActionQueue.settle(new Body(answer));
			}
			break;
		case "nickname":
			DialogHelper.dismiss();
			if (done) {
				// the name is accepted: the nickname dialog closes
				GameData.dialogShowing = false;
				GameData.uiHandler.sendEmptyMessage(7);
			}
			break;
		case "save":
			// the account is stored: the spinner of a bike bought or an avatar changed goes
			DialogHelper.dismiss();
			break;
		case "submitPvpResult":
		case "finishRound":
			if (done) {
				// Keeps the current stamina when the answer has no "streak".
				GameData.stamina = answer.optInt("streak", GameData.stamina);
				RaceScene.notifySettled();
			}
			break;
		default:
			break;
		}
	}

	/** The rows of an answer's list: ranking rows or rewards. */
	private static List<Object> list(JSONArray rows, boolean ranking) {
		List<Object> list = new ArrayList<Object>();
		// A missing array yields an empty list; with ranking set, each row becomes a RankEntry,
		// otherwise a RewardItem.
		for (int i = 0; rows != null && i < rows.length(); i++) {
			list.add(ranking ? new RankEntry(rows.optJSONObject(i)) : new RewardItem(rows.optJSONObject(i)));
		}
		return list;
	}
}
