/*
 * Checks the Google Play Games flows from the game's calls: sign-in, leaderboards and
 * achievements. The first connect fails, and its resolution starts the sign-in screen (request
 * 9001) and names the player. Answering that screen lets the app connect and go on to the
 * leaderboards screen (9002) or the achievements screen (9003). Scores and achievement progress
 * are kept in static collections on Games, so they are cleared before each test. The sign-in flags
 * are static fields of CrossFire2 and are reset here by reflection.
 */
package com.raldanex.crossfire;

import static com.raldanex.crossfire.CrossFire2Test.answer;
import static com.raldanex.crossfire.CrossFire2Test.idle;
import static com.raldanex.crossfire.CrossFire2Test.lastNative;
import static com.raldanex.crossfire.CrossFire2Test.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvario.taijiman.service.PayService;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

/** Sign-in, leaderboards and achievements, from the game's call to what Google Play Games received. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    @Before
    public void forgetWhatTheGameAndTheServicesReceived() {
        System.clearProperty("cocos2dcpp.last");
        // These collections live for the whole JVM, and submitScore keeps only the best score, so
        // leftovers from another test would hide a missing submission.
        Games.Leaderboards.scores.clear();
        Games.Achievements.steps.clear();
        Games.Achievements.unlocked.clear();
    }

    @Test
    public void signInOpensTheSignInScreenThenHandsThePlayersNameToTheGame() throws Exception {
        // the sign-in flags as the app starts; an earlier test's sign-in has changed them
        setFlag("mAutoStartSignInFlow", true);
        setFlag("mResolvingConnectionFailure", false);
        CrossFire2 screen = start();
        PayService.pay(32);
        answer(screen, 9001);
        // "Player One" is the name that the sign-in resolution gives the client.
        assertEquals("SetGooglePlayername Player One", lastNative());
    }

    @Test
    public void leaderboardSignsInThenSubmitsTheFourScoresAndOpensTheLeaderboards() {
        CrossFire2 screen = start();
        // The data is four scores separated by "&", assigned in order to the rich, achievement,
        // zombie-kill and star leaderboards.
        PayService.leaderboard("120&7&300&15");
        answer(screen, 9001);
        // Scores must already be submitted by the time the leaderboards screen (9002) has been
        // answered.
        answer(screen, 9002);
        Map<String, Long> scores = Games.Leaderboards.scores;
        assertEquals(Long.valueOf(120), scores.get(CrossFire2.LEADERBOARD_ID_RICH));
        assertEquals(Long.valueOf(7), scores.get(CrossFire2.LEADERBOARD_ID_ACH));
        assertEquals(Long.valueOf(300), scores.get(CrossFire2.LEADERBOARD_ID_KILLZOMBIE));
        assertEquals(Long.valueOf(15), scores.get(CrossFire2.LEADERBOARD_ID_STAR));
    }

    @Test
    public void achievementsScreenSignsInThenOpens() {
        CrossFire2 screen = start();
        PayService.pay(30);
        answer(screen, 9001);
        answer(screen, 9003);
    }

    @Test
    public void achievementCodesIncrementOrUnlockTheirAchievementOnceSignedIn() {
        CrossFire2 screen = start();
        PayService.pay(101);
        idle();
        // Before sign-in, achievement code 101 records nothing.
        assertTrue(Games.Achievements.steps.isEmpty());
        PayService.pay(30);
        answer(screen, 9001);
        answer(screen, 9003);
        PayService.pay(101);
        // Once signed in, 101 and 159 each increment their achievement by one step, while 117
        // unlocks its achievement without recording steps.
        PayService.pay(117);
        PayService.pay(159);
        assertEquals(Integer.valueOf(1), Games.Achievements.steps.get("CgkIn4mj_IwPEAIQBg"));
        assertTrue(Games.Achievements.unlocked.contains("CgkIn4mj_IwPEAIQFg"));
        assertEquals(Integer.valueOf(1), Games.Achievements.steps.get("CgkIn4mj_IwPEAIQQA"));
        assertFalse(Games.Achievements.steps.containsKey("CgkIn4mj_IwPEAIQFg"));
    }

    private static void setFlag(String name, boolean value) throws Exception {
        Field flag = CrossFire2.class.getDeclaredField(name);
        flag.setAccessible(true);
        // The target is null because the flags are static; setAccessible lets the test write
        // private fields.
        flag.setBoolean(null, value);
    }
}
