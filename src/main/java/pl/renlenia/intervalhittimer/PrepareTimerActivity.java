/*
 * Hosts PrepareTimerFragment; pressing back finishes this activity and starts a new
 * BeforeTrainingAcitivity, whose fragment restores the last saved settings in onResume.
 */
package pl.renlenia.intervalhittimer;

import android.content.Intent;
import android.support.v4.app.Fragment;

public class PrepareTimerActivity extends SingleFragmentActivity {

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public Fragment createFragment() {
    return new PrepareTimerFragment();
  }

  /**
   * When pressed back, then back activity before
   */
  @Override
  public void onBackPressed() {
    finish();
    Intent intent = new Intent(getApplicationContext(), BeforeTrainingAcitivity.class);
    startActivity(intent);
  }
}
