package pl.renlenia.intervalhittimer;

import static pl.renlenia.intervalhittimer.Resources.ForIntents.PREPARATION_TIME;
import static pl.renlenia.intervalhittimer.Resources.ForIntents.REST_TIME;
import static pl.renlenia.intervalhittimer.Resources.ForIntents.ROUNDS_COUNT;
import static pl.renlenia.intervalhittimer.Resources.ForIntents.WORK_TIME;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Counts the preparation time down once per second, then hands work, rest and rounds on to
 * WorkRestTimerActivity.
 */
public class PrepareTimerFragment extends OverallClass {
  // Intent
  private Intent   intent;

  // Others
  private Handler  handler;
  private Runnable runnable;
  private String   stringRoundCount;
  private int      timePreparetion;
  private long     updatedTime;
  private long     baseZeroTime;
  private long     elapsedSeconds;
  private int      counter;
  private boolean  isRunnableStop;

  /**
   * Init variables.
   *
   * @param savedInstanceState
   */
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    handler = new Handler();
    soundManager = new SoundManager(getActivity());
    initVariables();
    // Both start at zero, so the elapsed tick count equals updatedTime.
    baseZeroTime = 0;
    updatedTime = 0;
    isRunnableStop = false;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    intent = getActivity().getIntent();
    View v = inflater.inflate(R.layout.fragment_preparation, parent, false);
    initViews(v);
    // START - init special variables
    getReadyTextView = (TextView) v.findViewById(R.id.getReadyTextView);
    getReadyTextView.setText(R.string.prepare);
    // Shows, for example, 0/8 for eight rounds, since no round has run yet.
    stringRoundCount = "0/"
        + String.valueOf(intent.getIntExtra(ROUNDS_COUNT, 0));
    roundCounterTextView.setText(stringRoundCount);
    timePreparetion = intent.getIntExtra(PREPARATION_TIME, 0);
    timePreparetionTextView.setText(String.valueOf(timePreparetion));
    // END - init special variables
    setPauseHandler();
    setSoundHandler();
    return v;
  }

  /**
   * Update time and if becose negative, then start new activity, in other case
   * replay runnable.
   */
  private void updateTime() {
    /**
     * Count ticks elapsed since the timer started, unless paused. Remember the
     * fact that timer is counting down.
     */
    if (!isPauseOn) {
      // Elapsed is taken before incrementing, so the first tick shows the full preparation time.
      // Paused ticks leave elapsedSeconds unchanged, which freezes the display.
      elapsedSeconds = updatedTime - baseZeroTime;
      updatedTime = updatedTime + 1;
    }
    counter = timePreparetion - (int) elapsedSeconds;
    timePreparetionTextView.setText(String.valueOf(counter));
    // Counter reaches -1 only after 0 has been shown for one tick. With 10 seconds of preparation
    // this happens on the twelfth tick.
    if (counter < 0) {
      timePreparetionTextView.setText(String.valueOf(0));
      isRunnableStop = true;
      runnable = null;

      try {
        Thread.sleep(100, 100);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      Intent intent1 = new Intent(getActivity(), WorkRestTimerActivity.class);
      // Preparation time is not passed on.
      intent1.putExtra(WORK_TIME, intent.getIntExtra(WORK_TIME, 0));
      intent1.putExtra(REST_TIME, intent.getIntExtra(REST_TIME, 0));
      intent1.putExtra(ROUNDS_COUNT, intent.getIntExtra(ROUNDS_COUNT, 0));
      // now to other Activity
      getActivity().finish();
      startActivity(intent1);
    }
    // Beeps on 2, 1 and 0, and stays silent while paused or muted.
    if (counter < 3 && counter > -1 && isSoundOn && !isPauseOn) {
      soundManager.playSound(R.raw.beep1);
    }

    handler.postDelayed(runnable, 1000);
  }

  /**
   * When resume, then start Runnable
   */
  @Override
  public void onResume() {
    super.onResume();
    isRunnableStop = false;
    // A pause without a stop leaves the old tick posted; it is removed so only one chain runs.
    handler.removeCallbacks(runnable);
    // A new Runnable is made on each resume and reschedules itself through updateTime.
    // isRunnableStop keeps an already posted run from ticking after stop.
    runnable = new Runnable() {
      @Override
      public void run() {
        if (!isRunnableStop) {
          updateTime();
        }
      }
    };
    // The first tick runs at once rather than after one second.
    runnable.run();

  }

  /**
   * When stop, then stop Runnable
   */
  public void onStop() {
    super.onStop();
    // The flag is set before removeCallbacks, so any run already in flight does nothing.
    isRunnableStop = true;
    handler.removeCallbacks(runnable);
    runnable = null;
  }

}
