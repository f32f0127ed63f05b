/*
 * Shared base for the timer fragments: it holds the views, icons, sound managers and the sound and
 * pause flags that subclasses read in their tick code. A subclass calls initVariables first, from
 * onCreate, because initViews picks the sound icon from isSoundOn and the loaded drawables.
 * initViews then binds the common views, and setPauseHandler and setSoundHandler attach the
 * toggles once those views exist. The sound flag is persisted in the default SharedPreferences,
 * while the pause flag lives only in this fragment.
 */
package pl.renlenia.intervalhittimer;

import static pl.renlenia.intervalhittimer.Resources.Preferences.SAVE_SOUND_STATE;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class OverallClass extends Fragment {

  // Layout
  protected RelativeLayout relativeLayout;

  // Buttons
  protected ImageButton pauseAndStartButton;
  protected ImageButton soundOffOnButton;

  // TextViews
  protected TextView getReadyTextView;
  protected TextView workRestTextView;
  protected TextView roundCounterTextView;
  protected TextView timeForWorkRestTextView;
  protected TextView timePreparetionTextView;

  // Drawables
  protected Drawable drawableSoundOn;
  protected Drawable drawableSoundOff;
  protected Drawable drawablePauseOn;
  protected Drawable drawableStartOn;

  // Sound
  protected SoundManager soundManager;
  protected SoundManager secondSoundManager;

  // Others
  protected boolean           isSoundOn;
  protected boolean           isPauseOn;
  protected SharedPreferences preferences;
  protected SharedPreferences.Editor editor;


  /**
   * Init global variables
   */
  public void initVariables() {
    preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    editor = preferences.edit();
    // Sound defaults to on when no choice has been saved yet; pause always starts off.
    isSoundOn = preferences.getBoolean(SAVE_SOUND_STATE, true);
    isPauseOn = false;
    drawableSoundOn = getResources().getDrawable(R.drawable.ic_sound_on);
    drawableSoundOff = getResources().getDrawable(R.drawable.ic_sound_off);
    // drawableStartOn is the icon shown while running and drawablePauseOn the one shown while
    // paused, as setPauseHandler assigns them.
    drawableStartOn = getResources().getDrawable(R.drawable.ic_stop);
    drawablePauseOn = getResources().getDrawable(R.drawable.ic_start);
  }

  /**
   * Init views and drawables.
   *
   * @param v
   */
  public void initViews(View v) {
    // These ids must exist in the subclass layout, and the pause button is bound from the
    // backButton id; getReadyTextView, workRestTextView and timeForWorkRestTextView are not bound
    // here and are left to subclasses.
    relativeLayout = (RelativeLayout) v.findViewById(R.id.relativeLayout);
    roundCounterTextView = (TextView) v.findViewById(R.id.roundCounterPreperTextView);
    pauseAndStartButton = (ImageButton) v.findViewById(R.id.backButton);
    soundOffOnButton = (ImageButton) v.findViewById(R.id.soundOffOnButton);
    timePreparetionTextView = (TextView) v.findViewById(R.id.timerPrepareTextView);
    if (isSoundOn) {
      soundOffOnButton.setImageDrawable(drawableSoundOn);
    } else if (!isSoundOn) {
      soundOffOnButton.setImageDrawable(drawableSoundOff);
    }
  }

  /**
   * Set handler for sound on/off
   */
  public void setSoundHandler() {
    soundOffOnButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (isSoundOn) {
          soundOffOnButton.setImageDrawable(drawableSoundOff);
          isSoundOn = false;
        } else if (!isSoundOn) {
          soundOffOnButton.setImageDrawable(drawableSoundOn);
          isSoundOn = true;
        }
        // Saved after each toggle, so the next timer screen starts with the same sound setting
        // through initVariables.
        editor.putBoolean(SAVE_SOUND_STATE, isSoundOn);
        editor.apply();

      }
    });
  }

  /**
   * Set handler for pause or start.
   */
  public void setPauseHandler() {
    pauseAndStartButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only the flag and icon change here; the timer code checks isPauseOn on each tick and
        // stops advancing while it is true.
        if (isPauseOn) {
          pauseAndStartButton.setImageDrawable(drawableStartOn);
          isPauseOn = false;
        } else if (!isPauseOn) {
          pauseAndStartButton.setImageDrawable(drawablePauseOn);
          isPauseOn = true;
        }
      }
    });
  }
}
