/*
 * Hosts WorkRestTimerFragment, which PrepareTimerFragment starts with work, rest and rounds
 * extras; pressing back finishes this activity and starts a new BeforeTrainingAcitivity.
 */
package pl.renlenia.intervalhittimer;

import android.content.Intent;
import android.support.v4.app.Fragment;

public class WorkRestTimerActivity extends SingleFragmentActivity {

  @Override
  public Fragment createFragment() {
    return new WorkRestTimerFragment();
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
