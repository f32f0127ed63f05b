/*
 * Main menu screen that counts how many times its view is built, offers starting a workout, rating
 * the app in the store or exiting, and asks for a rating periodically. The launch count and the
 * rated flag live in the default SharedPreferences. Either the dialog's Yes button or the rate
 * button sets the flag, which stops the prompt from showing here. Starting a workout finishes this
 * activity and opens BeforeTrainingAcitivity.
 */
package pl.renlenia.intervalhittimer;

import static pl.renlenia.intervalhittimer.Resources.Preferences.SAVE_GAME_LAUNCH_COUNT;
import static pl.renlenia.intervalhittimer.Resources.Preferences.SAVE_RATE_STATE;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class StartingAppFragment extends Fragment {
  
  Button   startTrainingButton;
  Button   rateItButton;
  Button   exitAppButton;
  
  private SharedPreferences preferences;
  private SharedPreferences.Editor editor;
  private int                 launchCounter;
  
  /**
   * Draw view, init variables, set Listeners, compare launch's count
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_start_application, null);
    // START - init SharedPreferences
    preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    editor = preferences.edit();
    // Counts every creation of this view, including a return from BeforeTrainingAcitivity, which
    // starts a new menu activity.
    launchCounter = preferences.getInt(SAVE_GAME_LAUNCH_COUNT, 0);
    launchCounter++;
    editor.putInt(SAVE_GAME_LAUNCH_COUNT, launchCounter);
    editor.apply();
    // END - init SharedPreferences
    // START - init buttons below
    startTrainingButton = (Button) view.findViewById(R.id.startTrainingButton);
    rateItButton = (Button) view.findViewById(R.id.rateItButton);
    exitAppButton = (Button) view.findViewById(R.id.exitAppButton);
    MyListener myListener = new MyListener();
    startTrainingButton.setOnClickListener(myListener);
    rateItButton.setOnClickListener(myListener);
    exitAppButton.setOnClickListener(myListener);
    // END - init buttons below
    // if the app was launched more than 5 times and hasn't been rated yet
    if (launchCounter > 5 &&
        !preferences.getBoolean(SAVE_RATE_STATE, false)) {
      // Show AlertDialog to user
      createDialog();
      // The count is reset right after showing, so while the app is unrated the dialog returns on
      // the sixth creation after this one, as the count runs 1, 2, up to 6, which is greater than
      // 5.
      editor.putInt(SAVE_GAME_LAUNCH_COUNT, 0);
      editor.apply();
    }
    return view;
  }
    
  /**
   *  Show view of AlertDialog
   */
  public void createDialog() {
    
    AlertDialog alerDialog = new AlertDialog.Builder(getActivity())
        .create();
    alerDialog.setTitle("Rate this app  :) !");
    alerDialog
        .setMessage("It seems you like the app. It " +
            "would be nice if you take a moment and rate" +
            " this. Thanks for your support!");
    // Touches outside do not dismiss the dialog; in this code only the button handlers below call
    // dismiss.
    alerDialog.setCanceledOnTouchOutside(false);
    alerDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
        "No :(", new android.content.DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            // Declining only closes the dialog; the rated flag stays false, so the reset counter
            // can show it again.
            dialog.dismiss();
          }
        });
    alerDialog.setButton(AlertDialog.BUTTON_POSITIVE,
        "Yes :)", new android.content.DialogInterface.OnClickListener() {
          
          public void onClick(DialogInterface dialog, int which) {
            // Accepting stores the rated flag before opening the store listing, so the prompt is
            // not shown on later creations.
            dialog.dismiss();
            // Write in settings value 'don't show this'
            editor.putBoolean(SAVE_RATE_STATE, true);
            editor.apply();
            // Open Google Play APP -> view this app
            Uri marketUri = Uri
                .parse("market://details?id=pl.renlenia.intervalhittimer");
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            startActivity(marketIntent);
          }
        });
    alerDialog.show();
  }
  
  /**
   * Listener for buttons
   */
  private class MyListener implements View.OnClickListener {
    
    @Override
    public void onClick(View v) {
      // One listener serves all three buttons and branches on the id of the clicked view.
      switch (v.getId()) {
        // Start Training's parameters setting
        case R.id.startTrainingButton: {
          // The activity is finished before the next one starts; getActivity still returns it
          // here, so the Intent can be built.
          getActivity().finish();
          Intent intent = new Intent(getActivity(),
              BeforeTrainingAcitivity.class);
          startActivity(intent);
          break;
        }
        // Rate this app
        case R.id.rateItButton: {
          Uri marketUri = Uri.parse("market://details?id=pl.renlenia.intervalhittimer");
          Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
          // The flag is set as soon as rate is tapped, even if the store is left without rating,
          // and this stops the periodic prompt.
          editor.putBoolean(SAVE_RATE_STATE, true);
          editor.apply();
          startActivity(marketIntent);
          break;
        }
        // Exit from Application
        case R.id.exitAppButton: {
          // Ends the whole process at once rather than finishing the activity.
          System.exit(0);
          break;
        }
      }
    }
  }
}
