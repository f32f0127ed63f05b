/*
 * Robolectric tests of the phase timer in WorkRestTimerActivity, stepped one second at a time with
 * PrepareTimerTest's tick. start builds the activity with work 3, rest 2 and 2 rounds, and keeps
 * the controller and activity in fields that screen and run read. screen joins the phase label,
 * the remaining seconds and the "round/total" counter, so run can record a whole sequence as one
 * string. Beeps and gongs are counted separately, from the SoundPools behind the fragment's
 * soundManager and secondSoundManager.
 */
package pl.renlenia.intervalhittimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.renlenia.intervalhittimer.PrepareTimerTest.fragment;
import static pl.renlenia.intervalhittimer.PrepareTimerTest.pool;
import static pl.renlenia.intervalhittimer.PrepareTimerTest.text;
import static pl.renlenia.intervalhittimer.PrepareTimerTest.tick;
import static pl.renlenia.intervalhittimer.Resources.ForIntents.REST_TIME;
import static pl.renlenia.intervalhittimer.Resources.ForIntents.ROUNDS_COUNT;
import static pl.renlenia.intervalhittimer.Resources.ForIntents.WORK_TIME;

import android.app.AlertDialog;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class WorkRestTimerTest {

  /**
   * Set by start, which every test calls first.
   */
  private WorkRestTimerActivity activity;
  private ActivityController<WorkRestTimerActivity> controller;

  private WorkRestTimerActivity start() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkRestTimerActivity.class)
        .putExtra(WORK_TIME, 3).putExtra(REST_TIME, 2).putExtra(ROUNDS_COUNT, 2);
    controller = Robolectric.buildActivity(WorkRestTimerActivity.class, intent).setup();
    return activity = controller.get();
  }

  /**
   * For example, "Work 3 1/2" means the work phase with 3 seconds left in round 1 of 2.
   */
  private String screen() {
    return text(activity, R.id.workAndRestTexView) + " " + text(activity, R.id.timerWorkAndRest)
        + " " + text(activity, R.id.roundCounterPreperTextView);
  }

  /** Ticks n times and returns what the screen showed after each. */
  private String run(int n) {
    // The screen before the first tick is included, so run(n) gives n+1 entries.
    StringBuilder shown = new StringBuilder(screen());
    for (int i = 0; i < n; i++) {
      tick();
      shown.append(", ").append(screen());
    }
    return shown.toString();
  }

  @Test
  public void roundsAlternateWorkAndRestWithSounds() {
    start();
    OverallClass fragment = fragment(activity);
    ShadowSoundPool beeps = shadowOf(pool(fragment.soundManager));
    ShadowSoundPool gongs = shadowOf(pool(fragment.secondSoundManager));

    // Work counts from 3 down to 0 in three ticks. By then the gong has played once and no beep
    // has played.
    assertEquals("Work 3 1/2, Work 2 1/2, Work 1 1/2, Work 0 1/2", run(3));
    assertEquals(1, gongs.getResourcePlaybacks(R.raw.gong3).size());
    assertFalse(beeps.wasResourcePlayed(R.raw.beep1));
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    // The fourth tick moves from Work 0 to Rest 2 in the same round.
    tick();
    // Rest counts 2, 1, 0, and the next tick starts round 2 at Work 3, so the round counter goes
    // up only when a rest ends.
    assertEquals("Rest 2 1/2, Rest 1 1/2, Rest 0 1/2, Work 3 2/2", run(3));
    // By this point there are three beeps in total and still only one gong.
    assertEquals(3, beeps.getResourcePlaybacks(R.raw.beep1).size());
    assertEquals(1, gongs.getResourcePlaybacks(R.raw.gong3).size());
  }

  @Test
  public void pauseAndResumeStillCountOncePerSecond() {
    start();
    // After the pause and resume the display already reads 2; from there each tick lowers it by
    // exactly one.
    controller.pause().resume();
    assertEquals("Work 2 1/2, Work 1 1/2, Work 0 1/2", run(2));
  }

  @Test
  public void lastWorkPhaseEndsWithDialogThatReturnsToMenu() {
    start();
    // Traced: ticks 1 to 3 reach Work 0 1/2, ticks 4 to 6 run Rest 2 to 0, tick 7 gives Work 3
    // 2/2, and tick 10 gives Work 0 2/2. The last round ends after its work phase, with no rest.
    run(10);
    assertEquals("Work 0 2/2", screen());
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    // Once the dialog is showing, more ticks leave the screen as it is, and nothing is started
    // until the dialog is answered.
    assertEquals("Work 0 2/2, Work 0 2/2", run(1));
    assertNull(shadowOf(activity).getNextStartedActivity());

    // The neutral button is the one that leads back to the main menu.
    dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(activity.isFinishing());
    assertEquals(StartingAppAcitivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void backReturnsToSettings() {
    // start returns the activity and also stores it in the field that the assertions below read.
    start().onBackPressed();
    assertTrue(activity.isFinishing());
    assertEquals(BeforeTrainingAcitivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }
}
