/*
 * Robolectric tests of the preparation countdown in PrepareTimerActivity, plus static helpers that
 * WorkRestTimerTest imports. start builds the activity from an intent with work 20, rest 5,
 * preparation 3 and 4 rounds, and tick moves the main looper one second ahead so the countdown's
 * posted work runs. fragment and pool reach the hosted OverallClass fragment and the SoundPool
 * inside its SoundManager, so tests can count the sounds played. The sound setting lives in
 * default SharedPreferences under SAVE_SOUND_STATE, so an activity started later in the same test
 * picks up an earlier change.
 */
package pl.renlenia.intervalhittimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.renlenia.intervalhittimer.Resources.ForIntents.PREPARATION_TIME;
import static pl.renlenia.intervalhittimer.Resources.ForIntents.REST_TIME;
import static pl.renlenia.intervalhittimer.Resources.ForIntents.ROUNDS_COUNT;
import static pl.renlenia.intervalhittimer.Resources.ForIntents.WORK_TIME;
import static pl.renlenia.intervalhittimer.Resources.Preferences.SAVE_SOUND_STATE;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.widget.ImageButton;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PrepareTimerTest {

  private static PrepareTimerActivity start() {
    // The four values differ from one another, so the test can tell which extra was passed on to
    // which key.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrepareTimerActivity.class)
        .putExtra(WORK_TIME, 20).putExtra(REST_TIME, 5)
        .putExtra(PREPARATION_TIME, 3).putExtra(ROUNDS_COUNT, 4);
    return Robolectric.buildActivity(PrepareTimerActivity.class, intent).setup().get();
  }

  /**
   * Package-private static so that WorkRestTimerTest can import this and the helpers below.
   */
  static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  static int icon(Activity activity, int id) {
    // Robolectric records the resource id a drawable was created from; comparing that id tells
    // which icon the button is showing.
    return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
  }

  static void tick() {
    // Advances the main looper's clock by one second and runs the tasks that become due, which is
    // the only way the countdown moves forward in these tests.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
  }

  /** The SoundPool behind a SoundManager, to see what it played. */
  static SoundPool pool(SoundManager manager) {
    // Reads the private field "soundPool" by name. Renaming that field in SoundManager breaks
    // these tests when they run, not when they compile.
    return ReflectionHelpers.getField(manager, "soundPool");
  }

  static OverallClass fragment(SingleFragmentActivity activity) {
    // Finds the fragment in R.id.fragmentContainer, the one container where SingleFragmentActivity
    // places its single fragment.
    return (OverallClass) activity.getSupportFragmentManager()
        .findFragmentById(R.id.fragmentContainer);
  }

  @Test
  public void countsDownThenStartsWorkRestTimer() {
    PrepareTimerActivity activity = start();
    assertEquals("Get ready!", text(activity, R.id.getReadyTextView));
    assertEquals("0/4", text(activity, R.id.roundCounterPreperTextView));
    // With preparation 3 the display reads 3, 2, 1, 0, one value per tick. The activity stays open
    // while 0 is shown and finishes only after the fourth tick.
    for (String expected : new String[] {"3", "2", "1", "0"}) {
      assertEquals(expected, text(activity, R.id.timerPrepareTextView));
      assertFalse(activity.isFinishing());
      tick();
    }
    assertTrue(activity.isFinishing());
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(WorkRestTimerActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(20, next.getIntExtra(WORK_TIME, 0));
    assertEquals(5, next.getIntExtra(REST_TIME, 0));
    assertEquals(4, next.getIntExtra(ROUNDS_COUNT, 0));
    // The next screen gets work, rest and rounds, but the preparation time is not passed on.
    assertFalse(next.hasExtra(PREPARATION_TIME));
  }

  @Test
  public void beepsOnTwoOneZeroOnlyWithSoundOn() {
    PrepareTimerActivity activity = start();
    SoundPool pool = pool(fragment(activity).soundManager);
    assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.beep1));
    for (int i = 0; i < 4; i++) {
      tick();
    }
    // Over the four ticks the pool plays beep1 three times in total, the count that the test name
    // ties to 2, 1 and 0.
    assertEquals(3, shadowOf(pool).getResourcePlaybacks(R.raw.beep1).size());

    // commit writes the value synchronously, so the activity started next reads sound off.
    PreferenceManager.getDefaultSharedPreferences(activity).edit()
        .putBoolean(SAVE_SOUND_STATE, false).commit();
    PrepareTimerActivity muted = start();
    // Five ticks take this muted countdown past its end, so no beep could have been missed.
    for (int i = 0; i < 5; i++) {
      tick();
    }
    assertFalse(shadowOf(pool(fragment(muted).soundManager)).wasResourcePlayed(R.raw.beep1));
  }

  @Test
  public void pauseButtonFreezesAndResumesCounting() {
    PrepareTimerActivity activity = start();
    // In this activity backButton works as the pause toggle: while paused it shows ic_start, and
    // while running it shows ic_stop.
    activity.findViewById(R.id.backButton).performClick();
    assertEquals(R.drawable.ic_start, icon(activity, R.id.backButton));
    tick();
    tick();
    // Two seconds pass while paused and the display still reads 3.
    assertEquals("3", text(activity, R.id.timerPrepareTextView));
    activity.findViewById(R.id.backButton).performClick();
    assertEquals(R.drawable.ic_stop, icon(activity, R.id.backButton));
    tick();
    // After resuming, one tick moves 3 to 2, so the paused seconds are not made up afterwards.
    assertEquals("2", text(activity, R.id.timerPrepareTextView));
  }

  @Test
  public void soundButtonTogglesAndIsRemembered() {
    PrepareTimerActivity activity = start();
    assertEquals(R.drawable.ic_sound_on, icon(activity, R.id.soundOffOnButton));
    activity.findViewById(R.id.soundOffOnButton).performClick();
    assertEquals(R.drawable.ic_sound_off, icon(activity, R.id.soundOffOnButton));
    // A second activity started after the click already shows sound off, which it can only have
    // read from the saved preference.
    assertEquals(R.drawable.ic_sound_off, icon(start(), R.id.soundOffOnButton));

    activity.findViewById(R.id.soundOffOnButton).performClick();
    assertEquals(R.drawable.ic_sound_on, icon(activity, R.id.soundOffOnButton));
    // getBoolean falls back to false here, so a true result proves that true was actually written
    // back.
    assertTrue(PreferenceManager.getDefaultSharedPreferences(activity)
        .getBoolean(SAVE_SOUND_STATE, false));
  }

  @Test
  public void backReturnsToSettings() {
    PrepareTimerActivity activity = start();
    // Back from the countdown leads to BeforeTrainingAcitivity, not to the main menu.
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
    assertEquals(BeforeTrainingAcitivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }
}
