package pl.renlenia.intervalhittimer;

import static pl.renlenia.intervalhittimer.Resources.ForIntents.REST_TIME;
import static pl.renlenia.intervalhittimer.Resources.ForIntents.ROUNDS_COUNT;
import static pl.renlenia.intervalhittimer.Resources.ForIntents.WORK_TIME;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows a work countdown then a rest countdown for each round, using the times and round count
 * passed in the activity intent.
 */
public class WorkRestTimerFragment extends OverallClass
{
    private Handler handler;
    private Runnable runnable;
    private boolean isRunnableStop;        // for killing of Runnable
    private int currenTimeRest;
    private int currentTimeWork;
    private int timeRest, timeWork;
    private int baseZeroTime, baseZeroTimeRest;     // zero bases for counting work and rest time
    private Intent intent;
    private int currentRound;
    private String stringRoundCount;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        currentRound = 1;  // starting from first round
        handler = new Handler();  // initiating handler
        soundManager = new SoundManager(getActivity());       // initiating sound manager
        secondSoundManager = new SoundManager(getActivity(),R.raw.gong3);
        super.initVariables();      // setting variables

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_train_rest, container, false);

        initViews(view);            // initialize guis
        intent = getActivity().getIntent();
        // checking state, if true then button default else pressed
        if (isSoundOn == true)
        {
            soundOffOnButton.setImageDrawable(drawableSoundOn);
        }
        else
        {
            soundOffOnButton.setImageDrawable(drawableSoundOff);
        }

        workRestTextView = (TextView) view.findViewById(R.id.workAndRestTexView);    // initialize gui for work and rest
         workRestTextView.setText(R.string.work);           // setting work time as first string

        timeForWorkRestTextView = (TextView) view.findViewById(R.id.timerWorkAndRest);

        super.setSoundHandler();            // initialize events for sound button
        super.setPauseHandler();            // initialize events for pause button

        stringRoundCount =  currentRound + "/" + String.valueOf( intent.getIntExtra(ROUNDS_COUNT,0));    // rounds counting
        roundCounterTextView.setText(stringRoundCount);     // setting current and all Roundcount to the texview for Roundcount

        timeWork = intent.getIntExtra(WORK_TIME,0);            // getting working time from intent

        timeForWorkRestTextView.setText(String.valueOf(timeWork));                                     // setting time for work
        timeRest = intent.getIntExtra(REST_TIME,0);            // getting resting time from intent

        return  view;
    }

    /**
     * Called once per second; both branches can run in the same tick, which is how work hands over
     * to rest without an empty second.
     */
    private void updateTime()
    {
        if (isPauseOn == false)                         // counting only while not paused
        {

            // Tests the value from the previous tick. With timeWork 3 the screen shows 3, 2, 1, 0;
            // the fifth tick computes -1 and the rest branch below overwrites it at once.
            if(currentTimeWork >= 0)     // Work
            {
                workRestTextView.setText(R.string.work);         // setting work string
                roundCounterTextView.setText(String.valueOf(currentRound) + "/" +String.valueOf(intent.getIntExtra(ROUNDS_COUNT,0)));
                currentTimeWork =  timeWork - baseZeroTime;                        // remaining work time
                timeForWorkRestTextView.setText(String.valueOf(currentTimeWork));        // writing currentTimeWork into textView
                baseZeroTime++;                                     // increase for further working

                // A missing ROUNDS_COUNT extra reads as 0, which currentRound never equals, so the
                // dialog never shows then.
                if ( currentRound == intent.getIntExtra(ROUNDS_COUNT,0) && currentTimeWork == 0)      // end of last round
                {
                    createDialog();         // creating dialog box
                    // Stops counting, but the tick below is still posted every second.
                    isPauseOn = true;                   // pausing the timer
                }
                if (currentTimeWork == 0 && isSoundOn)                  // making sure if last second of round  and  if sound on
                {
                    secondSoundManager.playSound(R.raw.gong3);      // making the sound
                }
            }

            if(currentTimeWork <= -1)      // Resting
            {
                workRestTextView.setText(R.string.rest);        // setting rest string
                currenTimeRest =  timeRest - baseZeroTimeRest;             // remaining rest time
                timeForWorkRestTextView.setText(String.valueOf(currenTimeRest));    // writing currenTimeRest into textView

                baseZeroTimeRest++;                     // increase for further resting

                // With timeRest 5 this beeps on 2, 1 and 0.
                if (  (currenTimeRest > -1 && currenTimeRest < 3) && isSoundOn)                  // making sure last 3 seconds of rest and if sound on
                {
                    soundManager.playSound(R.raw.beep1);
                }

                if(currenTimeRest <= 0)  // ending rest  and starting next round
                {
                    baseZeroTimeRest = 0;           // setting bases for further use to default
                    baseZeroTime = 0;
                    // Any value of 0 or more sends the next tick back to work; it is overwritten
                    // there with timeWork.
                    currentTimeWork = 1;
                    currentRound++;
                }
            }
        }
           // Rescheduled even while paused, so unpausing needs no restart of the loop.
           handler.postDelayed(runnable,1000);
    }

    public void createDialog()
    {
        AlertDialog alerDialog = new AlertDialog.Builder(getActivity()).create();     // creating alert dialog box
        alerDialog.setTitle("Great");
        alerDialog.setMessage("You have just done your training !");
        // Touching outside the dialog no longer dismisses it, so leaving the finished screen goes
        // through the OK button.
        alerDialog.setCanceledOnTouchOutside(false);

        alerDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",  new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)      // setting what to do by clicked neutral button
            {
                dialog.dismiss();                                             // closing alertDialog box
                getActivity().finish();                                                     // closing current activity
                Intent intent1 = new Intent(getActivity(),StartingAppAcitivity.class);
                startActivity(intent1);
            }
        });

        // show alert
        alerDialog.show();                  // launching  alertDialog box
    }

    @Override
    public void onStop() {
        super.onStop();
        // The flag also stops a tick that is already running, which removeCallbacks cannot cancel.
        isRunnableStop = true;
        handler.removeCallbacks(runnable);
        runnable = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counters are fields that survive stop and resume, so counting carries on from where it
        // stopped.
        isRunnableStop = false;
        handler.removeCallbacks(runnable);      // a pause without a stop leaves the old tick posted

        runnable = new Runnable()
        {
            @Override
            public void run()
            {
                if(!isRunnableStop){
                    updateTime();
                }
            }
        };
        // The first tick runs at once, not after a one second delay.
        runnable.run();
    }





}
