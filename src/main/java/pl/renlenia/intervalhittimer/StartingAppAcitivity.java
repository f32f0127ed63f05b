package pl.renlenia.intervalhittimer;

import android.support.v4.app.Fragment;

public class StartingAppAcitivity extends SingleFragmentActivity {
  
  @Override
  protected Fragment createFragment() {
    return new StartingAppFragment();
  }
  
  /**
   * If back is pressed then exit from App
   */
  @Override
  public void onBackPressed() {
    // Ends the whole process, not just this activity.
    System.exit(0);
  }
}
