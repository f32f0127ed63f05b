/*
 * Hosts BeforeTrainingFragment as its only fragment; pressing back finishes this activity and
 * starts a new StartingAppAcitivity, which returns the user to the main menu.
 */
package pl.renlenia.intervalhittimer;

import android.content.Intent;
import android.support.v4.app.Fragment;

public class BeforeTrainingAcitivity extends SingleFragmentActivity {

    @Override
    public Fragment createFragment() {
        return new BeforeTrainingFragment();
    }

    /**
     * When pressed back button, then back to main menu.
     */
    @Override
    public void onBackPressed() {
        finish();
        Intent intent = new Intent(getApplicationContext(), StartingAppAcitivity.class);
        startActivity(intent);
    }
}
