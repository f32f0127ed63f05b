/*
 * Collects the work, rest, preparation and rounds values for a workout, passes them as int extras
 * to PrepareTimerActivity, and keeps the last used values in the default SharedPreferences.
 * onCreateView fills the inputs with defaults, then onResume overwrites them with saved values
 * once any have been stored, and onPause writes them back whenever all four fields are filled.
 * Starting the timer pauses this fragment, so the values in effect at launch are saved and the
 * host activity is finished in the same step.
 */
package pl.renlenia.intervalhittimer;

import static pl.renlenia.intervalhittimer.Resources.ForIntents.PREPARATION_TIME;
import static pl.renlenia.intervalhittimer.Resources.ForIntents.REST_TIME;
import static pl.renlenia.intervalhittimer.Resources.ForIntents.ROUNDS_COUNT;
import static pl.renlenia.intervalhittimer.Resources.ForIntents.WORK_TIME;
import static pl.renlenia.intervalhittimer.Resources.Preferences.FIRST_TIME_PREF;
import static pl.renlenia.intervalhittimer.Resources.Preferences.SAVE_PREPER;
import static pl.renlenia.intervalhittimer.Resources.Preferences.SAVE_REST;
import static pl.renlenia.intervalhittimer.Resources.Preferences.SAVE_ROUNDS;
import static pl.renlenia.intervalhittimer.Resources.Preferences.SAVE_WORK;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class BeforeTrainingFragment extends Fragment {

    private EditText          workTimeEditText;
    private EditText          restTimeEditText;
    private EditText          roundsCountEditText;
    private EditText          preparationEditText;
    private Button            beginWorkoutButton;
    /**
     * Both are obtained once in onCreate, before onCreateView and onResume use them; the same
     * editor is reused for every save in onPause.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;


    /**
     * Init variables
     *
     * @param savedInstanceState
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = preferences.edit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_before_training, parent, false);
        // START - Set default values in inputs
        workTimeEditText = (EditText) v.findViewById(R.id.workEditText);
        // These defaults apply only until onResume runs; on a first launch, with nothing saved,
        // the user sees 30, 10, 10 and 8.
        workTimeEditText.setText("30");
        restTimeEditText = (EditText) v.findViewById(R.id.restEditText);
        restTimeEditText.setText("10");
        preparationEditText = (EditText) v.findViewById(R.id.preperEditText);
        preparationEditText.setText("10");
        roundsCountEditText = (EditText) v.findViewById(R.id.countEditText);
        roundsCountEditText.setText("8");
        // END - Set default values in inputs

        // START - add listener to button
        beginWorkoutButton = (Button) v.findViewById(R.id.beginWorkoutButton);
        beginWorkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), PrepareTimerActivity.class);
                // A field counts as filled when it holds any text; all four must be filled,
                // otherwise the toast is shown and nothing starts.
                if (workTimeEditText.length() != 0 && restTimeEditText.length() != 0
                        && preparationEditText.length() != 0 && roundsCountEditText.length() != 0) {

                    // Values travel as ints under the ForIntents keys, which PrepareTimerFragment
                    // reads back with getIntExtra and a default of 0.
                    intent.putExtra(WORK_TIME,
                            Integer.parseInt(workTimeEditText.getText().toString()));
                    intent.putExtra(REST_TIME, Integer.parseInt(restTimeEditText.getText().toString()));
                    intent.putExtra(PREPARATION_TIME,
                            Integer.parseInt(preparationEditText.getText().toString()));
                    intent.putExtra(ROUNDS_COUNT, Integer.parseInt(roundsCountEditText.getText().toString()));
                    // Starting the activity pauses this fragment, so onPause saves these same four
                    // values and finishes the host activity.
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity().getApplicationContext(),
                            "Please fill all fields", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // END - add listener to button

        return v;
    }

    /**
     * Read from SharedPreferences last settings
     */
    @Override
    public void onResume() {
        super.onResume();
        // FIRST_TIME_PREF is written only by onPause, in the same apply as the four numbers, so
        // its presence means a full set of settings has been saved.
        if (preferences.contains(FIRST_TIME_PREF)) {
            workTimeEditText.setText(String.valueOf(preferences.getInt(SAVE_WORK, 0)));
            restTimeEditText.setText(String.valueOf(preferences.getInt(SAVE_REST, 0)));
            preparationEditText.setText(String.valueOf(preferences.getInt(SAVE_PREPER, 0)));
            roundsCountEditText.setText(String.valueOf(preferences.getInt(SAVE_ROUNDS, 0)));
        }
    }

    /**
     * Write to SharedPreferences last settings
     */
    @Override
    public void onPause() {
        super.onPause();
        // Empty fields can't be parsed, so settings are saved only when all are filled
        if (workTimeEditText.length() != 0 && restTimeEditText.length() != 0
                && preparationEditText.length() != 0 && roundsCountEditText.length() != 0) {
            editor.putInt(SAVE_WORK, Integer.parseInt(workTimeEditText.getText().toString()));
            editor.putInt(SAVE_REST, Integer.parseInt(restTimeEditText.getText().toString()));
            editor.putInt(SAVE_PREPER, Integer.parseInt(preparationEditText.getText().toString()));
            editor.putInt(SAVE_ROUNDS, Integer.parseInt(roundsCountEditText.getText().toString()));
            // This marker is what onResume checks before restoring; it goes out in the same apply
            // as the four numbers.
            editor.putString(FIRST_TIME_PREF, "OK");
            editor.apply();
        }
        // The host activity is finished on every pause, including when the app goes to the
        // background, so returning from PrepareTimerActivity builds a fresh screen that restores
        // the saved values.
        getActivity().finish();
    }
}
