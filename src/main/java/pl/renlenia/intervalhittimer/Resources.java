/*
 * Holds the string constants shared across the app. ForIntents keys name the int extras passed
 * from BeforeTrainingFragment to PrepareTimerActivity and on to WorkRestTimerActivity. Preferences
 * keys name entries in the default SharedPreferences for the sound toggle, launch count, rating
 * flag and saved workout settings. The nested classes are non-static but hold only compile-time
 * constants, so callers import the fields statically without any instance.
 */
package pl.renlenia.intervalhittimer;

public class Resources {
  
  public class ForStrings {
    public static final String uriForStartIcon = "@android:drawable/ic_media_play";
    public static final String uriForPauseIcon = "@android:drawable/ic_media_pause";
  }
  
  public class ForIntents {
    public static final String WORK_TIME = "pl.renlenia.intervalhittimer.WORK_TIME";
    public static final String REST_TIME = "pl.renlenia.intervalhittimer.REST_TIME";
    public static final String PREPARATION_TIME = "pl.renlenia.intervalhittimer.PREPARATION_TIME";
    public static final String ROUNDS_COUNT = "pl.renlenia.intervalhittimer.ROUNDS_COUNT";
  }

  public class Preferences {
    // App State
    public static final String SAVE_RATE_STATE = "pl.renlenia.intervalhittimer.SAVE_SAVE_STATE";
    public static final String SAVE_SOUND_STATE = "pl.renlenia.intervalhittimer.SAVE_SOUND_STATE";
    public static final String SAVE_GAME_LAUNCH_COUNT = "pl.renlenia.intervalhittimer.SAVE_GAME_LAUNCH_COUNT";

    // Training settings
    public static final String SAVE_ROUNDS = "pl.renlenia.intervalhittimer.SAVE_ROUNDS";
    public static final String SAVE_WORK = "pl.renlenia.intervalhittimer.SAVE_WORK";
    public static final String SAVE_REST = "pl.renlenia.intervalhittimer.SAVE_REST";
    public static final String SAVE_PREPER = "pl.renlenia.intervalhittimer.SAVE_PREPER";
    public static final String FIRST_TIME_PREF = "pl.renlenia.intervalhittimer.FIRST_TIME_PREF";

  }
}
