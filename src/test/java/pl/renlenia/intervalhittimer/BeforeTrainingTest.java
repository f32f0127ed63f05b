/*
 * Robolectric tests of the BeforeTrainingAcitivity settings screen. They read and fill its four
 * EditText fields in the order set by FIELDS, click the begin button, and then check the intent it
 * starts, the toast it shows and whether it finishes. They also check that values entered before
 * leaving show up again in a newly built activity. Each test builds its own activity with setup(),
 * which takes it through create, start and resume.
 */
package pl.renlenia.intervalhittimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.renlenia.intervalhittimer.Resources.ForIntents.PREPARATION_TIME;
import static pl.renlenia.intervalhittimer.Resources.ForIntents.REST_TIME;
import static pl.renlenia.intervalhittimer.Resources.ForIntents.ROUNDS_COUNT;
import static pl.renlenia.intervalhittimer.Resources.ForIntents.WORK_TIME;

import android.content.Intent;
import android.widget.EditText;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BeforeTrainingTest {

  /**
   * texts and fill both use this order: work, rest, preparation, rounds count. Expected strings
   * such as "[30, 10, 10, 8]" follow it.
   */
  private static final int[] FIELDS = {
      R.id.workEditText, R.id.restEditText, R.id.preperEditText, R.id.countEditText};

  /**
   * Collects each field's current text in FIELDS order, so Arrays.toString gives one string that a
   * single assertEquals can compare.
   */
  private static String[] texts(BeforeTrainingAcitivity activity) {
    String[] texts = new String[FIELDS.length];
    for (int i = 0; i < FIELDS.length; i++) {
      texts[i] = ((EditText) activity.findViewById(FIELDS[i])).getText().toString();
    }
    return texts;
  }

  /**
   * values needs at least FIELDS.length entries: extra entries are ignored, and fewer throw
   * ArrayIndexOutOfBoundsException.
   */
  private static void fill(BeforeTrainingAcitivity activity, String... values) {
    for (int i = 0; i < FIELDS.length; i++) {
      ((EditText) activity.findViewById(FIELDS[i])).setText(values[i]);
    }
  }

  @Test
  public void firstOpenShowsDefaults() {
    BeforeTrainingAcitivity activity =
        Robolectric.buildActivity(BeforeTrainingAcitivity.class).setup().get();
    // First-open defaults in FIELDS order: work 30, rest 10, preparation 10, rounds 8.
    assertEquals("[30, 10, 10, 8]", Arrays.toString(texts(activity)));
  }

  @Test
  public void beginWorkoutStartsPreparationAndKeepsSettings() {
    ActivityController<BeforeTrainingAcitivity> controller =
        Robolectric.buildActivity(BeforeTrainingAcitivity.class).setup();
    BeforeTrainingAcitivity activity = controller.get();
    fill(activity, "40", "15", "5", "3");
    activity.findViewById(R.id.beginWorkoutButton).performClick();

    // Robolectric's getNextStartedActivity removes the intent it returns from its queue, so each
    // started intent can be read only once.
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(PrepareTimerActivity.class.getName(), started.getComponent().getClassName());
    // The strings typed in arrive as int extras; the fallback 0 would show up if an extra were
    // missing.
    assertEquals(40, started.getIntExtra(WORK_TIME, 0));
    assertEquals(15, started.getIntExtra(REST_TIME, 0));
    assertEquals(5, started.getIntExtra(PREPARATION_TIME, 0));
    assertEquals(3, started.getIntExtra(ROUNDS_COUNT, 0));

    // Starting the next screen pauses this one, which saves and finishes it.
    controller.pause();
    assertTrue(activity.isFinishing());
    // This activity is built from scratch after the first one finishes, so the expected values can
    // only come from what the first one saved.
    BeforeTrainingAcitivity next =
        Robolectric.buildActivity(BeforeTrainingAcitivity.class).setup().get();
    assertEquals("[40, 15, 5, 3]", Arrays.toString(texts(next)));
  }

  @Test
  public void beginWorkoutWithEmptyFieldOnlyWarns() {
    BeforeTrainingAcitivity activity =
        Robolectric.buildActivity(BeforeTrainingAcitivity.class).setup().get();
    fill(activity, "40", "", "5", "3");
    activity.findViewById(R.id.beginWorkoutButton).performClick();
    // A single empty field is enough to block the start, even though the other three hold valid
    // numbers.
    assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertFalse(activity.isFinishing());
  }

  @Test
  public void backReturnsToMainMenu() {
    BeforeTrainingAcitivity activity =
        Robolectric.buildActivity(BeforeTrainingAcitivity.class).setup().get();
    // Back does more than close this screen: it also starts StartingAppAcitivity.
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
    assertEquals(StartingAppAcitivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }
}
