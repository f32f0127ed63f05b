/*
 * Robolectric tests of the StartingAppAcitivity main menu: its buttons, the launch counter and the
 * rating prompt, all backed by default SharedPreferences. Each launch adds one to
 * SAVE_GAME_LAUNCH_COUNT. A launch that finds 5 stored shows a rate dialog and resets the count to
 * 0, unless SAVE_RATE_STATE is already true. Rating through the dialog's positive button or
 * through rateItButton sets SAVE_RATE_STATE and opens the app's store page through a market URI.
 * Tests store their preferences with commit before building the activity, so onCreate sees them.
 */
package pl.renlenia.intervalhittimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.renlenia.intervalhittimer.Resources.Preferences.SAVE_GAME_LAUNCH_COUNT;
import static pl.renlenia.intervalhittimer.Resources.Preferences.SAVE_RATE_STATE;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartingAppTest {

  /**
   * The same default preferences file that the activity reads. Robolectric resets application
   * state between tests, so each test starts with an empty store.
   */
  private final SharedPreferences prefs =
      PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

  private StartingAppAcitivity start() {
    return Robolectric.buildActivity(StartingAppAcitivity.class).setup().get();
  }

  private static void assertMarketOpened(StartingAppAcitivity activity) {
    Intent market = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, market.getAction());
    // The market URI carries the package name pl.renlenia.intervalhittimer.
    assertEquals("market://details?id=pl.renlenia.intervalhittimer", market.getDataString());
  }

  @Test
  public void startShowsMenuAndCountsLaunch() {
    StartingAppAcitivity activity = start();
    assertNotNull(activity.findViewById(R.id.startTrainingButton));
    assertNotNull(activity.findViewById(R.id.rateItButton));
    assertNotNull(activity.findViewById(R.id.exitAppButton));
    // Starting from an empty store, the first launch saves a count of 1.
    assertEquals(1, prefs.getInt(SAVE_GAME_LAUNCH_COUNT, 0));
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void ratePromptAfterFifthLaunchYesRatesAndOpensMarket() {
    // A stored 5 makes this launch the one that prompts.
    prefs.edit().putInt(SAVE_GAME_LAUNCH_COUNT, 5).commit();
    StartingAppAcitivity activity = start();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    // The fallback -1 makes sure that 0 was really stored and not just defaulted.
    assertEquals(0, prefs.getInt(SAVE_GAME_LAUNCH_COUNT, -1));

    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // Clicks on dialog buttons post their dismissal to the main looper; idling runs it before
    // isShowing is checked.
    ShadowLooper.idleMainLooper();
    assertFalse(dialog.isShowing());
    assertTrue(prefs.getBoolean(SAVE_RATE_STATE, false));
    assertMarketOpened(activity);
  }

  @Test
  public void ratePromptNoOnlyCloses() {
    prefs.edit().putInt(SAVE_GAME_LAUNCH_COUNT, 5).commit();
    StartingAppAcitivity activity = start();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertFalse(dialog.isShowing());
    assertFalse(prefs.getBoolean(SAVE_RATE_STATE, false));
    // The negative button opens nothing and leaves the rated flag unset.
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void ratedAppIsNeverPrompted() {
    prefs.edit().putInt(SAVE_GAME_LAUNCH_COUNT, 5).putBoolean(SAVE_RATE_STATE, true).commit();
    start();
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    // Once the app is rated the count goes past 5 without a reset: 5 becomes 6.
    assertEquals(6, prefs.getInt(SAVE_GAME_LAUNCH_COUNT, 0));
  }

  @Test
  public void rateItButtonMarksRatedAndOpensMarket() {
    StartingAppAcitivity activity = start();
    activity.findViewById(R.id.rateItButton).performClick();
    // The menu button rates the app directly, whatever the launch count.
    assertTrue(prefs.getBoolean(SAVE_RATE_STATE, false));
    assertMarketOpened(activity);
  }

  @Test
  public void startTrainingButtonOpensSettings() {
    StartingAppAcitivity activity = start();
    activity.findViewById(R.id.startTrainingButton).performClick();
    // The menu finishes itself when it moves on to the settings screen.
    assertTrue(activity.isFinishing());
    assertEquals(BeforeTrainingAcitivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }
}
